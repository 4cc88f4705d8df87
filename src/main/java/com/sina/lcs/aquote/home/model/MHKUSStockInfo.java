/*
 * Fixed record of one Hong Kong or US stock: the constructor sets all five fields once, and
 * nothing in the class changes them afterwards.
 */
package com.sina.lcs.aquote.home.model;

/**
 * What the detail page needs to know of a Hong Kong or US stock (name, market, exchange), kept in
 * the common stock cache by symbol so the lookup runs once per stock.
 */
public class MHKUSStockInfo {
    /**
     * Symbol and instrument are stored with the rest but, unlike name, market and exchange, have
     * no getter in this class.
     */
    private String symbol;
    private String name;
    private String market;
    private String instrument;
    private String exchange;

    public MHKUSStockInfo(String symbol, String name, String market, String instrument, String exchange) {
        this.symbol = symbol;
        this.name = name;
        this.market = market;
        this.instrument = instrument;
        this.exchange = exchange;
    }

    public String getName() {
        return name;
    }

    public String getMarket() {
        return market;
    }

    public String getExchange() {
        return exchange;
    }
}
