/*
 * Declares Retrofit POST endpoints for chart and quote data: today's k-line, daily, weekly and
 * monthly k-lines, rehabilitated history, five-day minute lines, and the five-level and fund
 * snapshots. Every method takes an untyped request body and returns an RxJava Observable, so a
 * request is only issued when that Observable is subscribed.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.astock.model.ATradeDetail;
import com.sina.lcs.lcs_quote_service.astock.model.ATradeFunds;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths here begin with a slash, so Retrofit resolves them from the host root of the base URL
 * instead of appending them to its path.
 */
public interface AChartDataApi {

    //分时k线图
    @POST("/curhq/QueryStockTodayKline")
    Observable<AQuoteDataList> getTodayLineQuotes(@Body Object quoteListParam);

    //日、周、月
    @POST("/hishq/queryHisKline")
    Observable<AQuoteDataList> getHistoryLineQuotes(@Body Object quoteListParam);

    //获取复权历史k线
    @POST("/stockrehabilitation/queryHisKline")
    Observable<AQuoteDataList> getHistoryLinesRehabilitation(@Body Object quoteListParam);

    /**
     * 五日分时
     */
    @POST("/hishq/queryHisNDayFiveMinKline")
    Observable<AQuoteDataList> queryHisNDayKline(@Body Object quoteListParam);

    //五档信息
    @POST("/curhq/QuerySnapData")
    Observable<AResult<ATradeDetail>> getTradeDetail(@Body Object jsonObject);

    /**
     * Posts to the stock snapshot path and decodes the reply as an AResult of ATradeFunds, while
     * getTradeDetail decodes an AResult of ATradeDetail.
     */
    @POST("/curhq/QueryStockSnapData/")
    Observable<AResult<ATradeFunds>> queryTradeFundsDetail(@Body Object jsonObject);

}
