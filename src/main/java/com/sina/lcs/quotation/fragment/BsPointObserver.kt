/*
 * Passes each emitted BSPointViewModel to the fragment's updateRemindView.
 */
package com.sina.lcs.quotation.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel

internal class BsPointObserver(private val activity: FragmentActivity, private val fragment: QuotationDetailFragment) : Observer<BSPointViewModel> {

    override fun onChanged(bsPointViewModel: BSPointViewModel) {
        // runOnUiThread runs the update at once when already on the UI thread, and otherwise posts
        // it to the UI thread.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                fragment.updateRemindView(bsPointViewModel)
            }
        })
    }
}
