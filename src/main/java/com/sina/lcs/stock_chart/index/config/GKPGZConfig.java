/*
 * Lazily created singleton config for INDEX_GKPGZ, with no parameter values and two lines, Day and
 * Week, each paired with a color. The private constructor means only getInstance can create it.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

public class GKPGZConfig extends ConfigBase {
    private static GKPGZConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{};
    private static final int[] LINE_COLORS = {Color.parseColor("#ffff484a"),
            Color.parseColor("#00ffffff")};
    private static final String[] LINE_NAMES = new String[]{"Day","Week"};

    private GKPGZConfig() {

        super(INDEX_GKPGZ, DEFAULT_INDEX_VALUES, LINE_COLORS, LINE_NAMES);
    }

    public static GKPGZConfig getInstance() {
        if (instance == null) {
            instance = new GKPGZConfig();
        }
        return instance;
    }
}
