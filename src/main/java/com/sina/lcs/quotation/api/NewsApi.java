/*
 * Retrofit service with two POST calls whose Object body is serialized by the converter. The path
 * with a leading "/" resolves from the host root, ignoring any path in the base URL.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.quotation.model.ProductNews;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewsApi {
    @POST("/stock/relatedNews/")
    Observable<Result<ProductNews>> getProductNews(@Body Object object);
    @POST("curhq/QueryStockNDayFinance")
    Observable<Result<ProductFunds>> getProductFunds(@Body Object object);
}
