/*
 * Entry point for optional-stock operations. Every method delegates to the controller from
 * IMOptStockImpl, either returning its Observable or subscribing it with the result and error
 * handlers in this package. The turntoAddCustomChooseActivity overloads fill in defaults and all
 * end in the six-argument version, which chooses add or delete. Group id "-1" is used wherever a
 * group id is omitted or empty.
 */
package com.sina.lcs.quotation.util

import android.content.Context
import android.text.TextUtils

import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.optional.ui.group.OptionGroupEditActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object MyStockHelper {

    /**
     * Returns the controller's stream without subscribing or choosing schedulers; the caller does
     * both.
     */
    fun getStockList(group_id: String): Observable<MGroupStocksModel> {
        return IMOptStockImpl.getOptionStockController().getStockList(group_id)
    }

    fun getStockList(): Observable<MGroupStocksModel> {
        return IMOptStockImpl.getOptionStockController().getStockList("-1")
    }

    /**
     * Subscribes at once; the consumers show dialogs and call back into the screen, so results are
     * observed on the main thread.
     */
    fun addStock(activity: Context,
                 group_id: String, symbols: String, showGroup: Boolean, callBack: CallBack? = null) {
        // The result consumers show a dialog and call back into the screen: on the main thread.
        IMOptStockImpl.getOptionStockController().addStock(group_id, symbols).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddStockResultConsumer(callBack, symbols),
                AddStockErrorHandler(callBack, symbols))
    }

    /**
     * The argument order is symbols then group_id, while the controller takes group_id first.
     */
    fun deleteStock(symbols: String, group_id: String, callBack: CallBack? = null) {
        IMOptStockImpl.getOptionStockController().deleteStock(group_id, symbols).subscribe(DeleteStockResultConsumer(callBack, symbols),
                DeleteStockErrorHandler(callBack, symbols))
    }

    /**
     * Always adds, to group "-1", with no callback.
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String, showGroup: Boolean) {
        turntoAddCustomChooseActivity(context, "-1", symbols, true, showGroup,
                null)
    }

    /**
     * Forwards to the (symbols, addOrDel, callBack) overload, so the group is "-1" and showGroup
     * is true.
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String, name: String, isAddOrDel: Boolean,
                                      callBack: CallBack? = null) {
        turntoAddCustomChooseActivity(context, symbols, isAddOrDel, callBack)
    }

    /**
     * Resolves to the (symbols, addOrDel, callBack) overload with addOrDel false, so this form
     * deletes from group "-1".
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String) {
        turntoAddCustomChooseActivity(context, symbols, false)
    }

    /**
     * Adds to group "-1" with showGroup false.
     */
    fun turntoAddCustomChooseActivity(context: Context, symbols: String, callBack: CallBack? = null) {
        turntoAddCustomChooseActivity(context, "-1", symbols, true, false, callBack)
    }

    fun turntoAddCustomChooseActivity(context: Context, symbols: String, addOrDel: Boolean,
                                      callBack: CallBack? = null) {
        turntoAddCustomChooseActivity(context, "-1", symbols, addOrDel, true,
                callBack)
    }

    /**
     * Adds to the given group with showGroup true.
     */
    fun turntoAddCustomChooseActivity(context: Context, groupId: String, symbols: String,
                                      callBack: CallBack? = null) {
        turntoAddCustomChooseActivity(context, groupId, symbols, true, true, callBack)
    }

    /**
     * When addOrDel is true it calls addStock; when false it calls deleteStock. showGroup reaches
     * only addStock.
     */
    fun turntoAddCustomChooseActivity(context: Context, groupId: String, symbols: String, addOrDel: Boolean,
                                      showGroup: Boolean, callBack: CallBack? = null) {
        if (addOrDel) {
            addStock(context, groupId, symbols, showGroup, callBack)
        } else {
            deleteStock(symbols, groupId, callBack)
        }
    }

    /**
     * An empty groupId becomes "-1" first, so only an empty symbls returns early. The outcome goes
     * to SelfTopResultConsumer or SelfTopErrorHandler, with no CallBack.
     */
    fun turntoSelfTopActivity(context: Context, symbls: String, groupId: String) {
        var groupId = groupId
        if (TextUtils.isEmpty(groupId)) {
            groupId = "-1"
        }
        if (TextUtils.isEmpty(symbls) || TextUtils.isEmpty(groupId)) {
            return
        }
        IMOptStockImpl.getOptionStockController().setTopStock(groupId, symbls).subscribe(SelfTopResultConsumer(),
                SelfTopErrorHandler()
        )
    }

    /**
     * Invoked by the add and delete handlers with the outcome and the symbols string the request
     * was made with.
     */
    interface CallBack {
        fun onCallback(isSuccess: Boolean, symbol: String)
    }

    /**
     * Returns the controller's deleteUnloginStockList stream without subscribing it.
     */
    fun syncUnLoginStockList(): Observable<Any> {
        return IMOptStockImpl.getOptionStockController().deleteUnloginStockList()
    }

    /**
     * A null gid falls back to "-1". throttleFirst keeps an emission and drops any that follow
     * within one second. Each kept model is mapped to rows by OptionalStockListMapper, subscribed
     * on the io scheduler and delivered on the main thread.
     */
    fun getOptionalStockList(gid: String?): Observable<List<MOptionalModel>> {
        return IMOptStockImpl.getOptionStockController().getStockList(gid ?: "-1")
                .throttleFirst(1, TimeUnit.SECONDS)
                .map(OptionalStockListMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun turnToOptionGroupEditActivity(context: Context, symbols: String) {
        // When isToLogin returns true for this context, the group editor is not opened.
        if (QuotationHelper.getInstance().navigator.isToLogin(context)) {
            return
        }
        OptionGroupEditActivity.startAction(context, symbols)
    }
}
