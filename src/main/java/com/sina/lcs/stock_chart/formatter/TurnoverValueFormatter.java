/*
 * Turns a turnover amount into a short currency label for both chart values and Y-axis labels,
 * because both callbacks delegate to the one private format method. Each amount is scaled into one
 * of three magnitude bands and rounded half-up to two decimals.
 */
package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;

public class TurnoverValueFormatter implements ValueFormatter, YAxisValueFormatter {

    private static final int TEN_THOUSAND = 10000;
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final String UNIT_TEN_THOUSAND = "万";
    private static final String UNIT_HUNDRED_MILLION = "亿";
    private static final String DEFAULT_UNIT = "元";

    @Override
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        return format(value);
    }

    /**
     * The raw value picks the band: below 10000 stays in the base unit, below 100000000 is divided
     * by 10000, and anything larger is divided by 100000000. Negative values fall into the first
     * band. For example, 123456 gives 12.3456, which rounds to 12.35万.
     */
    private String format(float value) {
        if (value < TEN_THOUSAND) {//小于1W
            // The BigDecimal is built from the exact binary value of the float, so HALF_UP rounds
            // that stored value, not a decimal literal.
            return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + DEFAULT_UNIT;
        }
        if (value < A_HUNDRED_MILLION) {//大于1W小于1亿
            return new BigDecimal(value * 1.0 / TEN_THOUSAND).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + UNIT_TEN_THOUSAND;
        }
        return new BigDecimal(value *1.0/ A_HUNDRED_MILLION).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + UNIT_HUNDRED_MILLION;
    }

    private String formatDigit(float value) {
        return String.format("%.01f", value);
    }

    @Override
    public String getFormattedValue(float value, YAxis axis) {
        return format(value);
    }
}
