/*
 * Callbacks fired when a chart drag begins and when it ends.
 */
package com.sina.lcs.stock_chart.listener;

public interface ChartDragListener {
    void onChartDragStart();
    void onChartDragEnd();
}
