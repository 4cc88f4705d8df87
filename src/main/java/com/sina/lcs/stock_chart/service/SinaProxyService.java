/*
 * Retrofit declaration of proxy endpoints that return bare lists rather than a Result wrapper, so
 * callers get no success flag. Each getAll method fetches a series for a market code, and its fix
 * counterpart pins offset to 0 in the URL while the caller supplies duration.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SinaProxyService {

    /**
     * marketCode fills a path segment, so Retrofit URL-encodes it, including any slash.
     */
    @GET("proxy/finance.galvevio.com.cn/realstock/newcompany/{marketCode}/phfq.js")
    Observable<List<HashMap>> getAllHFQDatas(@Path("marketCode") String marketCode);

    @GET("accumulate/finance.galvevio.com.cn/realstock/newcompany/{marketCode}/phfq.js?offset=0")
    Observable<List<HashMap>> fixHFQDatas(@Path("marketCode") String marketCode, @Query("duration") int duration);

    @GET("build/finance.galvevio.com.cn/realstock/company/{marketCode}/hisdata/klc_kl.js")
    Observable<List<QuoteData>> getAllDayKlineDatas(@Path("marketCode") String marketCode);

    @GET("build/finance.galvevio.com.cn/realstock/company/{marketCode}/hisdata/klc_kl.js?offset=0")
    Observable<List<QuoteData>> fixDayKlineDatas(@Path("marketCode") String marketCode, @Query("duration") int duration);

    @GET("accumulate/bscompany")
    Observable<List<QuoteData>> getAllDayKlineBsDatas(@Query("symbol") String marketCode);

    @GET("accumulate/bscompany?offset=0")
    Observable<List<QuoteData>> fixDayKlineBsDatas(@Query("symbol") String marketCode, @Query("duration") int duration);

    /**
     * Returns untyped maps, so the response JSON alone sets the field names and value types.
     */
    @GET("decode/hq.sinajs.cn/{marketCode}")
    Observable<List<HashMap>> getRealTimeBs(@Path("marketCode") String marketCode);

    /**
     * Here duration is fixed in the URL and offset varies, the reverse of the fix methods; this
     * call uses 400 and getMonthKlineDatas uses 1200.
     */
    @GET("accumulate/bscompany?duration=400")
    Observable<List<QuoteData>> getDayKlineDatas(@Query("symbol") String symbol,@Query("offset") int offset);

    @GET("accumulate/bscompany?duration=1200")
    Observable<List<QuoteData>> getMonthKlineDatas(@Query("symbol") String symbol,@Query("offset") int offset);


}
