/*
 * Configures the price range indicator with three lines: pressure, current price and support. Its
 * color and name arrays are public.
 */
package com.sina.lcs.stock_chart.index.config;

public class PriceChangeConfig extends ConfigBase {
    public static final int[] LINE_COLORS = colorThree;
    public static final String[] INDEX_NAME = {"压力","现价","支撑"};

    public PriceChangeConfig() {
        super(INDEX_PRICE_RANGE, new int[]{}, LINE_COLORS, INDEX_NAME);
    }
}
