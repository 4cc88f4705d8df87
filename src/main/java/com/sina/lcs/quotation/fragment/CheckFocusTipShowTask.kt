/*
 * Timer task that posts CheckFocusTipShowRunnable onto the focus tip panel when the view model
 * reports the stock as not focused, so the show happens on the UI thread.
 */
package com.sina.lcs.quotation.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.lcs.quotation.R
import java.util.TimerTask

internal class CheckFocusTipShowTask(val fragment: QuotationDetailFragment) : TimerTask() {

    override fun run() {
        if (fragment.view?.findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl) == null) {
            return
        }

        // The explicit comparison with false means a null LiveData value, such as before loading,
        // does not show the tip.
        if (fragment.mViewModel.quoteIsFocus.value == false) {
            val view = fragment.view?.findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)
            view?.post(CheckFocusTipShowRunnable(this))
        }
    }

}
