/*
 * Declares the callback for chart tab switches, which receives the old and new LineType with the
 * tab name, plus a signal-info query; EMPTY ignores switches and always answers false.
 */
package com.sina.lcs.stock_chart.listener;

import com.sina.lcs.stock_chart.model.LineType;

/**
 * 标签页选中回调
 *
 */
public interface OnChartTabListener {
    /**
     * 标签页选中回调
     * @param oldLineType
     * @param newLineType
     */
    void onLineTypeChanged(LineType oldLineType, LineType newLineType, String tabName);

    boolean displaySignalInfo();

    OnChartTabListener EMPTY = new OnChartTabListener() {
        @Override
        public void onLineTypeChanged(LineType oldLineType, LineType newLineType, String tabName) {
        }

        @Override
        public boolean displaySignalInfo() {
            return false;
        }
    };
}
