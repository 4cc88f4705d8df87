package com.sina.lcs.quotation.util

import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerError

/**
 * Handles a failed set-top request by showing the error message in a dialog, with no callback
 * involved.
 */
internal class SelfTopErrorHandler : ConsumerError<Throwable>() {

    override fun onError(errorCode: Int, message: String) {
        OptionDialogUtil.showErrorDialog(message)
    }
}
