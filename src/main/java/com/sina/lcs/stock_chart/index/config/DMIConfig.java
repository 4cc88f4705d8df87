/*
 * Configures DMI with default parameters 14 and 6 and four lines, PDI, MDI, ADX and ADXR, colored
 * by the shared four-color array.
 */
package com.sina.lcs.stock_chart.index.config;

public class DMIConfig extends ConfigBase {
    private static final int[] DEFAULT_INDEX_VALUES = {14,6};
    private static final int[] LINE_COLORS = colorFour;
    private static final String[] INDEX_NAME = {"PDI","MDI","ADX","ADXR"};

    public DMIConfig() {
        super(INDEX_DMI, DEFAULT_INDEX_VALUES, LINE_COLORS,INDEX_NAME);
    }
}
