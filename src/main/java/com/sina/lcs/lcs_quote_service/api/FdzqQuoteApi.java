/*
 * Declares Retrofit endpoints for stock quote information: simple info as a raw map, market home,
 * stock detail and info, an announcement list and a selection list. The form-encoded POSTs send a
 * token field next to the symbol or exchange, and the GETs send query parameters. Most replies are
 * wrapped in FdResult, and list replies are wrapped again in JXResult.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;
import com.sina.lcs.lcs_quote_service.model.MarketHomeResult;
import com.sina.lcs.lcs_quote_service.model.StockInfoResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 行情信息
 */
public interface FdzqQuoteApi {



    /**
     * Returns an untyped HashMap, so callers read fields by key. getStockInfos uses the same path
     * as a form POST with a token.
     */
    @GET("quotes/stock/get_info")
    Observable<HashMap> getSimpleInfoFromFd(@Query("symbol") String symbol);


    @FormUrlEncoded
    @POST("quotes/market/home")
    Observable<FdResult<MarketHomeResult>> getMarketHome(@Field("token") String token, @Field("exchange") String exchange);


    /**
     * 股票基本信息
     */
    @FormUrlEncoded
    @POST("quotes/stock/detail")
    Observable<FdResult<StockDetail>> getStockDetail(@Field("token") String token, @Field("symbol") String symbol, @Field("exchange") String exchange);


    /**
     * 官方资讯
     */
    @GET("/quotes/stock/announcement")
    Observable<FdResult<JXResult<GmgAnnouncementModel>>> getStockAnnouncementList(@Query("market") String market, @Query("num") Integer num, @Query("page") Integer page, @Query("symbol") String symbol);


    /**
     * 个股详情
     */
    @FormUrlEncoded
    @POST("quotes/stock/get_info")
    Observable<FdResult<StockInfoResult>> getStockInfos(@Field("token") String token, @Field("symbol") String symbol);

    /**
     * The int parameter named statue is sent as the type query value.
     */
    @GET("/quotes/select/lists")
    Observable<FdResult<JXResult<Stock>>> getJSelectList(@Query("type") int statue);
}
