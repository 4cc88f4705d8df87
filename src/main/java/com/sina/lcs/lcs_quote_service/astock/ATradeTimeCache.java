/*
 * Holds one trade-date interval string for the whole process. The nested Hold class creates the
 * single instance when getInstance first touches it, and the value read is whatever was last set.
 */
package com.sina.lcs.lcs_quote_service.astock;

public class ATradeTimeCache {
    private String tradeDateInterval;

    public static class Hold {
        public static ATradeTimeCache INSTANCE = new ATradeTimeCache();
    }

    public static ATradeTimeCache getInstance() {
        return Hold.INSTANCE;
    }

    public void setTradeDateInterval(String tradeDateInterval) {
        this.tradeDateInterval = tradeDateInterval;
    }

    public String getTradeDateInterval() {
        return tradeDateInterval;
    }
}
