/*
 * Timer task that runs on the Timer's background thread. It checks that the focus tip panel exists
 * and is not already GONE, then posts CheckFocusTipHideRunnable to the panel so the view change
 * happens on the UI thread.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.lcs.quotation.R
import java.util.TimerTask

internal class CheckFocusTipHideTask(val fragment: QuotationDetailFragment) : TimerTask() {

    override fun run() {
        // A null view means the fragment's view was destroyed, and the task ends quietly.
        val root = fragment.view ?: return
        if (root.findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl) == null) {
            return
        }

        if (root.findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility == View.GONE) {
            return
        }

        val view = root.findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)
        view?.post(CheckFocusTipHideRunnable(this))
    }

}
