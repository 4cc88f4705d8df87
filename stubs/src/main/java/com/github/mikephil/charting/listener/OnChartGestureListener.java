// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/** Gestures a chart reports while it is touched. */
public interface OnChartGestureListener {
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    /** symbol: the chart's symbol (Chart.setSymbol), may be null. */
    void onChartSingleTapped(MotionEvent me, String symbol);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY,
                      BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);

    /**
     * scaleX/scaleY: the zoom step applied; with custom scaling (setCustomScaleEnable) nothing is
     * applied and scaleX is the pinch spread relative to its start.
     */
    void onChartScale(MotionEvent me, float scaleX, float scaleY,
                      BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);

    void onChartTranslate(MotionEvent me, float dX, float dY);

    /** Every move of a one-finger drag. */
    void onChartDrag(MotionEvent me,
                     BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);
}
