/*
 * Holds the reply as public fields with no getters; data, and tradeTimeTs inside it, stay null
 * when the reply lacks them.
 */
package com.sina.lcs.quotation.model;

/**
 * Reply of the trade-calendar query: the stock's trading time intervals.
 */
public class StockTradeInfo {

    public Data data;

    public static class Data {
        public String tradeTimeTs;
    }
}
