/*
 * Configures KDJ with default parameters 9, 3 and 3 and lines K, D and J, colored by the shared
 * three-color array.
 */
package com.sina.lcs.stock_chart.index.config;

public class KDJConfig extends ConfigBase {
    private static final int[] DEFAULT_INDEX_VALUES = {9, 3, 3};
    private static final int[] LINE_COLORS = colorThree;
    private static final String[] INDEX_NAME={"K","D","J"};
    public KDJConfig() {
        super(INDEX_KDJ, DEFAULT_INDEX_VALUES, LINE_COLORS,INDEX_NAME);
    }
}
