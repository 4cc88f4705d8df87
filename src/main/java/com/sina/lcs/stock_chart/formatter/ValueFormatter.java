/*
 * Callback contract for turning a chart value, together with its MPAndroidChart entry and viewport
 * handler, into display text.
 */
package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {
    /**
     * 返回格式化后的字符串
     */
    String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler);
}
