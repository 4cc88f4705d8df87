/*
 * Getter-only tab entry filled by JSON parsing; url holds the page address and is null if absent.
 */
package com.sina.lcs.quotation.model;

/**
 * One tab of a stock's 资金 page: its name and the page it shows.
 */
public class MStockFundTab {

    private String tab;
    private String url;

    public String getTab() {
        return tab;
    }

    public String getUrl() {
        return url;
    }
}
