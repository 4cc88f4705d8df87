/*
 * Retrofit declaration of one call returning a TradeDetailResult for a symbol, bounded by minValue
 * and maxValue strings, with limit fixed at 50 in the path.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.Result;
import com.sina.lcs.stock_chart.model.TradeDetailResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StockDetailService {

    @GET("transaction?limit=50")
    Observable<Result<TradeDetailResult>> getTradeDetails(@Query("symbol") String symbol,@Query("minValue")String minValue,@Query("maxValue")String maxValue);

}
