/*
 * Retrofit service with a single login POST whose Object body is serialized by the converter.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.quotation.model.ProductNews;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QasApi {

    @POST("api/v30/login/")
    Observable<Result<ProductNews>> qasLogin(@Body Object object);
}
