/*
 * Pairs an amount with a yyyy-MM-dd date string; getDate parses that string again on every call,
 * in the default time zone.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Amount implements Serializable {
    public double amount;
    public String date;

    public DateTime getDate() {

        String pattern = "yyyy-MM-dd";
        return DateTimeFormat.forPattern(pattern).parseDateTime(date);
    }
}
