/*
 * Declares the callback that runs when a chart switches indicators, passing the chart view and the
 * old and new indicator names; DEFAULT only logs the pair at debug level.
 */
package com.sina.lcs.stock_chart.listener;

import android.util.Log;
import android.view.View;

/**
 * 指标切换回调
 *
 */
public interface OnIndexChangedListener {
    /**
     * 指标切换回调
     * @param chart 图表
     * @param prevIndex 前一个指标
     * @param newIndex 新的指标
     */
    void onIndexSwitched(View chart, String prevIndex, String newIndex);
    OnIndexChangedListener DEFAULT = new OnIndexChangedListener() {
        @Override
        public void onIndexSwitched(View chart, String prevIndex, String newIndex) {
            Log.d("OnIndexChangedListener", "===previousIndex: " + prevIndex + ", currentIndex: " + newIndex);
        }
    };
}
