/*
 * Mutable value holder; the constructor sets only position, value and label, so plateCode and
 * plateName stay null until a sector chart assigns them.
 */
package com.sina.lcs.quotation.model;

/**
 * One bar of BarChartView: its x position (the index in the list), its value and the axis label;
 * bars of a sector chart also carry the sector's code and name.
 */
public class BarChartData {

    public float xValue;
    public float yValue;
    public String xAxisValue;
    public String plateCode;
    public String plateName;

    public BarChartData(float xValue, float yValue, String xAxisValue) {
        this.xValue = xValue;
        this.yValue = yValue;
        this.xAxisValue = xAxisValue;
    }
}
