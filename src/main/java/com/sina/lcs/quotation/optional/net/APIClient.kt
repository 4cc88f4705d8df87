/*
 * Declares the Retrofit service for the optional-stock feature. Each method maps to a GET
 * endpoint, sends its arguments as query parameters and returns an RxJava Observable of the
 * decoded body. Most bodies decode into NResult. The two "new" group methods call the same
 * endpoints as addStockGroup and updateStockGroupName but decode into DataWrapper instead. No
 * request goes out until the Observable is subscribed, so callers choose threads and handle errors
 * on the subscription. Groups are passed as group id strings and stocks as symbol strings.
 */
package com.sina.lcs.quotation.optional.net

import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MStocksModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.model.NResult
import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.optional.model.NStockStatus
import com.sina.lcs.quotation.optional.model.NStrategyModel
import com.pelrezo.framework.network.DataWrapper

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface APIClient {

    /**
     * Calling this without an argument sends group_id=-1.
     */
    @GET("getStockList")
    fun getStockList(@Query("group_id") group_id: String = "-1"): Observable<NResult<MGroupStocksModel>>

    @GET("getSystemStockList")
    fun getSystemStockList(@Query("group_id") gid: String, @Query("symbol") symbol: String): Observable<NResult<List<MStocksModel>>>

    /**
     * Each entry of map is sent as one more query parameter next to symbols.
     */
    @GET("getStockInfo")
    fun getStockInfo(@Query("symbols") symbols: String, @QueryMap map: HashMap<String, String>): Observable<NResult<List<NStockStatus>>>

    @GET("getStockGroupList")
    fun getStockGroupList(): Observable<NResult<List<MGroupModel>>>

    /**
     * Uses the same endpoint as addStockGroup below, and only the response wrapper differs. Pick
     * the variant whose wrapper the caller's stream expects.
     */
    @GET("addStockGroup")
    fun newAddStockGroup(@Query("group_name") group_name: String): Observable<DataWrapper<List<MGroupModel>>>

    @GET("addStockGroup")
    fun addStockGroup(@Query("group_name") group_name: String): Observable<NResult<List<MGroupModel>>>

    @GET("deleteStockGroup")
    fun deleteStockGroup(@Query("group_id") group_id: String): Observable<NResult<List<MGroupModel>>>

    /**
     * Uses the same endpoint as updateStockGroupName below, decoded into DataWrapper instead of
     * NResult.
     */
    @GET("modifyStockGroupName")
    fun newUpdateStockGroupName(@Query("group_id") group_id: String, @Query("group_name") group_name: String): Observable<DataWrapper<List<MGroupModel>>>

    @GET("modifyStockGroupName")
    fun updateStockGroupName(@Query("group_id") group_id: String, @Query("group_name") group_name: String): Observable<NResult<List<MGroupModel>>>

    /**
     * Despite the parameter name, the map entries are sent as query parameters, not as HTTP
     * headers.
     */
    @GET("userStockSignal")
    fun getUserStockSignal(@QueryMap header: HashMap<String, String>): Observable<NResult<NStockInformationModel>>

    @GET("strategyStock")
    fun getRecommendStrategyList(@Query("group_id") group_id: String, @Query("fc_v") fc: String): Observable<NResult<List<NStrategyModel>>>

    @GET("addStock")
    fun addStock(@Query("group_id") group_id: String, @Query("symbols") symbols: String): Observable<NResult<StockAddModel>>

    @GET("strategyList")
    fun getStrategyList(): Observable<NResult<List<NStrategyModel>>>

    @GET("deleteStock")
    fun deleteStock(@Query("group_id") gid: String, @Query("symbols") symbol: String): Observable<NResult<List<MGroupModel>>>

    /**
     * Takes source and target group ids plus the symbols to move between them. The result is
     * decoded as a list of groups.
     */
    @GET("moveStock")
    fun moveStock(@Query("from_group_id") from_group_id: String, @Query("to_group_id") to_group_id: String, @Query("symbols") symbols: String): Observable<NResult<List<MGroupModel>>>

    /**
     * The body is decoded as Any, so callers get no typed data back from this call.
     */
    @GET("changeStockGroup")
    fun updateStockGroup(@Query("group_ids") group_ids: String, @Query("symbol") symbol: String): Observable<NResult<Any>>

    @GET("syncStockGroupList")
    fun syncStockGroupList(@Query("group_ids") group_ids: String): Observable<NResult<List<MGroupModel>>>

    @GET("syncStockList")
    fun syncStockList(@Query("group_id") group_id: String, @Query("symbols") symbols: String): Observable<NResult<Any>>

    @GET("setTopStock")
    fun setTopStock(@Query("group_id") gid: String, @Query("symbol") symbol: String): Observable<NResult<List<MGroupStocksModel>>>

    @GET("deleteUnloginStockList")
    fun deleteUnloginStockList(): Observable<NResult<Any>>

    /**
     * The response is decoded as a plain list of Ints for the given symbol.
     */
    @GET("getUserStockInGroups")
    fun getUserStockInGroups(@Query("symbol") symbol: String): Observable<NResult<List<Int>>>

    @GET("checkOptionStock")
    fun checkOptionStockState(): Observable<NResult<ResponseStockStauts>>

}
