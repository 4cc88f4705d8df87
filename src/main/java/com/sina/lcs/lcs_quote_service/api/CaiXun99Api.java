/*
 * Declares Retrofit endpoints for trade snapshots and k-line series, each returning an RxJava
 * Observable. The three k-line calls share one reply shape, a CxResult holding a list of
 * FdzqQuotation. They differ in the request body: a typed HSParam for history, and free-form maps
 * for multi-day and today's minute data.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.model.CxResult;
import com.sina.lcs.lcs_quote_service.model.HSParam;
import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.lcs_quote_service.model.TradeDetail;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CaiXun99Api {
    /**
     * The relative path has no leading slash, so Retrofit appends it to the base URL's path,
     * whereas getTradeDetail's leading-slash path resolves from the host root.
     */
    @POST("stockSnapData")
    Observable<Result<TradeFunds>> queryTradeFundsDetail(@Body Object jsonObject);

    @POST("/curhq/QuerySnapData")
    Observable<Result<TradeDetail>> getTradeDetail(@Body Object jsonObject);


    //K线图新接口
    @POST("hishq/queryHisKline")
    Observable<CxResult<List<FdzqQuotation>>> getKlineDatas(@Body HSParam hsParam);
    //多日分时接口
    @POST("hishq/queryHisNDayKline")
    Observable<CxResult<List<FdzqQuotation>>> getMulDayTimeDatas(@Body Map<String, Object> parames);
    //今日分钟接口
    @POST("curhq/QueryStockTodayKline")
    Observable<CxResult<List<FdzqQuotation>>> getTodayKlineDatas(@Body Map<String, Object> parames);
}
