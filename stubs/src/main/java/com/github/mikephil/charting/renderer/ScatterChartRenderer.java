// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Slot of the combined chart's draw order. This app never gives a combined chart this kind of
 * data (there is no such data class here), so there is nothing to draw.
 */
public class ScatterChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarLineScatterCandleBubbleDataProvider mChart;

    public ScatterChartRenderer(BarLineScatterCandleBubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override public void initBuffers() { }
    /**
     * All five overrides are empty here, unlike MPAndroidChart, whose scatter renderer draws each
     * data set's shapes, values and highlight lines.
     */
    @Override public void drawData(Canvas c) { }
    @Override public void drawValues(Canvas c) { }
    @Override public void drawExtras(Canvas c) { }
    @Override public void drawHighlighted(Canvas c, Highlight[] indices) { }
}
