/*
 * Holds H5 page addresses; each of the three WINNER_ constants ends with an open query parameter
 * (symbol, company_code or date), so callers append the value directly to the string.
 */
package com.sina.lcs.aquote.constant;

public class HSStockConstant {

    /**
     * H5地址
     */
    public static final String UP_AND_DOW_COMPARE_URL = "http://quote-h5.example/lcs/wap/marketSituation.html#/marketSituation/priceContrast";
    public static final String WINNER_STOCK_DETAIL = "http://quote-h5.example/lcs/wap/dragonAndTiger.html#/stockDetail?symbol=";
    public static final String WINNER_BROKEN_TRADE_ = "http://quote-h5.example/lcs/wap/dragonAndTiger.html#/?is_anchor=1&company_code=";
    public static final String WINNER_DAILY_DATA = "http://quote-h5.example/lcs/wap/dragonAndTiger.html#/dynamicStar?date=";

}
