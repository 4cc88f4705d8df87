/*
 * Declares three Retrofit GET endpoints for the home screen, each returning an RxJava Observable
 * of a DataWrapper around the parsed payload. Every method takes a header map that Retrofit adds
 * as extra URL query parameters, not as HTTP headers, next to the named parameters.
 */
package com.sina.licaishiadmin.api

import com.alibaba.fastjson.JSONObject
import com.sina.licaishiadmin.model.DiscoverTopLinModel
import com.sina.licaishiadmin.model.VMBasePageModel
import com.sina.licaishiadmin.model.VMMsgFollowModel
import com.pelrezo.framework.network.DataWrapper
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 首页的一些专用接口类
 */
interface LcsHomeAPI {


    /**
     * Sends a counter event identified by type, extra_id and p_uid; the reply is kept as a raw
     * JSONObject rather than a model.
     */
    @GET("realTimeCount")
    fun report(
            @QueryMap header: HashMap<String, String>,
            @Query("type") type: String,
            @Query("extra_id") extraId: String,
            @Query("p_uid") p_uid: String): Observable<DataWrapper<JSONObject>>

    /**
     * Paged list with page 1 and 20 items by default; since the header map comes last, a caller
     * that relies on these defaults must pass it as a named argument.
     */
    @GET("apic1/plannerAttentionList")
    fun getPlannerAttentionList(
            @Query("page") page: Int = 1,
            @Query("num") pageSize: Int = 20,
            @QueryMap header: HashMap<String, String>): Observable<DataWrapper<VMBasePageModel<VMMsgFollowModel>>>

    /**
     * Unlike the paged list above, page_size goes out as a String, and the reply is a plain list
     * of items with no page wrapper.
     */
    @GET("dynamicNews")
    fun getHomeDiscoverTopLin(
            @QueryMap header: HashMap<String, String>,
            @Query("id") id: String,
            @Query("order") order: String,
            @Query("page_size") pageSize: String): Observable<DataWrapper<List<DiscoverTopLinModel.DataBean>>>
}
