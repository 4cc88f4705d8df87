/*
 * Tracks touch gestures on a chart to show and hide a highlight, relaying them to registered
 * GestureObservers through GestureObservable. A long press starts highlighting only when the
 * current gesture began without a double tap. While showingHighlight is set, gesture starts and
 * drags keep forwarding the touch point. Either a single tap or the end of a gesture hides the
 * highlight, chosen by isHideHighlightWhenTouchUp, and the optional view model's showAvgHighLight
 * mirrors the shown state.
 */
package com.sina.lcs.stock_chart.listener;

import android.database.Observable;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;

/**
 * ChartView手势监听类
 */

public class AvgChartGestureListener implements OnChartGestureListener {
    public boolean isHideHighlightWhenTouchUp() {
        return isHideHighlightWhenTouchUp;
    }

    public void setIsHideHighLightWhenTouchUp(boolean isHideHighLightWhenTouchUp) {
        this.isHideHighlightWhenTouchUp = isHideHighLightWhenTouchUp;
    }

    /**
     * 为false时单击隐藏highlight，为true时手势停止时隐藏highlight
     */
    private boolean isHideHighlightWhenTouchUp = false;

    /**
     * Set by a double tap and cleared at gesture end; while it is set, a new gesture start does
     * not enable long press.
     */
    private boolean isDoubleClick;
    private boolean showingHighlight;
    /**
     * Gate for onChartLongPressed: true from gesture start to gesture end unless a double tap
     * cleared it.
     */
    private boolean isLongEnable;
    private IRequestedOrientationListener requestedOrientationListener;
    private final GestureObservable observable = new GestureObservable();
    private QuotationChartViewModel mChartViewModel;

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (!isDoubleClick) {
            isLongEnable = true;
        }
        if (showingHighlight) {
            performHighlight(me);
        }
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        isLongEnable = false;
        isDoubleClick = false;

        if(isHideHighlightWhenTouchUp){   //手势停止时隐藏highlight
            hideHighlight();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        // Repeated long presses while already highlighting do nothing, so the view model is set
        // only once per show.
        if (!isLongEnable || showingHighlight) {
            return;
        }
        showingHighlight = true;
        performHighlight(me);
        if (mChartViewModel != null) {
            mChartViewModel.showAvgHighLight.setValue(true);
        }
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        // Blocks long-press highlighting for the rest of this gesture before handing the event to
        // the orientation listener, if one is set.
        isDoubleClick = true;
        isLongEnable = false;
        if (requestedOrientationListener != null) {
            requestedOrientationListener.onRequestedOrientation(me);
        }
    }

    @Override
    public void onChartSingleTapped(MotionEvent me, String symbol) {
        if(!isHideHighlightWhenTouchUp){   //单击隐藏高亮
            hideHighlight();
        }
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {
        if (showingHighlight) {
            performHighlight(me);
        }
    }

    /**
     * Changes the flag without notifying observers or the view model.
     */
    public void setShowingHighlight(boolean showingHighlight) {
        this.showingHighlight = showingHighlight;
    }

    public void registerObserver(GestureObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(GestureObserver observer) {
        observable.unregisterObserver(observer);
    }

    //显示highlight
    private void performHighlight(MotionEvent me) {
        // Events are dropped unless a long press or setShowingHighlight turned highlighting on.
        if (!showingHighlight) {
            return;
        }
        observable.showHighlight(me);
    }

    //隐藏highlight
    public void hideHighlight() {
        if (observable != null) {
            // Clears the flag before notifying, so later drags stop forwarding points until the
            // next long press.
            showingHighlight = false;
            observable.hideHighlight();
            if (mChartViewModel != null) {
                mChartViewModel.showAvgHighLight.setValue(false);
            }
        }
    }

    /**
     * 是否可进行横屏处理
     */
    public void setRequestedOrientationListener(IRequestedOrientationListener rotationListener) {
        this.requestedOrientationListener = rotationListener;
    }

    public void setQuotationChartViewModel(QuotationChartViewModel mChartViewModel) {
        this.mChartViewModel = mChartViewModel;
    }

    public final class GestureObservable extends Observable<GestureObserver> {
        public void showHighlight(MotionEvent me) {
            // Observers are called in registration order.
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(me);
            }
        }

        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Ignores a null or unregistered observer, where the base Observable would throw, so
         * unregistering twice is harmless.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
            if (observer == null) return;
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index == -1) return;
                mObservers.remove(index);
            }
        }
    }

    /**
     * Receivers of highlight events; showHighlight gets the raw touch event of each forwarded
     * gesture step.
     */
    public interface GestureObserver {
        void showHighlight(MotionEvent me);

        void hideHighlight();
    }

}
