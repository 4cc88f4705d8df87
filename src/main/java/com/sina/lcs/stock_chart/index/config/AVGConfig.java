/*
 * Configures the AVG indicator with no parameter values and two lines, price and average price,
 * each paired in order with one of its two colors.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

public class AVGConfig extends ConfigBase {

    private static final int[] LINE_COLOR = {Color.parseColor("#3076FF"),Color.parseColor("#F5A623")};
    private static final String[] INDEX_NAME={"价格","均价"};

    public AVGConfig() {
        super(INDEX_AVG, new int[]{}, LINE_COLOR,INDEX_NAME);
    }
}
