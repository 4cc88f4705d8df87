/*
 * Declares Retrofit GET endpoints that decode replies into ServiceProto protobuf messages: one for
 * k-lines and one for multi-day minute data. All parameters travel in the query string.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FdzqApi {

    @GET("v1/http?servicetype=KLINE")
    Observable<ServiceProto.ResponseKline> getKlineDatas(@Query("market") String market,
                                            @Query("inst") String code,
                                            @Query("period") String period,
                                            @Query("starttime") long starttime,
                                            @Query("endtime") long endtime,
                                            @Query("limit") String limit);

    /**
     * limit=-5 is fixed in the URL, so callers can only vary market, inst and the time window.
     */
    @GET("v2/http?servicetype=MIN&limit=-5")
    Observable<ServiceProto.ResponseMin> getMulDayTimeDatas(@Query("market") String market,
                                               @Query("inst") String code,
                                               @Query("starttime") long starttime,
                                               @Query("endtime") long endtime);
}
