/*
 * Configures RSI with default parameters 12 and 6 and two lines, RSI1 and RSI2, colored by the
 * shared two-color array.
 */
package com.sina.lcs.stock_chart.index.config;

public class RSIConfig extends ConfigBase {
    private static final int[] LINE_COLORS = colorTwo;
    private static final int[] DEFAULT_INDEX_VALUES = {12, 6};
    private static final String[] INDEX_NAME={"RSI1","RSI2"};

    public RSIConfig() {
        super(INDEX_RSI, DEFAULT_INDEX_VALUES, LINE_COLORS,INDEX_NAME);
    }
}
