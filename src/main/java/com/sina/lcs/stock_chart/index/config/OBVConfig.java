/*
 * Configures OBV with no parameter values, one line named OBV, and the shared single color.
 */
package com.sina.lcs.stock_chart.index.config;

public class OBVConfig extends ConfigBase {
    private static final int[] LINE_COLORS = colorOne;
    private static final String[] INDEX_NAME={"OBV"};

    public OBVConfig() {
        super(INDEX_OBV, new int[]{}, LINE_COLORS,INDEX_NAME);
    }
}
