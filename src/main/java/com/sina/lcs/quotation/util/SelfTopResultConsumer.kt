/*
 * Runs when a set-top request succeeds. It sets the local_optional_change flag through SPUtil,
 * shows a success dialog and posts a MessageEvent with code 2000002 and a null payload.
 */
package com.sina.lcs.quotation.util

import com.sina.lcs.quotation.LcsQuotationInitHelper
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.pelrezo.framework.network.volley.MessageEvent

import org.greenrobot.eventbus.EventBus

internal class SelfTopResultConsumer : ConsumerResult<List<MGroupStocksModel>> {
    override fun accept(mGroupStocksModels: List<MGroupStocksModel>) {
        SPUtil.setParam(LcsQuotationInitHelper.getInstance().context, "local_optional_change", true)
        OptionDialogUtil.showSuccessDialog("置顶成功")
        EventBus.getDefault().post(MessageEvent(2000002, null))
    }
}
