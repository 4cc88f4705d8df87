// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Maps chart values to screen pixels: value matrix (data range to content size), then the touch
 * matrix of the ViewPortHandler (zoom/drag), then the offset matrix (content position).
 */
public class Transformer {
    protected Matrix mMatrixValueToPx = new Matrix();
    protected Matrix mMatrixOffset = new Matrix();
    protected ViewPortHandler mViewPortHandler;
    /** When above 0, the x range always spans this many points, however few the data has. */
    private int mPerScreenNumber = 0;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void setPerScreenNumber(int perScreenNumber) {
        mPerScreenNumber = perScreenNumber;
    }

    public int getPerScreenNumber() {
        return mPerScreenNumber;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        // Not in MPAndroidChart: with a per-screen number of 10 and data spanning 3, deltaX
        // becomes 10, so a 500 px content width gives 50 px per x unit instead of about 167.
        if (mPerScreenNumber > 0) deltaX = Math.max(deltaX, mPerScreenNumber);
        float scaleX = mViewPortHandler.contentWidth() / deltaX;
        float scaleY = mViewPortHandler.contentHeight() / deltaY;
        // NaN (0 / 0 when both the content size and the range are 0) is zeroed too, where
        // MPAndroidChart zeroes only infinite scales.
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) scaleX = 0;
        if (Float.isInfinite(scaleY) || Float.isNaN(scaleY)) scaleY = 0;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (!inverted) {
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        } else {
            mMatrixOffset.setTranslate(mViewPortHandler.offsetLeft(), -mViewPortHandler.offsetTop());
            mMatrixOffset.postScale(1.0f, -1.0f);
        }
    }

    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    public void rectValueToPixel(RectF r) {
        mMatrixValueToPx.mapRect(r);
        mViewPortHandler.getMatrixTouch().mapRect(r);
        mMatrixOffset.mapRect(r);
    }

    public void rectValuesToPixel(java.util.List<RectF> rects) {
        for (RectF r : rects) rectValueToPixel(r);
    }

    public void pixelsToValue(float[] pixels) {
        Matrix tmp = new Matrix();
        mMatrixOffset.invert(tmp);
        tmp.mapPoints(pixels);
        mViewPortHandler.getMatrixTouch().invert(tmp);
        tmp.mapPoints(pixels);
        mMatrixValueToPx.invert(tmp);
        tmp.mapPoints(pixels);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] p = new float[]{x, y};
        pixelsToValue(p);
        return MPPointD.getInstance(p[0], p[1]);
    }

    public void getValuesByTouchPoint(float x, float y, MPPointD outputPoint) {
        float[] p = new float[]{x, y};
        pixelsToValue(p);
        outputPoint.x = p[0];
        outputPoint.y = p[1];
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] p = new float[]{x, y};
        pointValuesToPixel(p);
        return MPPointD.getInstance(p[0], p[1]);
    }

    /** Transforms the (x, high) pairs of the candle entries from 'from' to 'to'. */
    public float[] generateTransformedValuesCandle(com.github.mikephil.charting.interfaces.datasets.ICandleDataSet data,
                                                   float phaseX, float phaseY, int from, int to) {
        final int count = (int) ((to - from) * phaseX + 1) * 2;
        float[] valuePoints = new float[Math.max(count, 0)];
        for (int j = 0; j < count; j += 2) {
            com.github.mikephil.charting.data.CandleEntry e = data.getEntryForIndex(j / 2 + from);
            if (e != null) {
                valuePoints[j] = e.getX();
                valuePoints[j + 1] = e.getHigh() * phaseY;
            }
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    /** Transforms the (x, y) pairs of the entries from 'from' to 'to'. */
    public float[] generateTransformedValuesLine(com.github.mikephil.charting.interfaces.datasets.ILineDataSet data,
                                                 float phaseX, float phaseY, int min, int max) {
        final int count = ((int) ((max - min) * phaseX) + 1) * 2;
        // Max below min gives an empty array here (min 5, max 2, phaseX 1: (-3 + 1) * 2 = -4,
        // clamped to 0), where MPAndroidChart would allocate a negative size and throw; each call
        // also returns a fresh array, not a reused buffer.
        float[] valuePoints = new float[Math.max(count, 0)];
        for (int j = 0; j < count; j += 2) {
            com.github.mikephil.charting.data.Entry e = data.getEntryForIndex(j / 2 + min);
            if (e != null) {
                valuePoints[j] = e.getX();
                valuePoints[j + 1] = e.getY() * phaseY;
            }
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    private com.github.mikephil.charting.components.XAxis mXAxis;
    private com.github.mikephil.charting.components.YAxis mYAxis;

    /** The axes whose formatters formatXValue/formatYValue use. */
    public void setAxes(com.github.mikephil.charting.components.XAxis xAxis, com.github.mikephil.charting.components.YAxis yAxis) {
        mXAxis = xAxis;
        mYAxis = yAxis;
    }

    /** A y value as the y axis labels it (plain number without axis). */
    public String formatYValue(float value) {
        if (mYAxis == null) return String.valueOf(value);
        return mYAxis.getValueFormatter().getFormattedValue(value, mYAxis);
    }

    /** An entry's x as the x axis labels it; null without axis. */
    public String formatXValue(com.github.mikephil.charting.data.Entry e) {
        if (mXAxis == null || e == null) return null;
        return mXAxis.getFormattedLabel(e.getX(), e);
    }

    public Matrix getValueMatrix() { return mMatrixValueToPx; }
    public Matrix getOffsetMatrix() { return mMatrixOffset; }
}
