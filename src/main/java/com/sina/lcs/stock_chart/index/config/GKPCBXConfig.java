/*
 * Lazily created singleton config with no parameter values and four named lines, each with a
 * matching color. The private constructor leaves getInstance as the only way to get it, and
 * getName reports INDEX_GKPGZ.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

public class GKPCBXConfig extends ConfigBase {
    private static GKPCBXConfig instance;
    private static final int[] DEFAULT_INDEX_VALUES = new int[]{};
    private static final int[] LINE_COLORS = {Color.parseColor("#333333"),
            Color.parseColor("#D3427D"),
            Color.parseColor("#EFBF3D"),
            Color.parseColor("#ff00A000")};
    private static final String[] LINE_NAMES = new String[]{"中枢线","天","人", "地"};

    private GKPCBXConfig() {

        super(INDEX_GKPGZ, DEFAULT_INDEX_VALUES, LINE_COLORS, LINE_NAMES);
    }

    /**
     * The first call builds the instance, and later calls return that same object.
     */
    public static GKPCBXConfig getInstance() {
        if (instance == null) {
            instance = new GKPCBXConfig();
        }
        return instance;
    }
}
