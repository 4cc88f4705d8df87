/*
 * Refreshes the pre-market or after-hours price strip on the detail fragment's view from a Stock
 * snapshot. It picks a session type from the status and the session data: 2 for after-hours when
 * status is 4 or 13 and postData has a positive last price, 1 for pre-market when status is 12 and
 * preData has a positive last price, otherwise 0, which hides the container. For types 1 and 2 it
 * fills the price, change, change percent and time views, passing the type on to FdStockUtils. It
 * must run while the fragment has a view, since every lookup uses view!!.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.FdStockUtils

/**
 * k线界面，盘前盘后更新业务
 */
class PanPrePostUpdateRunnable(private val stock: Stock, private val detailFragment: QuotationDetailFragment) : Runnable {
    override fun run() {
        val type: Int

        if (stock.status != 13) {
            detailFragment.view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)
                ?.visibility = View.GONE
        } else {
            detailFragment.view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)
                ?.visibility = View.VISIBLE
        }

        // Example: status 13 with postData.lastPrice of 0 fails this test and also fails the
        // pre-market test, since the status isn't 12, so type becomes 0 and the strip is hidden.
        if ((stock.status == 4 || stock.status == 13) && stock.dynaQuotation != null && stock.dynaQuotation.postData != null && stock.dynaQuotation.postData.lastPrice > 0) {
            // 盘后
            type = 2

            detailFragment.view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)
                ?.visibility = View.VISIBLE
            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_text)
                ?.text = "盘后"
        } else if (stock.status == 12 && stock.dynaQuotation != null && stock.dynaQuotation.preData != null && stock.dynaQuotation.preData.lastPrice > 0) {
            // 盘前
            type = 1

            detailFragment.view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)
                ?.visibility = View.VISIBLE

            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_text)?.text =
                "盘前"
        } else {
            type = 0

            detailFragment.view!!.findViewById<LinearLayout>(R.id.pan_pre_post_container)
                ?.visibility = View.GONE
        }

        // With type 0 the text views keep the values from the previous run; only the hidden
        // container keeps them out of sight.
        if (type > 0) {

            // One color, computed for the chosen session, is applied to the price, the change and
            // the percent alike.
            val color = FdStockUtils.getPriceColor(detailFragment.activity, stock, type)

            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_price)?.text =
                (FdStockUtils.formatClosePrice(stock, false, type))

            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_price)
                ?.setTextColor(color)

            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_updrop)?.text =
                (FdStockUtils.formatUpDrop(stock, false, type))

            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_updrop)
                ?.setTextColor(color)

            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_updrop_percent)?.text =
                (FdStockUtils.formatUpDropPercent(stock, false, type))

            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_updrop_percent)
                ?.setTextColor(color)

            // The time is formatted as hours and minutes and followed by the US Eastern time
            // label.
            detailFragment.view!!.findViewById<TextView>(R.id.tv_pan_time)?.text =
                (FdStockUtils.formatTime(stock, "HH:mm", type)) + " 美东时间"

        }
    }
}
