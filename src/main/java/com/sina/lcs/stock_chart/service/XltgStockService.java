/*
 * Retrofit declaration of one K-line call. ma=no is fixed in the path, and scale and datalen are
 * primitive ints, so every request sends them.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XltgStockService {

    // 获取K线数据
    @GET("fetch/sina/fiance?ma=no")
    Observable<Result<List<QuoteData>>> getMkLineQuotes(
            @Query("symbol") String symbol,
            @Query("scale") int scale,
            @Query("datalen") int datalen);

}
