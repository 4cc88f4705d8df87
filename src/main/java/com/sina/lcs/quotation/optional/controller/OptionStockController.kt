package com.sina.lcs.quotation.optional.controller

import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MStocksModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.model.NStockStatus
import io.reactivex.Observable

/**
 * Every call returns an RxJava Observable, so nothing runs until it is subscribed; ids and symbols
 * are passed as strings.
 */
interface OptionStockController {
    /**
     * 获取自选股列表
     * @param group_id 分组id，默认 -1
     */
    fun getStockList(group_id:String="-1"): Observable<MGroupStocksModel>

    /**
     * 添加自选股
     * @param symbols 股票id
     * @param group_id 分组id 单个添加可不传入  多个添加使用逗号分隔
     */
    fun addStock(group_id:String,symbols:String): Observable<StockAddModel>

    /**
     * 移除自选股
     * @param symbol 股票id
     * @param gid 分组id
     * @return 当前自选分组下的股票列表
     */
    fun deleteStock(gid:String,symbol:String): Observable<List<MGroupModel>>

    /**
     * 自选股置顶
     */
    fun setTopStock(gid: String, symbol: String): Observable<List<MGroupStocksModel>>

    /**
     * 同步本地自选 ->用户登陆后操作
     */
    fun syncStockList(group_id:String,symbols: String): Observable<Any>

    /**
     * 切换分组 ->移动自选
     * @param from_group_id 移出分组id
     * @param to_group_id 移入分组id
     * @param symbols 股票列表
     */
    fun moveStock(from_group_id: String, to_group_id: String, symbols: String): Observable<List<MGroupModel>>

    /**
     * 查询自选分组
     */
    fun getStockGroupList(): Observable<List<MGroupModel>>

    /**
     * 获取推荐分组中的股票（用于首页空态）
     */
    fun getSystemStockList(gid:String,symbol: String):Observable<List<MStocksModel>>

    /**
     * 新增分组  只需要分组名称即可  后台会自动添加到分组列表
     */
    fun addStockGroup(group_name:String): Observable<List<MGroupModel>>

    /**
     * 移除分组
     */
    fun deleteStockGroup(group_id: String): Observable<List<MGroupModel>>

    /**
     * 重命名分组
     */
    fun updateStockGroupName(group_id: String,group_name:String):Observable<List<MGroupModel>>

    /**
     * 检查自选股是否有股票
     */
    fun checkOptionStockState():Observable<ResponseStockStauts>

    /**
     * 修改分组
     */
    fun updateStockGroup(group_ids: String, symbol: String): Observable<Any>

    /**
     * 同步分组信息
     */
    fun syncStockGroupList(group_ids: String): Observable<List<MGroupModel>>

    /**
     * 用户信息发生变化，删除本地数据
     */
    fun deleteUnloginStockList(): Observable<Any>

    /**
     * 并且获取额外的信息
     */
    fun getStockInfo(symbols: String): Observable<List<NStockStatus>>

    /**
     * 模糊获取股票所在分组
     */
    fun getUserStockInGroups(symbol: String): Observable<List<Int>>
}
