/*
 * Holds ARGB color constants for price movement and names. countColor picks the rise, fall or
 * equal color by comparing a price with a base value.
 */
package com.sina.lcs.stock_chart.constant;

import android.graphics.Color;

public class ColorValue {

    //涨
    public static final int COLOR_RISE = Color.parseColor("#F74143");
    //平
    public static final int COLOR_EQUAL = Color.parseColor("#B8B8B8");
    //跌
    public static final int COLOR_FALL = Color.parseColor("#19BD7A");

    //涨
    public static final int COLOR_RISE_UNSELECT = 0xfff22121;

    //平
    public static final int COLOR_PRICE_EQUAL = 0xff95acc3;

    //跌
    public static final int COLOR_FALL_UNSELECT = 0xff00a13e;

    //平
    public static final int COLOR_PING = 0xff517eaf;
    public static final int COLOR_EQUAL_STOCK = 0xffa5a5a5;//平

    public static final int COLOR_NAME = 0xff1a1a1a;

    //平
    public static final int COLOR_EQUAL_UNSELECT = 0xff333333;

    public static final int COLOR_NAME_UNSELECT = 0xff999999;


    /**
     * 基准值和价格比较，返回color
     *
     * @param baseVal 基准值
     * @param price 价格
     * @return 涨、跌或平对应的颜色
     */
    public static int countColor(double baseVal, double price) {
        // Example: base 10.0 and price 10.5 give COLOR_RISE, and price 9.8 gives COLOR_FALL. Equal
        // values give COLOR_EQUAL, and so does NaN on either side, because both comparisons are
        // false.
        int color = COLOR_EQUAL;
        if (price > baseVal) {
            //涨
            color = COLOR_RISE;
        } else if (price < baseVal) {
            //跌
            color = COLOR_FALL;
        }
        return color;
    }
}
