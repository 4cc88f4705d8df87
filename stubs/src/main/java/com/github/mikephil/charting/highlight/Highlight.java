// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.highlight;

import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;

/**
 * A highlighted value: x/y in chart values, the data set (and, in combined charts, the data part)
 * it belongs to, and the touch point (screen x/y, with the chart's left/top on screen) that made it.
 */
public class Highlight {
    private float mX = Float.NaN;
    private float mY = Float.NaN;
    private float mXPx;
    private float mYPx;
    private int mDataIndex = -1;
    private int mDataSetIndex;
    private int mStackIndex = -1;
    private YAxis.AxisDependency axis;
    private float mDrawX;
    private float mDrawY;
    private float mScreenX = Float.NaN;
    private float mScreenY = Float.NaN;
    private float mLeft;
    private float mTop;
    private String mText;
    private int mTextColor;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this(x, Float.NaN, dataSetIndex);
        mStackIndex = stackIndex;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        mX = x;
        mY = y;
        mXPx = xPx;
        mYPx = yPx;
        mDataSetIndex = dataSetIndex;
        this.axis = axis;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getXPx() { return mXPx; }
    public float getYPx() { return mYPx; }
    public int getDataIndex() { return mDataIndex; }
    public void setDataIndex(int dataIndex) { mDataIndex = dataIndex; }
    public int getDataSetIndex() { return mDataSetIndex; }
    public int getStackIndex() { return mStackIndex; }
    public YAxis.AxisDependency getAxis() { return axis; }

    /** Where the renderer drew the highlight (pixels). */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() { return mDrawX; }
    public float getDrawY() { return mDrawY; }

    /** The touch point in screen coordinates and the chart's own screen position. */
    public void setTouch(float screenX, float screenY, float left, float top) {
        mScreenX = screenX;
        mScreenY = screenY;
        mLeft = left;
        mTop = top;
    }

    public float getScreenX() { return mScreenX; }
    public float getScreenY() { return mScreenY; }
    public float getLeft() { return mLeft; }
    public float getTop() { return mTop; }

    /** Whether the touch x lies inside the given content rectangle (chart coordinates). */
    public boolean isMotionInXScreen(RectF content) {
        if (Float.isNaN(mScreenX)) return false;
        float x = mScreenX - mLeft;
        return x >= content.left && x <= content.right;
    }

    /** Optional text shown with the highlight (set by the app). */
    public void setText(String text) { mText = text; }
    public String getText() { return mText; }
    public void setTextColor(int color) { mTextColor = color; }
    public int getTextColor() { return mTextColor; }

    public boolean equalTo(Highlight h) {
        if (h == null) return false;
        return mDataSetIndex == h.mDataSetIndex && mX == h.mX && mStackIndex == h.mStackIndex && mDataIndex == h.mDataIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex + ", dataIndex: " + mDataIndex;
    }
}
