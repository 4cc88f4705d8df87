// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class LineScatterCandleRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T> implements ILineScatterCandleRadarDataSet<T> {
    protected boolean mDrawVerticalHighlightIndicator = true;
    protected boolean mDrawHorizontalHighlightIndicator = true;
    protected float mHighlightLineWidth = 0.5f;
    protected DashPathEffect mHighlightDashPathEffect = null;

    public LineScatterCandleRadarDataSet(List<T> yVals, String label) {
        super(yVals, label);
        mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlightIndicator = enabled; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { mDrawVerticalHighlightIndicator = enabled; }
    public void setDrawHighlightIndicators(boolean enabled) {
        setDrawVerticalHighlightIndicator(enabled);
        setDrawHorizontalHighlightIndicator(enabled);
    }
    @Override public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlightIndicator; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlightIndicator; }
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = Utils.convertDpToPixel(width); }
    @Override public float getHighlightLineWidth() { return mHighlightLineWidth; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public void disableDashedHighlightLine() { mHighlightDashPathEffect = null; }
    @Override public DashPathEffect getDashPathEffectHighlight() { return mHighlightDashPathEffect; }

    // Cross-line settings of this app: value labels on a filled box at the axis ends, the lines
    // following the finger instead of snapping to the entry.
    protected int mHighlightLabelBgColor = android.graphics.Color.DKGRAY;
    protected int mHighlightLabelColor = android.graphics.Color.WHITE;
    protected boolean mXHighlightFollowMotionEvent = false;
    protected boolean mYHighlightFollowMotionEvent = false;
    protected boolean mCustomHighLight = false;

    public void setHighlightLabelBgColor(int color) { mHighlightLabelBgColor = color; }
    @Override public int getHighlightLabelBgColor() { return mHighlightLabelBgColor; }
    public void setHighlightLabelColor(int color) { mHighlightLabelColor = color; }
    @Override public int getHighlightLabelColor() { return mHighlightLabelColor; }
    public void setXHighlightFollowMotionEvent(boolean follow) { mXHighlightFollowMotionEvent = follow; }
    @Override public boolean isXHighlightFollowMotionEvent() { return mXHighlightFollowMotionEvent; }
    public void setYHighlightFollowMotionEvent(boolean follow) { mYHighlightFollowMotionEvent = follow; }
    @Override public boolean isYHighlightFollowMotionEvent() { return mYHighlightFollowMotionEvent; }
    public void setCustomHighLight(boolean custom) { mCustomHighLight = custom; }
    @Override public boolean isCustomHighLight() { return mCustomHighLight; }
}
