/*
 * Runs when an add-stock request succeeds. It sets the local_optional_change flag to true through
 * SPUtil and reports success to the callback. It then shows a success dialog and posts two
 * EventBus events.
 */
package com.sina.lcs.quotation.util

import com.sina.lcs.lcs_quote_service.event.ToLcsEvent
import com.sina.lcs.quotation.LcsQuotationInitHelper
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.pelrezo.framework.network.volley.MessageEvent

import org.greenrobot.eventbus.EventBus

internal class AddStockResultConsumer(private val callBack: MyStockHelper.CallBack?,
                                      private val symbols: String) : ConsumerResult<StockAddModel> {
    override fun accept(data: StockAddModel) {
        SPUtil.setParam(LcsQuotationInitHelper.getInstance().context, "local_optional_change", true)
        if (callBack != null) {
            callBack.onCallback(true, symbols)
        }
        OptionDialogUtil.showSuccessDialog("成功添加到我的自选")
        // The response's symbol is overwritten with the requested symbols before the event
        // carrying it is posted.
        data.symbol = symbols
        EventBus.getDefault().post(ToLcsEvent.sendIsAddOptional(true, "添加成功"))
        EventBus.getDefault().post(MessageEvent(10086, data))
    }
}
