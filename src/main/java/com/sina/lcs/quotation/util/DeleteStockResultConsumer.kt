/*
 * Runs when a delete-stock request succeeds. It sets the local_optional_change flag through
 * SPUtil, using the application from LcsQuotationHttpServiceHelper as context. It then reports
 * success to the callback, shows a success dialog, and posts a MessageEvent and a ToLcsEvent with
 * the add flag false.
 */
package com.sina.lcs.quotation.util

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.event.ToLcsEvent
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.pelrezo.framework.network.volley.MessageEvent

import org.greenrobot.eventbus.EventBus

internal class DeleteStockResultConsumer(private val callBack: MyStockHelper.CallBack?,
                                         private val symbols: String) : ConsumerResult<List<MGroupModel>> {
    override fun accept(data: List<MGroupModel>) {
        SPUtil.setParam(LcsQuotationHttpServiceHelper.getApplication(), "local_optional_change", true)
        if (callBack != null) {
            callBack.onCallback(true, symbols)
        }
        OptionDialogUtil.showSuccessDialog("删除自选成功")
        EventBus.getDefault().post(MessageEvent(2000001, 1))
        EventBus.getDefault().post(ToLcsEvent.sendIsAddOptional(false, "删除成功"))
    }
}
