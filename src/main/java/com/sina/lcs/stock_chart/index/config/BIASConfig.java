/*
 * Configures BIAS with a single default parameter of 6, one line named BIAS, and the shared
 * one-color array from ConfigBase.
 */
package com.sina.lcs.stock_chart.index.config;

public class BIASConfig extends ConfigBase {
    private static final int[] DEFAULT_INDEX_VALUES = {6};
    private static final int[] LINE_COLOR = colorOne;
    private static final String[] INDEX_NAME={"BIAS"};

    public BIASConfig() {
        super(INDEX_BIAS, DEFAULT_INDEX_VALUES, LINE_COLOR,INDEX_NAME);
    }


}
