/*
 * Configures WR with default parameters 10 and 6 and two lines, WR1 and WR2, colored by the shared
 * two-color array.
 */
package com.sina.lcs.stock_chart.index.config;

public class WRConfig extends ConfigBase {
    private static final int[] DEFAULT_INDEX_VALUES = {10,6};
    private static final int[] LINE_COLORS = colorTwo;
    private static final String[] INDEX_NAME={"WR1","WR2"};

    public WRConfig() {
        super(INDEX_WR, DEFAULT_INDEX_VALUES, LINE_COLORS,INDEX_NAME);
    }
}
