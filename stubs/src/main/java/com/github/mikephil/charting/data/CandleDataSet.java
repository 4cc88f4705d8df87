// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {
    private float mShadowWidth = 3f;
    private boolean mShowCandleBar = true;
    private float mBarSpace = 0.1f;
    private boolean mShadowColorSameAsCandle = false;
    protected Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    protected Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    protected int mNeutralColor = ColorTemplate.COLOR_SKIP;
    protected int mIncreasingColor = ColorTemplate.COLOR_SKIP;
    protected int mDecreasingColor = ColorTemplate.COLOR_SKIP;
    protected int mShadowColor = ColorTemplate.COLOR_SKIP;
    private boolean mDrawHighAndLowValue = false;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected void calcMinMax(CandleEntry e) {
        // A null entry is skipped here. MPAndroidChart's CandleDataSet has no such check in this
        // override and throws on a null entry.
        if (e == null) return;
        if (e.getLow() < mYMin) mYMin = e.getLow();
        if (e.getHigh() > mYMax) mYMax = e.getHigh();
        calcMinMaxX(e);
    }

    @Override
    protected void calcMinMaxY(CandleEntry e) {
        if (e.getHigh() < mYMin) mYMin = e.getHigh();
        if (e.getHigh() > mYMax) mYMax = e.getHigh();
        if (e.getLow() < mYMin) mYMin = e.getLow();
        if (e.getLow() > mYMax) mYMax = e.getLow();
    }

    public void setBarSpace(float space) { mBarSpace = Math.max(0f, Math.min(0.45f, space)); }
    @Override public float getBarSpace() { return mBarSpace; }
    public void setShadowWidth(float width) { mShadowWidth = Utils.convertDpToPixel(width); }
    @Override public float getShadowWidth() { return mShadowWidth; }
    public void setShowCandleBar(boolean showCandleBar) { mShowCandleBar = showCandleBar; }
    @Override public boolean getShowCandleBar() { return mShowCandleBar; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    @Override public int getNeutralColor() { return mNeutralColor; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    @Override public int getIncreasingColor() { return mIncreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    @Override public int getDecreasingColor() { return mDecreasingColor; }
    @Override public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    @Override public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    @Override public int getShadowColor() { return mShadowColor; }
    public void setShadowColor(int color) { mShadowColor = color; }
    @Override public boolean getShadowColorSameAsCandle() { return mShadowColorSameAsCandle; }
    public void setShadowColorSameAsCandle(boolean same) { mShadowColorSameAsCandle = same; }
    public void setDrawHighAndLowValue(boolean draw) { mDrawHighAndLowValue = draw; }
    @Override public boolean isDrawHighAndLowValue() { return mDrawHighAndLowValue; }
}
