/*
 * Configures CCI with a single default parameter of 14, one line named CCI, and the shared
 * one-color array from ConfigBase.
 */
package com.sina.lcs.stock_chart.index.config;

public class CCIConfig extends ConfigBase {
    private static final int[] DEFAULT_INDEX_VALUES = {14};
    private static final int[] LINE_COLORS = colorOne;
    private static final String[] INDEX_NAME = {"CCI"};

    public CCIConfig() {
        super(INDEX_CCI, DEFAULT_INDEX_VALUES, LINE_COLORS, INDEX_NAME);
    }
}
