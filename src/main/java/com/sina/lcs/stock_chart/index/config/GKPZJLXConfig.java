/*
 * Lazily created singleton config for INDEX_ZJLX, with no parameter values and two lines, fund
 * flow and HSL, each paired with a color. The private constructor means only getInstance can
 * create it.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

public class GKPZJLXConfig extends ConfigBase {
    private static GKPZJLXConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{};
    private static final int[] LINE_COLORS = {Color.parseColor("#ffff484a"),
            Color.parseColor("#00ffffff")};
    private static final String[] LINE_NAMES = new String[]{"资金流量","HSL"};

    private GKPZJLXConfig() {

        super(INDEX_ZJLX, DEFAULT_INDEX_VALUES, LINE_COLORS, LINE_NAMES);
    }

    public static GKPZJLXConfig getInstance() {
        if (instance == null) {
            instance = new GKPZJLXConfig();
        }
        return instance;
    }
}
