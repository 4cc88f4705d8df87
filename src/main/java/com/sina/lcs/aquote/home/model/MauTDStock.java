/*
 * A fixed TDStock whose instrument, symbol, name and code share one constant and whose market is
 * SGE; getKey matches an instance's getStockKey without constructing one.
 */
package com.sina.lcs.aquote.home.model;

public class MauTDStock extends TDStock{
    public static final String instrument="mAu(T+D)";
    public static final String symbol="mAu(T+D)";
    public static final String name="mAu(T+D)";
    public static final String market="SGE";
    public static final String code="mAu(T+D)";



    public MauTDStock() {
        super(instrument,symbol,name,market,code);
    }

    public static String getKey(){
        return MCommonStockInfo.CombineKey(market,code);
    }
}
