/*
 * Callback invoked on a double tap in AvgChartGestureListener; its boolean result is ignored
 * there.
 */
package com.sina.lcs.stock_chart.listener;

import android.view.MotionEvent;

public interface IRequestedOrientationListener {
    boolean onRequestedOrientation(MotionEvent me);
}
