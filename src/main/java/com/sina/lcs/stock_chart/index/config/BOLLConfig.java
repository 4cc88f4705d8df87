/*
 * Configures BOLL with default parameters 26 and 2 and three lines, MID, UPPER and LOWER, colored
 * in order by the shared three-color array.
 */
package com.sina.lcs.stock_chart.index.config;

public class BOLLConfig extends ConfigBase {
    private static final int[] DEFAULT_INDEX_VALUES = {26, 2};
    private static final int[] LINE_COLORS = colorThree;
    private static final String[] INDEX_NAME = {"MID", "UPPER", "LOWER"};

    public BOLLConfig() {
        super(INDEX_BOLL, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
