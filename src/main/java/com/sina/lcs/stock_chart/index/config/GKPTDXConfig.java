/*
 * Lazily created singleton config for INDEX_TDX, with no parameter values and five lines: a middle
 * band, upper and lower bands, and outer upper and lower bands, each with its own color. Only
 * getInstance can create it.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

public class GKPTDXConfig extends ConfigBase {
    private static GKPTDXConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{};
    private static final int[] LINE_COLORS = {Color.parseColor("#333333"),Color.parseColor("#D3427D"),Color.parseColor("#EFBF3D"),Color.parseColor("#ff00A000"),Color.parseColor("#2100FF")};
    private static final String[] LINE_NAMES = new String[]{"中轨","上轨","下轨","上上轨","下下轨"};

    private GKPTDXConfig() {
        super(INDEX_TDX, DEFAULT_INDEX_VALUES, LINE_COLORS,LINE_NAMES);
    }

    /**
     * The first call builds the instance, and every later call returns it.
     */
    public static GKPTDXConfig getInstance() {
        if (instance == null) {
            instance = new GKPTDXConfig();
        }
        return instance;
    }
}
