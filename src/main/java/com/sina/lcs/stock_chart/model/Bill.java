/*
 * One tick trade record mapped by Gson, with an HH:mm:ss time string that is parsed on demand.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 财大气粗 - 逐笔
 */
public class Bill implements Serializable {
    public String ticktime;
    public double price;
    @SerializedName("prev_price")
    public double prevPrice;
    public long volume;
    @SerializedName("kind")
    public Type type;
    @SerializedName("symbol")
    public String marketCode;
    public String name;

    /**
     * The pattern has no date fields, so Joda fills in 1970-01-01 as the date part.
     */
    public LocalDateTime getDateTime() {

        String pattern = "HH:mm:ss";
        return DateTimeFormat.forPattern(pattern).parseLocalDateTime(ticktime);
    }

    public String getTime() {
        String pattern = "HH:mm:ss";
        // Drops the seconds, so "09:30:15" becomes "09:30".
        return DateTimeFormat.forPattern(pattern).parseDateTime(ticktime).toString("HH:mm");
    }

    /**
     * Gson maps "U" and "D" from the kind field; any other text leaves type null.
     */
    public enum Type {
        @SerializedName("U")
        BUY,
        @SerializedName("D")
        SELL
    }
}
