/*
 * Holds three fixed string constants that can be shown as text for missing values.
 */
package com.sina.lcs.stock_chart.constant;

public class DefValue {

    public static final String NULL_TXT0 = "";

    public static final String NULL_TXT1 = "--";

    public static final String NULL_TXT2 = "暂无数据";
}
