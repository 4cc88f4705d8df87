/*
 * Fixed T+D silver quote on the SGE market, with code, symbol and instrument all "Ag(T+D)".
 */
package com.sina.lcs.aquote.home.model;

/**
 * T+D 白银
 */
public class AgTDStock extends TDStock{
    public static final String code = "Ag(T+D)";
    public static final String symbol = "Ag(T+D)";
    public static final String name = "白银(T+D)";
    public static final String instrument = "Ag(T+D)";
    public static final String market = "SGE";
    public AgTDStock() {
        super(code, symbol, name, market, instrument);
    }
    /**
     * Builds the cache key from the same market and instrument through CombineKey, so its case
     * rules for that market apply.
     */
    public static String getKey() {
        return MCommonStockInfo.CombineKey(market, instrument);
    }
}
