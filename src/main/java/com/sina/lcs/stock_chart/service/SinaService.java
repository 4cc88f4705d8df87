/*
 * Retrofit declaration of two calls returning SinaResult wrappers, one holding a list of Bill and
 * one an untyped trade-detail map.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.Bill;
import com.sina.lcs.stock_chart.model.SinaResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SinaService {

    /**
     * num is fixed in the path, and the amount argument is sent under the query name volume.
     */
    @GET("quotes_service/api/openapi.php/CN_Bill.GetBillList?num=100000")
    Observable<SinaResult<List<Bill>>> getBillList(@Query("symbol") String symbol, @Query("volume") long amount);

    @GET("quotes_service/api/openapi.php/CN_Transactions.getCalcTrans?num=40&format=json")
    Observable<SinaResult<HashMap>> getTradeDetail(@Query("symbol") String symbol);
}
