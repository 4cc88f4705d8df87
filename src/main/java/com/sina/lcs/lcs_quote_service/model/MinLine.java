/*
 * Intraday minute line for one security: a list of per-minute points plus total volume and amount.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MinLine {
    public String market;
    public String code;
    public List<Data> datas = new ArrayList<>();
    public double totalVolume;
    public double totalAmount;

    /**
     * Plain concatenation, so a null market or code appears as the text null.
     */
    public String getMarketCode() {
        return market + code;
    }

    public static class Data {
        public String time;
        public double price;
        public double volume;
        public double avgPrice;

        /**
         * Parses only hours and minutes, as in "09:30"; the date fields take Joda's parse
         * defaults, and a malformed time throws.
         */
        public DateTime getDateTime() {
            return DateTimeFormat.forPattern("HH:mm").parseDateTime(time);
        }
    }
}
