/*
 * Declares one Retrofit GET for a paged stock news list, returned as an FdResult wrapping a
 * JXResult of GmgNewsModel.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新闻资讯
 */
public interface FdzqQuoteNewsApi {

    /**
     * num and page are boxed Integers, so a caller can pass null and Retrofit then leaves that
     * parameter out of the query string.
     */
    @GET("/api/StockNews/news")
    Observable<FdResult<JXResult<GmgNewsModel>>> getStockNewsList(@Query("market") String market, @Query("num") Integer num, @Query("page") Integer page, @Query("symbol") String symbol,@Query("fr") String fr);

}
