// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

/**
 * A bar. Besides x/y it can carry its own colour and paint style and an HSL value (the index bar
 * renderer draws a line of that height over the bar; NaN when absent).
 */
public class BarEntry extends Entry {
    private Integer mColor;
    private Paint.Style mStyle = Paint.Style.FILL;
    private float mGkpHSL = Float.NaN;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    /** Own colour of this bar, or null to use the data set's colours. */
    public Integer getColor() { return mColor; }
    public void setColor(Integer color) { mColor = color; }
    public Paint.Style getStyle() { return mStyle; }
    public void setStyle(Paint.Style style) { mStyle = style; }
    public float getGkpHSL() { return mGkpHSL; }
    public void setGkpHSL(float hsl) { mGkpHSL = hsl; }

    @Override
    public BarEntry copy() {
        BarEntry e = new BarEntry(getX(), getY(), getData());
        e.mColor = mColor;
        e.mStyle = mStyle;
        e.mGkpHSL = mGkpHSL;
        return e;
    }
}
