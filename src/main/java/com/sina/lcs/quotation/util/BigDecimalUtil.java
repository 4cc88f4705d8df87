/*
 * Forwards format, scale and sub unchanged to the chart library's helper, so both places round
 * alike; formatNumForBuySell builds on format.
 */
package com.sina.lcs.quotation.util;

/**
 * Decimal helpers of the quote pages: the arithmetic is the chart library's
 * (com.sina.lcs.stock_chart.util.BigDecimalUtil); only the buy/sell volume text is added here.
 */
public class BigDecimalUtil {

    public static String format(double value, int precision) {
        return com.sina.lcs.stock_chart.util.BigDecimalUtil.format(value, precision);
    }

    public static double scale(double v, int scale) {
        return com.sina.lcs.stock_chart.util.BigDecimalUtil.scale(v, scale);
    }

    public static double sub(double v1, double v2) {
        return com.sina.lcs.stock_chart.util.BigDecimalUtil.sub(v1, v2);
    }

    /**
     * 买卖股数: under 10,000 as is, then in 万 and 亿 with two decimals, e.g. 1234567 gives "123.46万".
     */
    public static String formatNumForBuySell(long value) {
        // Tests the size on the absolute value but divides the signed value, so -250000000 gives
        // -2.5 formatted with 亿. Math.abs(Long.MIN_VALUE) stays negative, so that one value takes
        // the first branch.
        long abs = Math.abs(value);
        if (abs < 10000L) {
            return String.valueOf(value);
        } else if (abs < 100000000L) {
            return format(value / 10000d, 2) + "万";
        } else {
            return format(value / 100000000d, 2) + "亿";
        }
    }
}
