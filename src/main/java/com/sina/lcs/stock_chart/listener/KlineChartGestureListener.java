/*
 * Turns chart gesture callbacks into a window bounded by startIndex and endIndex over dataSize
 * points, plus a highlight mode, and sends each change to registered GestureObservers through
 * GestureObservable. Drags and flings shift the window by whole points, and pinch scaling resizes
 * it to between 20 and 120 points. A long press enters highlight mode, in which touch-down and
 * drag events move the highlight instead of the window and scaling is ignored. Ending a gesture
 * near the first point asks the paging listener for history, and dragging past the last point asks
 * for future data. Callers report new data through initDataSize, fixDataSize or
 * fixDataSizeForHistory. The drag, fling and gesture-end handlers share startPoint, movedPx and
 * isDraging.
 */
package com.sina.lcs.stock_chart.listener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.database.Observable;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;

import org.joda.time.DateTime;

/**
 * K线图手势监听
 */
public class KlineChartGestureListener implements OnChartGestureListener {

    private static final String TAG = "KlineGestureListener";
    /**
     * Page size that initDataSize restores each time a new data set is loaded.
     */
    public static final int DEFAULT_DATA_NUMBER = 50;
    /**
     * Lower and upper bounds that onChartScale clamps dataNumberOnePage to.
     */
    private static final int MIN_DATA_NUMBER_ONE_PAGE = 20;
    private static final int MAX_DATA_NUMBER_ONE_PAGE = 120;
    /**
     * 默认显示的数据
     */
    private int dataNumberOnePage = DEFAULT_DATA_NUMBER;
    /**
     * Total number of loaded points; limitEndIndex caps endIndex at this value.
     */
    private int dataSize;
    /**
     * Window edges sent to observers: onDrag and onChartScale move them, and the fix methods shift
     * them when data is added.
     */
    private int startIndex;
    private int endIndex;

    /**
     * When true, every gesture end clears the highlight; when false, a single tap clears it
     * instead.
     */
    private boolean isHideHighlightWhenTouchUp = false;

    public static final String GESTURE_DRAG = "drag";
    public static final String GESTURE_SCALE = "scale";

    /**
     * Set at touch-down unless a double tap is in progress, and cleared at gesture end, so a long
     * press starts highlight mode only outside a double-tap sequence.
     */
    private boolean isLongEnable;
    private boolean isDoubleClick;
    /**
     * Becomes true only once a drag or fling has actually shifted the window, so onChartDragEnd
     * fires only after a real move.
     */
    private boolean isDraging;
    private QuotationChartViewModel mChartViewModel;

    /**
     * 开始点，用于计算移动的距离
     */
    private PointF startPoint = new PointF();
    /**
     * 滑动的距离
     */
    private float movedPx;

    private IChartGestureListener chartGesTureListener;

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getDataNumberOnePage() {
        return dataNumberOnePage;
    }

    public boolean isHideHighlightWhenTouchUp() {
        return isHideHighlightWhenTouchUp;
    }

    public void setChartDragListener(ChartDragListener chartDragListener) {
        this.chartDragListener = chartDragListener;
    }

    public void setChartGesTureListener(IChartGestureListener chartGesTureListener) {
        this.chartGesTureListener = chartGesTureListener;
    }

    public void setIsHideHighLightWhenTouchUp(boolean isHideHighlightWhenTouchUp) {
        this.isHideHighlightWhenTouchUp = isHideHighlightWhenTouchUp;
    }

    public void setRequestedOrientationListener(IRequestedOrientationListener requestedOrientationListener) {
        this.requestedOrientationListener = requestedOrientationListener;
    }

    public void setQuotationChartViewModel(QuotationChartViewModel mQuotationChartViewModel) {
        this.mChartViewModel = mQuotationChartViewModel;
    }

    private final GestureObservable observable = new GestureObservable();
    private IRequestedOrientationListener requestedOrientationListener;

    @Override
    public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("TAG", "----TouchEvent onChartGestureStart " + motionEvent.getAction());
        // A new touch stops any running fling animation so the two do not both shift the window.
        // This comes first: the cancel ends the fling's gesture and clears the state set below.
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator = null;
        }
        // On the second touch of a double tap, long press stays disabled until onChartGestureEnd
        // resets isDoubleClick.
        if (!isDoubleClick) {
            isLongEnable = true;
        }
        isDraging = false;
        // onChartDrag measures displacement from this point; movedPx is reset so the first drag
        // event counts the full distance.
        startPoint.set(motionEvent.getX(), motionEvent.getY());
        movedPx = 0;
        // In highlight mode, touching down moves the highlight to the finger at once.
        if (showingHighlight) {
            performHighlight(motionEvent);
        }
    }

    @Override
    public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("TAG", "----TouchEvent onChartGestureEnd " + motionEvent.getAction());
        isLongEnable = false;
        isDoubleClick = false;

        // 接近数据起点时，请求前面的历史数据
        if (startIndex <= INDEX_TO_QUERY_HISTORY && pagingListener != null) {
            pagingListener.onQueryHistory();
        }

        // A zero x marks that no gesture is active; onChartDrag and onChartFling return early on
        // it.
        startPoint.set(0, 0);
        movedPx = 0;
        if (isHideHighlightWhenTouchUp) {
            hideHighlight();
    }
        if (isDraging) {
            isDraging = false;
            if (chartDragListener != null) {
                chartDragListener.onChartDragEnd();
    }
    }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChartLongPressed(MotionEvent motionEvent) {
        // showingHighlight must be set first, because performHighlight does nothing while it is
        // false.
        if (isLongEnable && !showingHighlight) {
            showingHighlight = true;
            Log.i("TAG", "----TouchEvent performHighlight " + motionEvent.getAction());
            performHighlight(motionEvent);
            if (mChartViewModel != null){
                mChartViewModel.showKLineHighLight.setValue(true);
    }
    }
    }

    @Override
    public void onChartDoubleTapped(MotionEvent motionEvent) {
        // A double tap blocks long press for the rest of the sequence and forwards the event to
        // the orientation listener.
        isLongEnable = false;
        isDoubleClick = true;
        Log.i("TAG", "----TouchEvent onChartDoubleTapped " + motionEvent.getAction());
        if (requestedOrientationListener != null){
            requestedOrientationListener.onRequestedOrientation(motionEvent);
        }
    }

    private int limitEndIndex(int endIndex) {
        return Math.min(endIndex, dataSize);
    }

    private int limitStartIndex(int startIndex) {
        return Math.max(startIndex, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChartDrag(MotionEvent motionEvent, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {
        if (showingHighlight) {
            performHighlight(motionEvent);
        } else {
            // No start point is recorded, for example after a gesture has ended.
            if (startPoint.x == 0) {
                return;
            }
            float distance = chart.getDistanceBetweenData();
            // movedPx holds the pixels already turned into window shifts, so this is only the
            // unapplied part; it is positive when the finger moves left.
            float currentMovedPx = startPoint.x - motionEvent.getX() - movedPx;
            float moved = currentMovedPx * chart.getScaleX();
            // Moves shorter than one point spacing are not applied. Example: spacing 10, scaleX 1,
            // finger 25px left gives onDrag(-2), and the whole 25px is added to movedPx.
            if (Math.abs(moved) < distance) {
                return;
            }
            isDraging = true;
            movedPx += currentMovedPx;
            // 往后移动，-moved<0；往前移动，-moved>0
            onDrag((int) (-moved / distance), chart);
            // Fires on every event that shifts the window, not only the first.
            if (chartDragListener != null) {
                chartDragListener.onChartDragStart();
            }
        }
    }

    private ValueAnimator valueAnimator;

    @SuppressWarnings("unchecked")
    @Override
    public void onChartSingleTapped(MotionEvent motionEvent, String symbol) {
        // When the highlight survives touch-up, a single tap is what clears it.
        if (!isHideHighlightWhenTouchUp) {
        hideHighlight();
        }
        if (chartGesTureListener != null) {
            chartGesTureListener.onSingleTap(motionEvent, symbol);
        }
    }

    /**
     * Chart translation is ignored; the window moves only through onChartDrag and onChartFling.
     */
    @Override
    public void onChartTranslate(MotionEvent motionEvent, float v, float v1) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {
        // movedPx is set equal to the release x, so each frame's currentMovedPx starts from the
        // fling offset alone rather than the finger's drag distance.
        startPoint.set(me2.getX(), me2.getY());
        movedPx = startPoint.x;
        if (startPoint.x == 0) {
            return;
        }
        long lastTime = 2000;
        // Duration is 2000 ms above 8000 px/s and proportional between 500 and 8000 (4000 px/s
        // gives 1000 ms); at 500 px/s or less there is no fling.
        if (velocityX > 8000 || velocityX < -8000) {
            lastTime = 2000;
        } else if (velocityX > 500 || velocityX < -500) {
            lastTime = Math.abs((long) (lastTime * (velocityX / 8000)));
        } else {
            //速度过小，不做惯性滑动
            return;
        }
        final long animatorTime = lastTime;
        // v is in px per ms; since a equals v / lastTime, l equals v, so allMovePx = v*T - v*v/2.
        // Example: 4000 px/s gives v 4, T 1000 and allMovePx 3992, and the applied offset reaches
        // 3992/5, about 798px.
        float v = velocityX / 1000;
        float a = v / lastTime;
        int end = 0;
        valueAnimator = ValueAnimator.ofInt((int) (v), end);
        valueAnimator.setDuration(lastTime);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(valueAnimator -> {
            // The eased fraction from DecelerateInterpolator drives the offset, so the shifts slow
            // down toward the end.
            float value = valueAnimator.getAnimatedFraction();
            float l = a * animatorTime;
            float distance = chart.getDistanceBetweenData();
            float allMovePx = v * animatorTime - l * l / 2;

            // Same accumulation as onChartDrag: a positive velocityX gives a negative offset, so
            // onDrag receives a positive count and moves to earlier data.
            float currentMovedPx = startPoint.x - allMovePx * value / 5 - movedPx;
            float moved2 = currentMovedPx * chart.getScaleX();
            if (Math.abs(moved2) < distance) {
                return;
            }
            isDraging = true;
            movedPx += currentMovedPx;
            // 往后移动，-moved<0；往前移动，-moved>0
            onDrag((int) (-moved2 / distance), chart);
            if (chartDragListener != null) {
                chartDragListener.onChartDragStart();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isLongEnable = false;
                isDoubleClick = false;

                startPoint.set(0, 0);
                movedPx = 0;
                if (isHideHighlightWhenTouchUp) {
                    hideHighlight();
    }
                if (isDraging) {
                    isDraging = false;
                    if (chartDragListener != null) {
                        chartDragListener.onChartDragEnd();
        }
    }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

                isLongEnable = false;
                isDoubleClick = false;

                startPoint.set(0, 0);
                movedPx = 0;
                if (isHideHighlightWhenTouchUp) {
                    hideHighlight();
    }
                if (isDraging) {
                    isDraging = false;
                    if (chartDragListener != null) {
                        chartDragListener.onChartDragEnd();
    }
    }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Working copy of the new start index, written by onDrag.
     */
    int start;

    /**
     * 功能描述 拖拽视图，视图发生滑动
     *
     * @param moved 移动的点数
     */
    private void onDrag(int moved, BarLineChartBase chart) {

        // Maps the right content edge from pixels to an x value; adding 1 gives the visible point
        // count. Example: 49.3 gives ceil 50 and midCeil 25.
        float[] px = new float[]{0f, 0f};
        px[0] = chart.getViewPortHandler().contentRight();
        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(px);
        int ceil = (int) px[0] + 1; // 可见点数
        int midCeil = ceil / 2; // 屏幕中间的点，手动调节起点用

        // A positive count moves the window to earlier data, and a negative count to later data.
        start = startIndex - moved;
        int end = start + ceil;
        Log.d(TAG, String.format("===onDrag, startIndex:%d, endIndex:%d, moved:%d, start:%d, end:%d, Time:%s", startIndex, endIndex, moved, start, end, DateTime.now().toString()));
        // Pinned at 0, the window is rebuilt from dataNumberOnePage rather than from the visible
        // count.
        if (start < 0) {//左边越界
            start = 0;
            end = limitEndIndex(start + dataNumberOnePage);
        }
        // Going past the last point requests future data and pins end to dataSize.
        if (end > dataSize) {//右边越界
            if (pagingListener != null) {
                pagingListener.onQueryFuture();
            }
            end = dataSize;
        }
        // Example: dataSize 200, midCeil 25 and start 190 give end 200; since 10 < 25, start
        // becomes 175, so the last point can be dragged only as far as mid-screen.
        if (end == dataSize && end - start < midCeil) { // 尾部，最小数据，中间值分割线
            start = limitStartIndex(end - midCeil);
        }
        startIndex = start;
        endIndex = end;
        Log.d(TAG, "===onDrag complete, startIndex: " + startIndex + ", endIndex: " + endIndex);
        // Drags pass 0 as the page size; scaling passes the new size.
        updateChart(0, GESTURE_DRAG);

    }

    /**
     * 功能描述 缩放改变视图大小
     */
    @Override
    public void onChartScale(MotionEvent motionEvent, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {
        if (showingHighlight) {
            return;
        }
        // Current points per screen, as reported by the chart's x-axis transformer.
        int oldDataNumber = chart.getRendererXAxis().getTransformer().getPerScreenNumber();


        // The divisor damps the pinch factor before clamping to 20..120. Example: 50 points at
        // scaleX 1.5 gives 50/1.1 = 45.45, which becomes 46; at scaleX 0.5 it gives 55.6, which
        // becomes 56.
        dataNumberOnePage = (int) Math.ceil(Math.min(Math.max(oldDataNumber / ((scaleX - 1) / 5 + 1), MIN_DATA_NUMBER_ONE_PAGE), MAX_DATA_NUMBER_ONE_PAGE));

        Log.d(TAG, "dataNumberOnePage: " + dataNumberOnePage);
        if (dataNumberOnePage != oldDataNumber) {
            // At the left edge the start stays at 0 and the end moves; otherwise endIndex stays
            // fixed and the start moves.
            if (startIndex == 0) {
                endIndex = limitEndIndex(startIndex + dataNumberOnePage);
            } else {
                startIndex = endIndex - dataNumberOnePage;
                startIndex = limitStartIndex(startIndex);
            }
            updateChart(dataNumberOnePage, GESTURE_SCALE);
        }
    }

    /**
     * Shows the last 50 points, or all of them when there are fewer: dataSize 30 gives 0..30.
     */
    public void initDataSize(int dataSize) {
        dataNumberOnePage = DEFAULT_DATA_NUMBER;

        this.dataSize = dataSize;
        endIndex = dataSize;
        startIndex = limitStartIndex(dataSize - dataNumberOnePage);
    }

    /**
     * Appended data: a window already at the right edge follows the new end, and its start moves
     * too only when the window is a full page. Example: 150..200 with 1 new point becomes
     * 151..201. A window scrolled back stays where it is.
     */
    public void fixDataSize(int newDataSize) {
        if (endIndex == dataSize) {
            int diff = newDataSize - dataSize;
            if (endIndex - startIndex == dataNumberOnePage) {
                startIndex = Math.max(0, startIndex + diff);
            }
            endIndex = Math.max(0, endIndex + diff);
        }
        dataSize = newDataSize;
    }

    /**
     * Prepended data shifts existing indexes by diff, so the same points stay visible. Example:
     * start 10 with 100 added becomes 110, and the end becomes 160 with a page of 50.
     */
    public void fixDataSizeForHistory(int newDataSize) {
        int diff = newDataSize - dataSize;
        dataSize = newDataSize;
        startIndex = startIndex + diff;
        endIndex = limitEndIndex(startIndex + dataNumberOnePage);
    }

    public void registerObserver(GestureObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(GestureObserver observer) {
        observable.unregisterObserver(observer);
    }

    private void updateChart(int dataNumber, String updateMode) {
        observable.updateChart(dataNumber, updateMode);
    }

    private void performHighlight(MotionEvent motionEvent) {
        // Highlight events reach observers only while highlight mode is on.
        if (!showingHighlight) return;
        observable.performHighlight(motionEvent);

    }

    /**
     * Set by a long press and cleared by hideHighlight; while true, drags move the highlight and
     * scaling is ignored.
     */
    private boolean showingHighlight;

    public void hideHighlight() {
        if (observable == null) return;
        showingHighlight = false;
        observable.hideHighlight();
        // Lets other views follow the highlight state through the view model.
        if (mChartViewModel != null){
            mChartViewModel.showKLineHighLight.setValue(false);
        }
    }

    /**
     * updateChartOfGesture receives the page size (0 for drags), the window edges and GESTURE_DRAG
     * or GESTURE_SCALE.
     */
    public interface GestureObserver {
        void updateChartOfGesture(int defaultLeftMaxCount, int startIndex, int endIndex, String updateMode);

        void showHighlight(MotionEvent motionEvent);

        void hideHighlight();
    }

    private ChartDragListener chartDragListener;

    /**
     * Reads the outer startIndex and endIndex at dispatch time and calls observers in registration
     * order.
     */
    public final class GestureObservable extends Observable<GestureObserver> {

        public void updateChart(int dataNumber, String updateMode) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).updateChartOfGesture(dataNumber, startIndex, endIndex, updateMode);
            }
        }

        public void performHighlight(MotionEvent motionEvent) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(motionEvent);
            }
        }

        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Returns quietly on null or an unregistered observer, where android.database.Observable
         * would throw IllegalArgumentException.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
            if (observer == null) {
                return;
            }
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index == -1) {
                    return;
                }
                mObservers.remove(index);
            }
        }
    }

    /**
     * History is requested when a gesture ends with startIndex at or below this value.
     */
    private static final int INDEX_TO_QUERY_HISTORY = 50;
    /**
     * Starts as the no-op EMPTY; removePagingListener sets it to null, which the call sites check
     * for.
     */
    private OnPagingListener pagingListener = OnPagingListener.EMPTY;

    public void setPagingListener(OnPagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }
    public void removePagingListener() {
        this.pagingListener = null;
    }
    public interface OnPagingListener {
        OnPagingListener EMPTY = new OnPagingListener() {
            @Override
            public void onQueryHistory() {
            }

            @Override
            public void onQueryFuture() {
            }
        };

        /**
         * 查看历史数据
         */
        void onQueryHistory();

        /**
         * 查询未来数据
         */
        void onQueryFuture();
    }

}
