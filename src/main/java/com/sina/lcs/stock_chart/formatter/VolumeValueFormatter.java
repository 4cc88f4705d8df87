/*
 * Formats trading volume for chart values and axis labels through one shared format method. A
 * settable unit suffix defaults to the lot unit. Values are scaled into plain, ten-thousand or
 * hundred-million bands, and the two scaled bands show two decimals.
 */
package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class VolumeValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private static final int TEN_THOUSAND = 10000;
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final String UNIT_TEN_THOUSAND = "万";
    private static final String UNIT_HUNDRED_MILLION = "亿";
    private static final String DEFAULT_UNIT = "手";//A股最小单位手
    /**
     * A custom unit skips the divide-by-100 step, because format compares the unit with equals
     * against the default.
     */
    private String unit=DEFAULT_UNIT;



    public VolumeValueFormatter() {
    }

    public VolumeValueFormatter(String unit) {
        this.unit = unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String format(float value) {
        // Only the default lot unit divides the raw value by 100 first. For example, 2500000
        // becomes 25000, which falls in the middle band and shows as 2.50万手.
        if(DEFAULT_UNIT.equals(unit)){
            value/=100;
        }
        if (value < TEN_THOUSAND) {//小于1W
            // The int cast truncates toward zero, so 9999.9 shows as 9999.
            return (int) value + unit;
        }
        if (value < A_HUNDRED_MILLION) {//大于1W小于1亿
            return formatDigit(value / TEN_THOUSAND) + UNIT_TEN_THOUSAND + unit;
        }
        return formatDigit(value / A_HUNDRED_MILLION) + UNIT_HUNDRED_MILLION + unit;
    }

    /**
     * String.format uses the default locale, so the decimal separator can differ from device to
     * device.
     */
    private String formatDigit(float value) {
        return String.format("%.02f", value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }
}
