// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Touch handling of x/y charts: one finger drags the content (or moves the highlight), two
 * fingers zoom; taps, long presses, double taps and flings go to the gesture listener, and
 * (unless the chart's auto highlight is off) taps and long presses highlight the touched value.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase> {
    private Matrix mMatrix;
    private Matrix mSavedMatrix = new Matrix();
    private MPPointF mTouchStartPoint = MPPointF.getInstance(0, 0);
    private MPPointF mTouchPointCenter = MPPointF.getInstance(0, 0);
    private float mSavedXDist = 1f;
    private float mSavedYDist = 1f;
    private float mSavedDist = 1f;
    private float mDragTriggerDist;
    private float mMinScalePointerDistance;
    private static final int HIGHLIGHT_DRAG = 5;

    public BarLineChartTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        this.mMatrix = touchMatrix;
        this.mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
        this.mMinScalePointerDistance = Utils.convertDpToPixel(3.5f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mTouchMode == NONE) mGestureDetector.onTouchEvent(event);
        else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) mGestureDetector.onTouchEvent(event);
        if (!mChart.isDragEnabled() && !mChart.isScaleXEnabled() && !mChart.isScaleYEnabled() && !mChart.isCustomScaleEnable()
                && mChart.getOnChartGestureListener() == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                saveTouchStart(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mChart.disableScroll();
                    saveTouchStart(event);
                    mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                    mSavedYDist = Math.abs(event.getY(0) - event.getY(1));
                    mSavedDist = spacing(event);
                    // The zoom axis follows only the finger spread, even when just one of x and y
                    // scaling is enabled, where MPAndroidChart picks the enabled axis; a wrongly
                    // chosen axis then makes performZoom do nothing.
                    if (mSavedDist > 10f) {
                        if (mChart.isPinchZoomEnabled()) mTouchMode = PINCH_ZOOM;
                        else mTouchMode = mSavedXDist > mSavedYDist ? X_ZOOM : Y_ZOOM;
                    }
                    mTouchPointCenter.x = (event.getX(0) + event.getX(1)) / 2f;
                    mTouchPointCenter.y = (event.getY(0) + event.getY(1)) / 2f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    mChart.disableScroll();
                    performDrag(event);
                } else if (mTouchMode == X_ZOOM || mTouchMode == Y_ZOOM || mTouchMode == PINCH_ZOOM) {
                    mChart.disableScroll();
                    if (mChart.isScaleXEnabled() || mChart.isScaleYEnabled() || mChart.isCustomScaleEnable()) performZoom(event);
                } else if (mTouchMode == HIGHLIGHT_DRAG) {
                    performHighlightDrag(event);
                } else if (mTouchMode == NONE && Math.abs(distance(event.getX(), mTouchStartPoint.x, event.getY(), mTouchStartPoint.y)) > mDragTriggerDist) {
                    if (mChart.isDragEnabled() || mChart.getOnChartGestureListener() != null) {
                        boolean highlightDrag = mChart.isAutoPerformHighlight() && mChart.isHighlightPerDragEnabled()
                                && mChart.valuesToHighlight() && mChart.getViewPortHandler().isFullyZoomedOut();
                        if (highlightDrag) {
                            mTouchMode = HIGHLIGHT_DRAG;
                            performHighlightDrag(event);
                        } else {
                            mLastGesture = ChartGesture.DRAG;
                            mTouchMode = DRAG;
                        }
                    }
                }
                break;
            // No velocity tracking or drag deceleration here: the content stops when the finger
            // lifts, where MPAndroidChart can keep it gliding.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                mChart.enableScroll();
                mChart.calculateOffsets();
                mChart.postInvalidate();
                endAction(event);
                break;
            // The mode goes back to NONE with a new start point, so the remaining finger can begin
            // a fresh drag; MPAndroidChart enters a post-zoom mode that ignores moves until all
            // fingers lift.
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = NONE;
                saveTouchStart(event);
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    private void saveTouchStart(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mTouchStartPoint.x = event.getX();
        mTouchStartPoint.y = event.getY();
    }

    private void performDrag(MotionEvent event) {
        mLastGesture = ChartGesture.DRAG;
        float dX = event.getX() - mTouchStartPoint.x;
        float dY = event.getY() - mTouchStartPoint.y;
        if (mChart.isDragEnabled()) {
            mMatrix.set(mSavedMatrix);
            mMatrix.postTranslate(mChart.isDragXEnabled() ? dX : 0f, mChart.isDragYEnabled() ? dY : 0f);
        }
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartTranslate(event, dX, dY);
            l.onChartDrag(event, mChart);
        }
    }

    private void performZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) return;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        float totalDist = spacing(event);
        if (totalDist <= mMinScalePointerDistance) return;
        if (mChart.isCustomScaleEnable()) {
            // reported only: the listener changes how many points one screen shows
            mLastGesture = ChartGesture.X_ZOOM;
            float scale = totalDist / mSavedDist;
            if (l != null) l.onChartScale(event, scale, 1f, mChart);
            return;
        }
        // The pivot is always measured from the content bottom, and no can-zoom-more check is made
        // before scaling; MPAndroidChart measures from the top for an inverted axis and skips the
        // scale when no further zoom is allowed.
        ViewPortHandler h = mChart.getViewPortHandler();
        float px = mTouchPointCenter.x - h.offsetLeft();
        float py = mTouchPointCenter.y - h.contentBottom();
        if (mTouchMode == PINCH_ZOOM) {
            mLastGesture = ChartGesture.PINCH_ZOOM;
            float scale = totalDist / mSavedDist;
            float scaleX = mChart.isScaleXEnabled() ? scale : 1f;
            float scaleY = mChart.isScaleYEnabled() ? scale : 1f;
            mMatrix.set(mSavedMatrix);
            mMatrix.postScale(scaleX, scaleY, px, py);
            if (l != null) l.onChartScale(event, scaleX, scaleY, mChart);
        } else if (mTouchMode == X_ZOOM && mChart.isScaleXEnabled()) {
            mLastGesture = ChartGesture.X_ZOOM;
            float scaleX = Math.abs(event.getX(0) - event.getX(1)) / mSavedXDist;
            mMatrix.set(mSavedMatrix);
            mMatrix.postScale(scaleX, 1f, px, py);
            if (l != null) l.onChartScale(event, scaleX, 1f, mChart);
        } else if (mTouchMode == Y_ZOOM && mChart.isScaleYEnabled()) {
            mLastGesture = ChartGesture.Y_ZOOM;
            float scaleY = Math.abs(event.getY(0) - event.getY(1)) / mSavedYDist;
            mMatrix.set(mSavedMatrix);
            mMatrix.postScale(1f, scaleY, px, py);
            if (l != null) l.onChartScale(event, 1f, scaleY, mChart);
        }
    }

    private void performHighlightDrag(MotionEvent e) {
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h != null && !h.equalTo(mLastHighlighted)) {
            int[] loc = new int[2];
            mChart.getLocationOnScreen(loc);
            h.setTouch(e.getRawX(), e.getRawY(), loc[0], loc[1]);
            mLastHighlighted = h;
            mChart.highlightValue(h, true);
        }
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null && mChart.getData().getEntryCount() > 0) {
            mChart.zoom(mChart.isScaleXEnabled() ? 1.4f : 1f, mChart.isScaleYEnabled() ? 1.4f : 1f, e.getX(), e.getY());
        }
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
        // MPAndroidChart only reports a long press to the listener; here it also highlights the
        // touched value.
        if (mChart.isAutoPerformHighlight()) {
            Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
            mLastHighlighted = null;
            performHighlight(h, e);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e, mChart.getSymbol());
        if (!mChart.isHighlightPerTapEnabled() || !mChart.isAutoPerformHighlight()) return false;
        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY, mChart);
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
