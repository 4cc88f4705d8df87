// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** Something drawn at a highlighted value. */
public interface IMarker {
    MPPointF getOffset();

    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    /** Called with the highlighted entry before each draw. */
    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);

    /** True when the marker is a view the layout holds outside the chart: refreshed, not drawn by the chart. */
    boolean isOutView();
}
