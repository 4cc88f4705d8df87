/*
 * The constructor stores both values unchanged in public fields, which are sent as the request
 * body.
 */
package com.sina.lcs.quotation.model;

/**
 * Body of the trade-calendar query: market ("cn") and stock symbol.
 */
public class StockTradeInfoRequest {

    public String market;
    public String symbol;

    public StockTradeInfoRequest(String market, String symbol) {
        this.market = market;
        this.symbol = symbol;
    }
}
