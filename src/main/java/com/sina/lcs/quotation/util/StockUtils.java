/*
 * Turns Quotation records into Stock objects and tests a Stock's market. The three converters
 * differ in which fields they copy and in how they set isFromSina and exchange, and those fields
 * decide what isHsNotHGT returns.
 */
package com.sina.lcs.quotation.util;

import com.google.common.base.Strings;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.Quotation;

public class StockUtils {

    public static final String IS_HSGT = "is_hsgt";
    public static final String IS_A_NOT_HSGT = "is_a_not_hsgt";
    public static final String NOT_IN_CACHE = "not_in_cache";
    public static final String QUERY_ERROR = "query_error";


    /**
     * Copies exchange and ei as given and leaves isFromSina at the Stock default.
     */
    public static Stock createQuotationFromStock(Quotation stock) {
        Stock mq = new Stock();
        mq.name = stock.name;
        mq.symbol = stock.code;
        mq.market = stock.market;
        mq.exchange = stock.exchange;
        mq.ei = stock.ei;
        return mq;
    }

    /**
     * Upper-cases the market, so a null market throws. isFromSina is true, so isHsNotHGT returns
     * true for any stock made here.
     */
    public static Stock createNoHSGTButAQuotationFromStock(Quotation stock) {
        Stock mq = new Stock();
        mq.name = stock.name;
        mq.market = stock.market.toUpperCase();
        mq.symbol = stock.code;
        mq.isFromSina = true;
        return mq;
    }

    public static Stock createHSGTStockFromQuotation(Quotation quotation) {
        Stock stock = new Stock();
        stock.name = quotation.name;
        stock.market = quotation.market;
        stock.symbol = quotation.code;
        stock.isFromSina = false;
        // The exchange comes from the market: market "sz" gives exchange "SZA".
        stock.exchange = (stock.market + "A").toUpperCase();
        return stock;
    }
    
    /**
     * True if any one check holds: empty exchange, a market code containing "sh000" or "sz399", or
     * isFromSina. A stock from createHSGTStockFromQuotation with market "sh" has exchange "SHA"
     * and isFromSina false, so it returns false unless its code contains "sh000".
     */
    public static boolean isHsNotHGT(Stock stock) {
        if (Strings.isNullOrEmpty(stock.exchange) || stock.getMarketCode().toLowerCase().contains("sh000") || stock.getMarketCode().toLowerCase().contains("sz399") || stock.isFromSina) {
            return true;
        }
        return false;
    }

    /**
     * The comparison ignores case, so "sz" and "SZ" both match, and a null market gives false.
     */
    public static boolean isSzMarket(Stock stock){
        return "SZ".equalsIgnoreCase(stock.market);
    }

    public static boolean isShMarket(Stock stock){
        return "SH".equalsIgnoreCase(stock.market);
    }

    public static void updateHSGTCache(Quotation quotation) {
        //更新港股通缓存
    }

    public static void updateANotHSGTCache(Quotation quotation) {
        //更新没有港股通权限的a股缓存
    }


}
