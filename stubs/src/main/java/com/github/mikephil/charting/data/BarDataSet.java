// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth = 0.0f;
    private int mBarBorderColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private int mIncreaseColor = Color.RED;
    private int mDecreaseColor = Color.GREEN;
    // cross-line settings shared with the line/candle sets (see LineScatterCandleRadarDataSet)
    private float mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    private int mHighlightLabelBgColor = Color.DKGRAY;
    private int mHighlightLabelColor = Color.WHITE;
    private boolean mCustomHighLight = false;
    private boolean mYHighlightFollowMotionEvent = false;

    /**
     * Unlike MPAndroidChart, whose BarDataSet constructor also counts the stack size and the
     * number of stacked entries, this stub only sets the highlight colour to black, so it keeps no
     * stack information.
     */
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = Color.BLACK;
    }

    public void setBarShadowColor(int color) { mBarShadowColor = color; }
    @Override public int getBarShadowColor() { return mBarShadowColor; }
    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    public void setBarBorderColor(int color) { mBarBorderColor = color; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    public void setIncreaseColor(int color) { mIncreaseColor = color; }
    @Override public int getIncreaseColor() { return mIncreaseColor; }
    public void setDecreaseColor(int color) { mDecreaseColor = color; }
    @Override public int getDecreaseColor() { return mDecreaseColor; }
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = Utils.convertDpToPixel(width); }
    public float getHighlightLineWidth() { return mHighlightLineWidth; }
    public void setHighlightLabelBgColor(int color) { mHighlightLabelBgColor = color; }
    public int getHighlightLabelBgColor() { return mHighlightLabelBgColor; }
    public void setHighlightLabelColor(int color) { mHighlightLabelColor = color; }
    public int getHighlightLabelColor() { return mHighlightLabelColor; }
    /** Custom highlight: a cross line (as for lines) instead of a tinted bar. */
    public void setCustomHighLight(boolean custom) { mCustomHighLight = custom; }
    public boolean isCustomHighLight() { return mCustomHighLight; }
    public void setYHighlightFollowMotionEvent(boolean follow) { mYHighlightFollowMotionEvent = follow; }
    public boolean isYHighlightFollowMotionEvent() { return mYHighlightFollowMotionEvent; }
}
