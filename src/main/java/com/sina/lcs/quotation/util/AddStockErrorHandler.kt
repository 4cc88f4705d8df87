/*
 * Handles a failed add-stock request by reporting failure, with the requested symbols, to the
 * optional callback before showing the error message in a dialog.
 */
package com.sina.lcs.quotation.util

import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerError

internal class AddStockErrorHandler(private val callBack: MyStockHelper.CallBack?,
                                    private val symbols: String) : ConsumerError<Throwable>() {

    override fun onError(errorCode: Int, message: String) {
        if (callBack != null) {
            callBack.onCallback(false, symbols)
        }
        OptionDialogUtil.showErrorDialog(message)
    }
}
