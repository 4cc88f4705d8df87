// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

/** A candle: high, low, open and close at x; y is the middle of high and low. */
public class CandleEntry extends Entry {
    private float mShadowHigh;
    private float mShadowLow;
    private float mClose;
    private float mOpen;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Object data) {
        super(x, (shadowH + shadowL) / 2f, data);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getShadowRange() { return Math.abs(mShadowHigh - mShadowLow); }
    public float getBodyRange() { return Math.abs(mOpen - mClose); }
    public float getHigh() { return mShadowHigh; }
    public void setHigh(float high) { mShadowHigh = high; }
    public float getLow() { return mShadowLow; }
    public void setLow(float low) { mShadowLow = low; }
    public float getClose() { return mClose; }
    public void setClose(float close) { mClose = close; }
    public float getOpen() { return mOpen; }
    public void setOpen(float open) { mOpen = open; }

    @Override
    public float getY() { return super.getY(); }

    @Override
    public CandleEntry copy() {
        return new CandleEntry(getX(), mShadowHigh, mShadowLow, mOpen, mClose, getData());
    }
}
