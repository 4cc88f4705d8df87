package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Formatter for labels on a Y axis.
 */
public interface YAxisValueFormatter {
    /**
     * 返回格式化后的字符串
     *
     * @param value         值
     * @param yAxis         YAxis对象
     * @return 要显示的值
     */
    String getFormattedValue(float value, YAxis yAxis);
}
