/*
 * Declares asynchronous strategy lookups: every strategy, one strategy's recommended stocks chosen
 * by group_id and fc, and the user's stock signal, each delivered as an RxJava Observable.
 */
package com.sina.lcs.quotation.optional.controller

import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.optional.model.NStrategyModel
import io.reactivex.Observable

interface StrategyStockController {
    /**
     * 获取某策略的推荐股票
     */
    fun getRecommendStrategyList(group_id: String, fc: String): Observable<List<NStrategyModel>>

    /**
     * 获取可订阅的所有投顾策略
     */
    fun getStrategyList(): Observable<List<NStrategyModel>>

    /**
     * 获取方案信息
     */
    fun getUserStockSignal(): Observable<NStockInformationModel>
}
