// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/** A y axis (left or right). */
public class YAxis extends AxisBase {
    private boolean mDrawBottomYLabelEntry = true;
    private boolean mDrawTopYLabelEntry = true;
    protected boolean mInverted = false;
    protected boolean mDrawZeroLine = false;
    protected int mZeroLineColor = Color.GRAY;
    protected float mZeroLineWidth = 1f;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private AxisDependency mAxisDependency;
    protected float mMinWidth = 0.f;
    protected float mMaxWidth = Float.POSITIVE_INFINITY;
    private boolean mAvoidFirstLastClipping = false;
    /** When false the grid lines at the lowest and highest label are not drawn. */
    private boolean mDrawFirstLastGridLine = true;

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        super();
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public boolean isDrawBottomYLabelEntryEnabled() { return mDrawBottomYLabelEntry; }
    public void setDrawTopYLabelEntry(boolean enabled) { mDrawTopYLabelEntry = enabled; }
    public void setDrawBottomYLabelEntry(boolean enabled) { mDrawBottomYLabelEntry = enabled; }
    public void setInverted(boolean enabled) { mInverted = enabled; }
    public boolean isInverted() { return mInverted; }

    /** Old form: starting at zero means a fixed minimum of 0. */
    @Deprecated
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) setAxisMinimum(0f);
        else resetAxisMinimum();
    }

    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public float getSpaceTop() { return mSpacePercentTop; }
    public void setSpaceBottom(float percent) { mSpacePercentBottom = percent; }
    public float getSpaceBottom() { return mSpacePercentBottom; }
    public boolean isDrawZeroLineEnabled() { return mDrawZeroLine; }
    public void setDrawZeroLine(boolean drawZeroLine) { mDrawZeroLine = drawZeroLine; }
    public int getZeroLineColor() { return mZeroLineColor; }
    public void setZeroLineColor(int color) { mZeroLineColor = color; }
    public float getZeroLineWidth() { return mZeroLineWidth; }
    public void setZeroLineWidth(float width) { mZeroLineWidth = Utils.convertDpToPixel(width); }
    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
    public void setDrawFirstLastGridLine(boolean enabled) { mDrawFirstLastGridLine = enabled; }
    public boolean isDrawFirstLastGridLineEnabled() { return mDrawFirstLastGridLine; }

    /** Width the labels need (outside-chart labels make the content narrower). */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float width = Utils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
        float minWidth = Utils.convertDpToPixel(mMinWidth);
        float maxWidth = Utils.convertDpToPixel(mMaxWidth);
        return Math.max(minWidth, Math.min(width, maxWidth > 0 ? maxWidth : width));
    }

    public float getRequiredHeightSpace(Paint p) {
        p.setTextSize(mTextSize);
        return Utils.calcTextHeight(p, getLongestLabel()) + getYOffset() * 2f;
    }

    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && getLabelPosition() == YAxisLabelPosition.OUTSIDE_CHART;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        range = Math.abs(max - min);
        mAxisMinimum = mCustomAxisMin ? mAxisMinimum : min - (range / 100f) * getSpaceBottom();
        mAxisMaximum = mCustomAxisMax ? mAxisMaximum : max + (range / 100f) * getSpaceTop();
        mAxisRange = Math.abs(mAxisMinimum - mAxisMaximum);
    }
}
