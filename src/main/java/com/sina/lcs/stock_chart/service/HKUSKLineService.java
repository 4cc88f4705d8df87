/*
 * Retrofit declaration of the four GET endpoints that HKUSIndexServiceProxy calls, each returning
 * a Result-wrapped list of QuoteData.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * limit is a boxed Integer in both day-line calls so null can be passed and the query omitted,
 * while getMGAvg's int day is always sent.
 */
public interface HKUSKLineService {

    //港股分时 'symbol': HK+代码
    @GET("fetch/sina/getSinaGGMinLine")
    Observable<Result<List<QuoteData>>> getGGAvg(@Query("symbol")String symbol);

    //美股分时 'symbol': .+代码, day 近几天
    @GET("fetch/sina/getSinaMGMinLine")
    Observable<Result<List<QuoteData>>> getMGAvg(@Query("symbol")String symbol,@Query("day") int day);

    //港股日K 未复权 参数：date 为截止日期, limit 为要查询的记录数(可为空)
    @GET("fetch/sina/getSinaGGDayFinance")
    Observable<Result<List<QuoteData>>> getGGDKLineBFQ(@Query("date")String date, @Query("stock")String stock,@Query("limit") Integer limit);

    //美股日K 未复权 参数：date 为截止日期, limit 为要查询的记录数(可为空)
    @GET("fetch/sina/getSinaMGDayFinance")
    Observable<Result<List<QuoteData>>> getMGDKLineBFQ(@Query("date")String date, @Query("symbol")String symbol,@Query("limit") Integer limit);
}
