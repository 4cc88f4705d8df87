/*
 * Shows a WINNER detail list by handing its view to a WinnerListVH holder, which does all the
 * binding. The holder only exists once the view is created, and data arrives later through onBind.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sina.lcs.aquote.viewholder.WinnerListVH
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NWinnerListModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter

/**
 * @explain WINNER 详情
 */
class WinnerFragment : BaseFragment<BaseFragmentPresenter<*, *>>() {

    private var winnerListVH: WinnerListVH? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lcs_quotation_item_stock_major_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The holder wraps the whole inflated root view and is recreated each time the view is.
        winnerListVH = WinnerListVH(view)
    }

    /**
     * Calls made before onViewCreated are dropped without effect, since the holder is still null.
     */
    fun onBind(winnerRank: NWinnerListModel?) {
        winnerListVH?.onBind(winnerRank)
    }


}
