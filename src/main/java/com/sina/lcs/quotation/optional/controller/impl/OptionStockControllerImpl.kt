/*
 * Exposes the optional-stock group and stock operations of OptionStockController as thin calls to
 * APIClient. Each method forwards its arguments to the matching APIClient call. It then passes the
 * returned Observable through ObservableConvert.handleResult(), whose output type is taken from
 * the method's declared return type. Methods that take a symbol or symbols run it through
 * ConvertDataHelper.FixSymbolForService first, while group ids and names go out as given. The
 * class holds only its two constructor values, so calls share no changing state and need no set
 * order.
 */
package com.sina.lcs.quotation.optional.controller.impl

import android.content.Context

import com.sina.lcs.aquote.home.entity.ResponseStockStauts
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MStocksModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.controller.OptionStockController
import com.sina.lcs.quotation.optional.model.NStockStatus
import com.sina.lcs.quotation.optional.net.APIClient
import com.sina.lcs.quotation.optional.net.ObservableConvert
import com.sina.lcs.stock_chart.db.ConvertDataHelper

import io.reactivex.Observable

class OptionStockControllerImpl(private val context: Context,
                                private val apiClient: APIClient) : OptionStockController{

    /**
     * Only the symbol is rewritten for the service; group_ids goes out unchanged, and the result
     * is typed as Any, so callers get no typed body.
     */
    override fun updateStockGroup(group_ids: String, symbol: String): Observable<Any> {
        return apiClient.updateStockGroup(group_ids, ConvertDataHelper.FixSymbolForService(symbol)).compose(ObservableConvert.handleResult())
    }

    override fun updateStockGroupName(group_id: String, group_name: String): Observable<List<MGroupModel>> {
        return apiClient.updateStockGroupName(group_id, group_name).compose(ObservableConvert.handleResult())
    }

    override fun addStockGroup(group_name: String): Observable<List<MGroupModel>> {
        return apiClient.addStockGroup(group_name).compose(ObservableConvert.handleResult())
    }

    override fun deleteStockGroup(group_id: String): Observable<List<MGroupModel>> {
        return apiClient.deleteStockGroup(group_id).compose(ObservableConvert.handleResult())
    }

    override fun deleteStock(gid: String, symbol: String): Observable<List<MGroupModel>> {
        return apiClient.deleteStock(gid, ConvertDataHelper.FixSymbolForService(symbol)).compose(ObservableConvert.handleResult())
    }

    override fun deleteUnloginStockList(): Observable<Any> {
        return apiClient.deleteUnloginStockList().compose(ObservableConvert.handleResult())
    }

    override fun getUserStockInGroups(symbol: String): Observable<List<Int>> {
        return apiClient.getUserStockInGroups(ConvertDataHelper.FixSymbolForService(symbol)).compose(ObservableConvert.handleResult())
    }

    /**
     * The whole symbols string goes through FixSymbolForService in one call; it is not split or
     * checked here.
     */
    override fun addStock(group_id: String, symbols: String): Observable<StockAddModel> {
        return apiClient.addStock(group_id, ConvertDataHelper.FixSymbolForService(symbols)).compose(ObservableConvert.handleResult())
    }

    /**
     * Both group ids pass through untouched; only symbols is converted before the move request.
     */
    override fun moveStock(from_group_id: String, to_group_id: String, symbols: String): Observable<List<MGroupModel>> {
        return apiClient.moveStock(from_group_id, to_group_id, ConvertDataHelper.FixSymbolForService(symbols)).compose(ObservableConvert.handleResult())
    }

    override fun getStockGroupList(): Observable<List<MGroupModel>> {
        return apiClient.getStockGroupList().compose(ObservableConvert.handleResult())
    }

    /**
     * Unlike updateStockGroup, this takes group_ids alone and applies no symbol conversion.
     */
    override fun syncStockGroupList(group_ids: String): Observable<List<MGroupModel>> {
        return apiClient.syncStockGroupList(group_ids).compose(ObservableConvert.handleResult())
    }

    override fun getStockList(group_id: String): Observable<MGroupStocksModel> {
        return apiClient.getStockList(group_id).compose(ObservableConvert.handleResult())
    }

    override fun syncStockList(group_id: String, symbols: String): Observable<Any> {
        return apiClient.syncStockList(group_id,  ConvertDataHelper.FixSymbolForService(symbols)).compose(ObservableConvert.handleResult())
    }

    /**
     * Unlike the other single-stock edits, the reply is read as a list of MGroupStocksModel rather
     * than MGroupModel.
     */
    override fun setTopStock(gid: String, symbol: String): Observable<List<MGroupStocksModel>> {
        return apiClient.setTopStock(gid, ConvertDataHelper.FixSymbolForService(symbol)).compose(ObservableConvert.handleResult())
    }

    override fun getSystemStockList(gid: String, symbol: String): Observable<List<MStocksModel>> {
        return apiClient.getSystemStockList(gid,  ConvertDataHelper.FixSymbolForService(symbol)).compose(ObservableConvert.handleResult())
    }

    override fun checkOptionStockState(): Observable<ResponseStockStauts> {
        return apiClient.checkOptionStockState().compose(ObservableConvert.handleResult())
    }

    /**
     * This is the only method here that also sends common request parameters.
     */
    override fun getStockInfo(symbols: String): Observable<List<NStockStatus>> {
        // The parameters are fetched from the shared quotation service on every call rather than
        // kept in this class, so each request carries that service's current values.
        val commenParams = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.getCommenParams()
        return apiClient.getStockInfo(ConvertDataHelper.FixSymbolForService(symbols), commenParams).compose(ObservableConvert.handleResult())
    }
}
