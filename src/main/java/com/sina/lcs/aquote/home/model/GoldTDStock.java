/*
 * Fixed T+D gold quote on the SGE market, with code, symbol and instrument all "Au(T+D)".
 */
package com.sina.lcs.aquote.home.model;

/**
 * T+D 黄金
 *
 */
public class GoldTDStock extends TDStock{
    public static final String code = "Au(T+D)";
    public static final String symbol = "Au(T+D)";
    public static final String name = "黄金(T+D)";
    public static final String instrument = "Au(T+D)";
    public static final String market = "SGE";
    public GoldTDStock() {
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
