package com.sina.lcs.aquote.home.model;

/**
 * Basic facts of a Hong Kong / US stock (name, market, exchange) as the simple-info reply gives
 * them; GlobalCommonStockCache keeps one per symbol so the detail page needn't ask again.
 */
public class MHKUSStockInfo {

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
