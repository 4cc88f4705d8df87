/*
 * Formats a double with two decimals by passing a scale of 2 to BigDecimalUtil.format.
 */
package com.sina.lcs.aquote.utils;

import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.text.DecimalFormat;

public class NumberUtil {

    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * 保留2位小数
     * 数字格式化
     */
    public static String formatWithTwoDecimal(double data) {
        return BigDecimalUtil.format(data, 2);
    }
}
