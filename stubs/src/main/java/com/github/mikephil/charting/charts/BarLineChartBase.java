// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Chart with x axis and left/right y axes: lays out the axes, maps values to the content area,
 * draws grid, data, highlights and labels, and handles drag, pinch zoom and highlighting.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    protected int mMaxVisibleCount = 100;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    /** False: taps and long presses do not highlight by themselves (the gesture listener does). */
    private boolean mAutoPerformHighlight = true;
    /** True: pinches are only reported to the gesture listener (which changes the data shown), not applied. */
    private boolean mCustomScaleEnable = false;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mClipValuesToContent = false;
    protected float mMinOffset = 15.f;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    private boolean mCustomViewPortEnabled = false;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mLeftAxisTransformer.setAxes(mXAxis, mAxisLeft);
        mRightAxisTransformer.setAxes(mXAxis, mAxisRight);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        setHighlighter(new ChartHighlighter(this));
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        drawGridBackground(canvas);
        if (mAutoScaleMinMaxEnabled) autoScale();
        if (mAxisLeft.isEnabled()) mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        if (mAxisRight.isEnabled()) mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        if (mXAxis.isEnabled()) mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);
        // the renderers get the content size and the left axis range (index bars scale by them)
        mRenderer.setChartHeight((int) mViewPortHandler.contentHeight());
        mRenderer.setChartWidth((int) mViewPortHandler.contentWidth());
        mRenderer.minValue = mAxisLeft.mAxisMinimum;
        mRenderer.maxValue = mAxisLeft.mAxisMaximum;
        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clipRestoreCount);
        mRenderer.drawExtras(canvas);
        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        if (isClipValuesToContentEnabled()) {
            clipRestoreCount = canvas.save();
            canvas.clipRect(mViewPortHandler.getContentRect());
            mRenderer.drawValues(canvas);
            canvas.restoreToCount(clipRestoreCount);
        } else {
            mRenderer.drawValues(canvas);
        }
        // No legend is drawn in this stub, unlike MPAndroidChart, whose onDraw renders the legend
        // just before the description.
        drawDescription(canvas);
        drawMarkers(canvas);
        onDrawExtra(canvas);
    }

    /** Hook for subclasses: drawn last, over everything else. */
    protected void onDrawExtra(Canvas canvas) {
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.setPerScreenNumber(mLeftAxisTransformer.getPerScreenNumber());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        // This stub does not lay out the legend again here, unlike MPAndroidChart, which
        // recomputes the legend entries from the new data at this point.
        if (mRenderer != null) mRenderer.initBuffers();
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        if (mData.getDataSetCount() > 0) mXAxisRenderer.setLabelDataSet(mData.getMaxEntryCountSet());
        calculateOffsets();
        invalidate();
    }

    /** Fits the y axes to the entries currently visible. */
    protected void autoScale() {
        final float fromX = getLowestVisibleX();
        final float toX = getHighestVisibleX();
        mData.calcMinMaxY(fromX, toX);
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        if (mAxisLeft.isEnabled()) mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        if (mAxisRight.isEnabled()) mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        calculateOffsets();
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    public void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
            if (mAxisLeft.needsOffset()) offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            if (mAxisRight.needsOffset()) offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float xLabels = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();
                XAxis.XAxisPosition pos = mXAxis.getPosition();
                if (pos == XAxis.XAxisPosition.BOTTOM) offsetBottom += xLabels;
                else if (pos == XAxis.XAxisPosition.TOP) offsetTop += xLabels;
                else if (pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    offsetBottom += xLabels;
                    offsetTop += xLabels;
                }
            }
            offsetTop += getExtraTopOffset();
            offsetRight += getExtraRightOffset();
            offsetBottom += getExtraBottomOffset();
            offsetLeft += getExtraLeftOffset();
            // The offsets leave no room for the legend, unlike MPAndroidChart, which first adds
            // legend offsets when the legend is enabled and not drawn inside the chart.
            float minOffset = Utils.convertDpToPixel(mMinOffset);
            mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                    Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    // ----- zoom and move -----

    public void zoomIn() {
        zoom(1.4f, 1.4f, mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY());
    }

    public void zoomOut() {
        zoom(0.7f, 0.7f, mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY());
    }

    /** Zooms by the factors around the pixel point (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix m = mViewPortHandler.zoom(scaleX, scaleY, x - mViewPortHandler.offsetLeft(), y - mViewPortHandler.contentBottom());
        mViewPortHandler.refresh(m, this, false);
        calculateOffsets();
        postInvalidate();
    }

    public void fitScreen() {
        Matrix m = mViewPortHandler.fitScreen();
        mViewPortHandler.refresh(m, this, false);
        calculateOffsets();
        postInvalidate();
    }

    /** At most this x range is visible at once (sets the minimum zoom). */
    public void setVisibleXRangeMaximum(float maxXRange) {
        float xScale = mXAxis.mAxisRange / maxXRange;
        mViewPortHandler.setMinimumScaleX(xScale);
    }

    /** At least this x range is visible at once (sets the maximum zoom). */
    public void setVisibleXRangeMinimum(float minXRange) {
        float xScale = mXAxis.mAxisRange / minXRange;
        mViewPortHandler.setMaximumScaleX(xScale);
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        float minScale = mXAxis.mAxisRange / minXRange;
        float maxScale = mXAxis.mAxisRange / maxXRange;
        mViewPortHandler.setMinMaxScaleX(maxScale, minScale);
    }

    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) {
        mViewPortHandler.setMinimumScaleY(getAxisRange(axis) / maxYRange);
    }

    /** Scrolls so that x is the leftmost visible value. */
    public void moveViewToX(float xValue) {
        // Runs at once in this stub, so a call made before the chart has its size maps the value
        // with matrices for an unsized view port. MPAndroidChart queues the move as a view-port
        // job instead: it posts it to the view, or holds it until the chart has its size, so it
        // always runs with the current matrices.
        float[] pts = new float[]{xValue, 0f};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        mViewPortHandler.centerViewPort(pts, this);
    }

    protected float getAxisRange(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft.mAxisRange : mAxisRight.mAxisRange;
    }

    /** Pixels between two neighbouring x values (one data step) at zoom 1. */
    public float getDistanceBetweenData() {
        float range = mXAxis.mAxisRange;
        int perScreen = mLeftAxisTransformer.getPerScreenNumber();
        if (perScreen > 0) range = Math.max(range, perScreen);
        return range <= 0 ? 0 : mViewPortHandler.contentWidth() / range;
    }

    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        mCustomViewPortEnabled = true;
        post(new Runnable() {
            @Override
            public void run() {
                mViewPortHandler.restrainViewPort(left, top, right, bottom);
                prepareOffsetMatrix();
                prepareValuePxMatrix();
            }
        });
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    public void resetViewPortOffsets() {
        mCustomViewPortEnabled = false;
        calculateOffsets();
    }

    // ----- settings -----

    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }
    @Override public int getMaxVisibleCount() { return mMaxVisibleCount; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setDragEnabled(boolean enabled) { mDragXEnabled = enabled; mDragYEnabled = enabled; }
    public boolean isDragEnabled() { return mDragXEnabled || mDragYEnabled; }
    public boolean isDragXEnabled() { return mDragXEnabled; }
    public boolean isDragYEnabled() { return mDragYEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoomEnabled; }
    public void setAutoPerformHighlight(boolean enabled) { mAutoPerformHighlight = enabled; }
    public boolean isAutoPerformHighlight() { return mAutoPerformHighlight; }
    public void setCustomScaleEnable(boolean enabled) { mCustomScaleEnable = enabled; }
    public boolean isCustomScaleEnable() { return mCustomScaleEnable; }
    public void setMinOffset(float minOffset) { mMinOffset = minOffset; }
    public void setClipValuesToContent(boolean enabled) { mClipValuesToContent = enabled; }
    public boolean isClipValuesToContentEnabled() { return mClipValuesToContent; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMaxEnabled = enabled; }
    public boolean isAutoScaleMinMaxEnabled() { return mAutoScaleMinMaxEnabled; }
    /**
     * The argument is ignored in this stub. In MPAndroidChart the flag is stored and, on a size
     * change, the chart keeps the value that was at the bottom-left of the content area in the
     * same place.
     */
    public void setKeepPositionOnRotation(boolean keep) { }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public XAxisRenderer getRendererXAxis() { return mXAxisRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public YAxisRenderer getRendererLeftYAxis() { return mAxisRendererLeft; }
    public void setRendererLeftYAxis(YAxisRenderer renderer) { mAxisRendererLeft = renderer; }
    public YAxisRenderer getRendererRightYAxis() { return mAxisRendererRight; }
    public void setRendererRightYAxis(YAxisRenderer renderer) { mAxisRendererRight = renderer; }

    @Override
    public float getLowestVisibleX() {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    @Override
    public float getHighestVisibleX() {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    /** The zoom factor in x (the view's own scale is not used by charts). */
    @Override
    public float getScaleX() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleX();
    }

    @Override
    public float getScaleY() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleY();
    }

    @Override public float getYChartMax() { return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum); }
    @Override public float getYChartMin() { return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum); }

    public Entry getEntryByTouchPoint(float x, float y) {
        com.github.mikephil.charting.highlight.Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : mData.getEntryForHighlight(h);
    }

    public MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        return getTransformer(axis).getValuesByTouchPoint(x, y);
    }
}
