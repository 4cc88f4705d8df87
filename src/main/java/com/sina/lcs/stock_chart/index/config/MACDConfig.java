/*
 * Configures MACD with default parameters 12, 9 and 26 and lines DIFF, DEA and MACD, colored in
 * order by the shared three-color array.
 */
package com.sina.lcs.stock_chart.index.config;

public class MACDConfig extends ConfigBase {
    private static final int[] DEFAULT_INDEX_VALUES = {12, 9, 26};
    private static final int[] LINE_COLORS = colorThree;
    private static final String[] INDEX_NAME={"DIFF","DEA","MACD"};

    public MACDConfig() {
        super(INDEX_MACD, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
