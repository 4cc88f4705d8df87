/*
 * One trade record: a time string, price and volume that also accept the keys "unitPrice" and
 * "total", a buy/sell/neutral type read from "b", "s" or "n", and a score string.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class TradeDetail implements Serializable{
    public long   id;
    public String time;
    public @SerializedName(alternate = "unitPrice", value = "price") double price;
    public @SerializedName(alternate = "total", value = "volume") long volume;
    public Type   type;
    public String score;

    public LocalDateTime getDateTime() {
        // Only the time fields come from the "HH:mm:ss" pattern; a time string in any other shape
        // throws IllegalArgumentException.
        return DateTimeFormat.forPattern("HH:mm:ss").parseLocalDateTime(time);
    }

    public String getTime() {
        // Drops the seconds, so "09:30:15" becomes "09:30".
        return DateTimeFormat.forPattern("HH:mm:ss").parseDateTime(time).toString("HH:mm");
    }

    public enum Type {
        @SerializedName("b")
        BUY("B"),

        @SerializedName("s")
        SELL("S"),

        @SerializedName("n")
        NEUTRAL("-");

        private String value;

        public String getValue(){
            return value;
        }

        Type(String value) {
            this.value = value;
        }

        /**
         * Matches the display value "B", "S" or "-", not the JSON code, and returns null
         * otherwise.
         */
        public static Type fromValue(String value) {
            for (Type t : Type.values()) {
                if (t.value.equals(value)) {
                    return t;
                }
            }
            return null;
        }
    }
}
