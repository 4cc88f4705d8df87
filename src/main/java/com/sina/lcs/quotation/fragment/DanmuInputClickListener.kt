/*
 * Handles a tap on the danmu input box. It reports the click and stops unless isToLogin returns
 * false. It then switches the chart to the avg period and opens a DanmuInputPop with the chart's
 * hot words. The pop's send callback posts the text through the chart fragment.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelredex.LcsEventClick
import com.pelredex.LcsReporter
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.stock_chart.model.LineType
import com.sina.lcs.view.DanmuInputPop

internal class DanmuInputClickListener(private val anchorView: View, private val fragment: QuotationDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        LcsReporter.report(
            LcsEventClick()
                .eventName("个股详情页_输入框")
        )
        if (!QuotationHelper.getInstance().navigator.isToLogin(fragment.activity)) {
            // Switches the period only when it differs, so a chart already on avg is not reset.
            if (fragment.chartFragment!!.currentPeriod != LineType.avg) {
                fragment.chartFragment?.setDisplayPeriodAndIndexName(LineType.avg, null)
            }

            val danmuInputPop = DanmuInputPop(
                fragment.context,
                fragment.chartFragment?.danmuHotWordList,
                object : DanmuInputPop.OnSendListener {
                    override fun onSend(text: CharSequence, fromAssociation: Boolean) {
                        this@DanmuInputClickListener.fragment.chartFragment?.sendDanmu(text.toString())
                        // Only sends flagged fromAssociation get this second report, which carries
                        // the symbol, the lcs_title text as stock name, and the sent text.
                        if (fromAssociation) {
                            LcsReporter.report(
                                LcsEventClick()
                                    .eventName("个股详情页_热词")
                                    .symbo(this@DanmuInputClickListener.fragment.mViewModel.stock.symbol)
                                    .stockName((this@DanmuInputClickListener.fragment.requireView().findViewById<View>(R.id.lcs_title) as TextView?)?.text.toString())
                                    .messageTitle(text.toString())
                            )
                        }
                    }
                })

            // anchorView is cast to ViewGroup, so the listener must be built with a ViewGroup
            // anchor.
            danmuInputPop.show(anchorView as ViewGroup, fragment.activity)
        }
    }

}
