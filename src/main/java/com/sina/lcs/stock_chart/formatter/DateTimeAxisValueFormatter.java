/*
 * Event object that carries a chart period and a main indicator type as public, mutable fields,
 * both set by the constructor.
 */
package com.sina.lcs.stock_chart.formatter;

import org.joda.time.DateTime;

public class DateTimeAxisValueFormatter{

    private String pattern;

    public DateTimeAxisValueFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public String format(DateTime dateTime) {
        return dateTime.toString(pattern);
    }
}
