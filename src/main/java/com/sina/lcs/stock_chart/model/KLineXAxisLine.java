/*
 * Keeps one vertical time line of the K-line chart as an immutable value: all five values are set
 * once in the constructor and only read back, x, top and bottom being in the chart's drawing
 * coordinates.
 */
package com.sina.lcs.stock_chart.model;

import org.joda.time.DateTime;

/**
 * A vertical time line of the K-line chart: the bar's time and index, its x position and the top
 * and bottom of the bar (the line is drawn above and below it).
 */
public class KLineXAxisLine {

    private final DateTime time;
    private final int index;
    private final float x;
    private final float top;
    private final float bottom;

    /**
     * Stores the values as given; top and bottom are neither checked nor reordered.
     */
    public KLineXAxisLine(DateTime time, int index, float x, float top, float bottom) {
        this.time = time;
        this.index = index;
        this.x = x;
        this.top = top;
        this.bottom = bottom;
    }

    public DateTime getTime() {
        return time;
    }

    public int getIndex() {
        return index;
    }

    public float getX() {
        return x;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }
}
