/*
 * Confirm handler for the delete prompt from BottomBarCallback.delCustomChoose. Confirming opens
 * the add-custom-choose screen for the current stock with its last flag set to false; cancelling
 * does nothing.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.licaishi.commonuilib.dialog.DialogUtil

internal class DelCustomChooseCallback(private val fragment: QuotationDetailFragment) : DialogUtil.DialogCallBack {

    override fun onConfirm(view: View?) {
        val stockSymbol = fragment.mViewModel.stock.symbol
        // context!! throws if the fragment is detached when the user confirms.
        MyStockHelper.turntoAddCustomChooseActivity(fragment.context!!, fragment.getRealCode(stockSymbol), BundleHelper.stockName, false)
    }

    override fun onCancel(view: View?) {

    }

}
