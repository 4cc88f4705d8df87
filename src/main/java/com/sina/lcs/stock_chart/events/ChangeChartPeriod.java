package com.sina.lcs.stock_chart.events;

/**
 * Event payload carrying the chart period to switch to and the main indicator type to show with
 * it.
 */
public class ChangeChartPeriod {
    public String period;
    public String mainIndicatorType;

    public ChangeChartPeriod(String period, String mainIndicatorType) {
        this.period = period;
        this.mainIndicatorType = mainIndicatorType;
    }
}
