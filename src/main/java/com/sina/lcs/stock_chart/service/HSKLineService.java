/*
 * Retrofit declaration of day, week and month line endpoints in two adjustment variants, plus
 * getIndevidualBs. Each path carries a fixed finance query, and Retrofit appends date, limit and
 * stock after it.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * limit is a primitive int here, so every call sends it; unlike in HKUSKLineService, it cannot be
 * left out with null.
 */
public interface HSKLineService {

    //日k 未复权
    @GET("day/no/finance?finance=DAY_NO_FINANCE")
    Observable<Result<List<QuoteData>>> getBFQDayKline(@Query("date")String date,@Query("limit") int limit, @Query("stock")String stock);

    //月k 未复权
    @GET("month/no/finance?finance=MONTH_NO_FINANCE")
    Observable<Result<List<QuoteData>>> getBFQMouthKline(@Query("date")String date,@Query("limit") int limit, @Query("stock")String stock);

    //周k 未复权
    @GET("week/no/finance?finance=WEEK_NO_FINANCE")
    Observable<Result<List<QuoteData>>> getBFQWeekKline(@Query("date")String date,@Query("limit") int limit, @Query("stock")String stock);

    //日k 后复权
    @GET("day/post/finance?finance=DAY_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQDayKline(@Query("date")String date,@Query("limit") int limit, @Query("stock")String stock);

    //月k 后复权
    @GET("month/post/finance?finance=MONTH_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQMouthKline(@Query("date")String date,@Query("limit") int limit, @Query("stock")String stock);

    //周k 后复权
    @GET("week/post/finance?finance=WEEK_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQWeekKline(@Query("date")String date,@Query("limit") int limit, @Query("stock")String stock);

    /**
     * Unlike the other methods, this one yields raw string-to-string maps instead of QuoteData, so
     * callers read fields by key and convert the values themselves.
     */
    @GET("day/bs/finance?finance=DAY_BS_FINANCE")
    Observable<Result<List<HashMap<String, String>>>> getIndevidualBs(@Query("date")String date,@Query("limit") int limit, @Query("stock")String stock);

}
