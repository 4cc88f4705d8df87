/*
 * Configures the volume indicator with no parameter values and a single line, named for trading
 * volume, with its own color.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

public class VOLUMEConfig extends ConfigBase {
    private static final int[] LINE_COLORS = {Color.parseColor("#CF429E")};
    private static final String[] INDEX_NAME={"成交量"};

    public VOLUMEConfig() {
        super(INDEX_VOLUME, new int[]{}, LINE_COLORS,INDEX_NAME);
    }
}
