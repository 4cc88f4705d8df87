/*
 * Declares asynchronous operations on optional-stock groups and the stocks inside them: listing,
 * creating, renaming, deleting and syncing groups, and adding, removing, pinning, moving and
 * syncing a group's stocks. Every method returns an RxJava Observable, so callers get both results
 * and errors through that stream rather than as return values or thrown exceptions. Group ids and
 * stock symbols are passed as plain strings. Most of it mirrors OptionStockController, but here
 * deleteStock emits Any instead of a group list, setTopStock emits one MGroupStocksModel instead
 * of a list, and getStockList has no default group id.
 */
package com.sina.lcs.quotation.optional.controller

import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MStocksModel
import com.sina.lcs.quotation.model.StockAddModel
import io.reactivex.Observable

interface OptionGroupController {
    /**
     * 获取分组列表
     */
    fun getStockGroupList(): Observable<List<MGroupModel>>


    /**
     * 添加分组
     */
    fun addStockGroup(group_name: String): Observable<List<MGroupModel>>

    /**
     * 移除分组
     */
    fun deleteStockGroup(group_id: String): Observable<List<MGroupModel>>

    /**
     * 修改分组名称
     */
    fun updateStockGroupName(group_id: String,group_name:String):Observable<List<MGroupModel>>

    /**
     * 同步分组信息
     */
    fun syncStockGroupList(group_ids: String): Observable<List<MGroupModel>>


    /**
     * 为分组更新股票
     */
    fun updateStockGroup(group_ids: String,symbol:String): Observable<Any>

    /**
     * 获取分组股票列表
     */
    fun getStockList(group_id: String): Observable<MGroupStocksModel>

    /**
     *在自选分组找自选股
     */
    fun getSystemStockList(gid: String,symbol:String): Observable<List<MStocksModel>>

    /**
     * 添加失败重试
     */
    fun addStock(group_id: String ,symbols:String): Observable<StockAddModel>

    /**
     * 移除分组股票
     */
    fun deleteStock(gid: String ,symbol:String): Observable<Any>

    /**
     * 置顶分组股票
     */
    fun setTopStock(gid: String ,symbol:String): Observable<MGroupStocksModel>

    /**
     * 同步分组股票
     */
    fun syncStockList(group_id: String,symbols:String): Observable<Any>

    /**
     * 移动分组股票
     */
    fun moveStock(from_group_id: String,to_group_id:String,symbols:String): Observable<List<MGroupModel>>

    /**
     * 模糊获取股票所在分组
     */
    fun getUserStockInGroups(symbol: String): Observable<List<Int>>

    /**
     * 用户信息发生变化，删除本地数据
     */
    fun deleteUnloginStockList(): Observable<Any>

    /**
     *  检查自选是否有次数
     */
    fun checkOptionStockState(): Observable<ResponseStockStauts>

}
