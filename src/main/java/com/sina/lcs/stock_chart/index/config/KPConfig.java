/*
 * Configures the KP indicator with no parameter values and a single line named KP, which has its
 * own color.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

public class KPConfig extends ConfigBase {
    private static final int[] LINE_COLOR = {Color.parseColor("#8180ff")};
    private static final String[] INDEX_NAME={"KP"};

    public KPConfig() {
        super(INDEX_KP, new int[]{}, LINE_COLOR, INDEX_NAME);
    }

}
