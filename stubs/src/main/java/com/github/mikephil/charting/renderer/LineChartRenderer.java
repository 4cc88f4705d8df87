// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;

/**
 * Draws line data sets as straight segments between the visible entries (dashed sets through a
 * bitmap canvas), with optional fill below, circles, values and the highlight cross.
 */
public class LineChartRenderer extends LineScatterCandleRadarRenderer {
    protected LineDataProvider mChart;
    protected WeakReference<Bitmap> mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
    protected float[] mLineBuffer = new float[4];
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        Bitmap drawBitmap = mDrawBitmap == null ? null : mDrawBitmap.get();
        if (width <= 0 || height <= 0) return;
        if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
            drawBitmap = Bitmap.createBitmap(width, height, mBitmapConfig);
            mDrawBitmap = new WeakReference<>(drawBitmap);
            mBitmapCanvas = new Canvas(drawBitmap);
        }
        drawBitmap.eraseColor(0);
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
        c.drawBitmap(drawBitmap, 0, 0, mRenderPaint);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // Every data set takes the straight-segment path here. MPAndroidChart switches on the
        // set's mode and draws cubic and horizontal Bezier sets as curves.
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        int entryCount = dataSet.getEntryCount();
        final boolean isDrawSteppedEnabled = dataSet.isDrawSteppedEnabled();
        final int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        Canvas canvas = dataSet.isDashedLineEnabled() ? mBitmapCanvas : c;
        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawFilledEnabled() && entryCount > 0) drawLinearFill(c, dataSet, trans, mXBounds);
        if (mLineBuffer.length < Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 2) {
            mLineBuffer = new float[Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 4];
        }
        int j = 0;
        for (int x = mXBounds.min; x <= mXBounds.range + mXBounds.min; x++) {
            Entry e1 = dataSet.getEntryForIndex(x == 0 ? 0 : (x - 1));
            Entry e2 = dataSet.getEntryForIndex(x);
            if (e1 == null || e2 == null) continue;
            mLineBuffer[j++] = e1.getX();
            mLineBuffer[j++] = e1.getY() * phaseY;
            if (isDrawSteppedEnabled) {
                mLineBuffer[j++] = e2.getX();
                mLineBuffer[j++] = e1.getY() * phaseY;
                mLineBuffer[j++] = e2.getX();
                mLineBuffer[j++] = e1.getY() * phaseY;
            }
            mLineBuffer[j++] = e2.getX();
            mLineBuffer[j++] = e2.getY() * phaseY;
        }
        if (j > 0) {
            trans.pointValuesToPixel(mLineBuffer);
            // One colour is always used here. MPAndroidChart draws each segment in its own colour
            // when the set has more than one colour.
            mRenderPaint.setColor(dataSet.getColor());
            canvas.drawLines(mLineBuffer, 0, j, mRenderPaint);
        }
        mRenderPaint.setPathEffect(null);
    }

    /** Fills the area between the line and the bottom of the value range. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path filled = new Path();
        // Here the fill always runs down to the chart's y minimum. MPAndroidChart asks the set's
        // fill formatter for the fill line position instead.
        float fillMin = mChart.getYChartMin();
        float phaseY = mAnimator.getPhaseY();
        int start = bounds.min;
        int end = bounds.range + bounds.min;
        Entry first = dataSet.getEntryForIndex(start);
        if (first == null) return;
        filled.moveTo(first.getX(), fillMin);
        filled.lineTo(first.getX(), first.getY() * phaseY);
        Entry last = first;
        for (int x = start + 1; x <= end; x++) {
            Entry e = dataSet.getEntryForIndex(x);
            if (e == null) continue;
            filled.lineTo(e.getX(), e.getY() * phaseY);
            last = e;
        }
        filled.lineTo(last.getX(), fillMin);
        filled.close();
        filled.transform(trans.getValueMatrix());
        filled.transform(mViewPortHandler.getMatrixTouch());
        filled.transform(trans.getOffsetMatrix());
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        if (dataSet.getFillDrawable() != null) {
            c.clipPath(filled);
            dataSet.getFillDrawable().setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            dataSet.getFillDrawable().draw(c);
        } else {
            Paint.Style previous = mRenderPaint.getStyle();
            int previousColor = mRenderPaint.getColor();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor((dataSet.getFillAlpha() << 24) | (dataSet.getFillColor() & 0xffffff));
            c.drawPath(filled, mRenderPaint);
            mRenderPaint.setColor(previousColor);
            mRenderPaint.setStyle(previous);
        }
        c.restoreToCount(save);
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet dataSet = data.getDataSetByIndex(i);
            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float[] positions = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                Entry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                if (dataSet.isDrawValuesEnabled() && entry != null) {
                    // Values sit a fixed 5 pixels above the point here. MPAndroidChart offsets
                    // them by 1.75 times the circle radius, halved when circles are off.
                    drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, x, y - 5, dataSet.getValueTextColor(j / 2));
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        float phaseY = mAnimator.getPhaseY();
        float[] buf = new float[2];
        for (ILineDataSet dataSet : data.getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) break;
                buf[0] = e.getX();
                buf[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(buf);
                if (!mViewPortHandler.isInBoundsRight(buf[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(buf[0]) || !mViewPortHandler.isInBoundsY(buf[1])) continue;
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(dataSet.getCircleColor(j));
                c.drawCircle(buf[0], buf[1], dataSet.getCircleRadius(), mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
                    c.drawCircle(buf[0], buf[1], dataSet.getCircleHoleRadius(), mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    public void releaseBitmap() {
        if (mBitmapCanvas != null) mBitmapCanvas.setBitmap(null);
        if (mDrawBitmap != null) {
            Bitmap b = mDrawBitmap.get();
            if (b != null) b.recycle();
            mDrawBitmap.clear();
            mDrawBitmap = null;
        }
    }
}
