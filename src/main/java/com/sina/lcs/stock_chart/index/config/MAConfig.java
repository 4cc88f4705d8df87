/*
 * Configures MA with default periods 5, 10 and 20, which match the line names MA5, MA10 and MA20,
 * and colors the lines with the shared three-color array.
 */
package com.sina.lcs.stock_chart.index.config;

public class MAConfig extends ConfigBase {
    private static final int[] DEFAULT_INDEX_VALUES = {5,10,20};
    private static final int[] LINE_COLORS = colorThree;
    private static final String[] INDEX_NAME={"MA5","MA10","MA20"};

    public MAConfig() {
        super(INDEX_MA, DEFAULT_INDEX_VALUES, LINE_COLORS,INDEX_NAME);
    }
}
