/*
 * On tap, switches the chart to the avg period and builds a page link from the stock symbol and
 * the title text. It opens the link through the app navigator with both flags false, then reports
 * the click with symbol and stock name.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.widget.TextView
import com.pelredex.LcsEventClick
import com.pelredex.LcsReporter
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.stock_chart.model.LineType

internal class DanmuShareClickListener(private val anchorView: View, private val fragment: QuotationDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.chartFragment!!.currentPeriod != LineType.avg) {
            fragment.chartFragment?.setDisplayPeriodAndIndexName(LineType.avg, null)
        }
        var url = "http://h5.quotes.example/FE_vue_wap/highpoint.html#/index?symbol=${fragment.mViewModel.stock.symbol}"
        // The stock name comes from lcs_title. If that view is missing, the string template
        // appends the literal text null.
        url = "$url&stock_name=${(this@DanmuShareClickListener.fragment.requireView().findViewById<View>(R.id.lcs_title) as TextView?)?.text}"
        QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(anchorView.context, url, false, false)
        LcsReporter.report(
            LcsEventClick()
                .eventName("个股详情页_看点")
                .symbo(fragment.mViewModel.stock.symbol)
                .stockName((this@DanmuShareClickListener.fragment.requireView().findViewById<View>(R.id.lcs_title) as TextView?)?.text.toString())
        )
    }

}
