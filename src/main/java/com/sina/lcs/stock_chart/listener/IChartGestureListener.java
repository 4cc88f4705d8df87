/*
 * Single callback for a single tap, given the touch event and a title.
 */
package com.sina.lcs.stock_chart.listener;

import android.view.MotionEvent;

public interface IChartGestureListener {
    void onSingleTap(MotionEvent me, String title);
}
