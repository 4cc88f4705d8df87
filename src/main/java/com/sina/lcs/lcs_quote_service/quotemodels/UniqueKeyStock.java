/*
 * Contract for stock objects that expose a string key identifying the stock.
 */
package com.sina.lcs.lcs_quote_service.quotemodels;

public interface UniqueKeyStock {
    String getStockKey();
}
