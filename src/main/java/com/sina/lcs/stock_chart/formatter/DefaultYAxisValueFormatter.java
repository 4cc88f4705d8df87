/*
 * Turns a Y-axis value into text with a fixed number of decimals, rebuilding the format pattern
 * from the current digit count on every call, so a setDigits change shows at the next label drawn.
 */
package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/**
 * Y-axis labels of the charts with a fixed number of decimals (the stock's price digits).
 */
public class DefaultYAxisValueFormatter implements IAxisValueFormatter {

    private int digits;

    public DefaultYAxisValueFormatter(int digits) {
        this.digits = digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Negative digits are clamped to zero, so -1 gives "%.0f"; Locale.US keeps a dot as the
        // separator, e.g. 3.14159 with digits 2 gives "3.14".
        return String.format(Locale.US, "%." + Math.max(0, digits) + "f", value);
    }
}
