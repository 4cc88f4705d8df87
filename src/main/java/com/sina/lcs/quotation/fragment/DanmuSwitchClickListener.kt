/*
 * Toggles the chart's danmu layer on the quotation detail screen and keeps the chart fragment, the
 * switch icon and the key_open_danmu preference in step. The current state lives in
 * flDanmuSwitch's tag as a Boolean. Each click flips that tag and reports the new state with the
 * stock symbol and title.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelredex.LcsEventClick
import com.pelredex.LcsReporter
import com.sina.lcs.quotation.R
import com.pelrezo.framework.util.SharedPreferencesUtil

internal class DanmuSwitchClickListener(private val flDanmuSwitch: FrameLayout, private val ivDanmuSwitch: ImageView?,
                                        private val rootView: View,private val fragment: QuotationDetailFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // The tag must already hold a non-null Boolean, or the cast throws. false means the danmu
        // is currently closed, so this click opens it.
        val isClickIS = flDanmuSwitch.tag as Boolean
        var opStr: String? = null
        if (!isClickIS) {
            //关
            val chartFragment = fragment.chartFragment
            // If chartFragment is null, only the icon and the preference change.
            chartFragment?.openDanmu()

            ivDanmuSwitch?.setImageResource(R.drawable.icon_opened_danmu)
            SharedPreferencesUtil.setParam(rootView.context, "key_open_danmu", true)
            opStr = "开启"
        } else {
            //开
            val chartFragment = fragment.chartFragment
            chartFragment?.closeDanmu()

            ivDanmuSwitch?.setImageResource(R.drawable.icon_closed_danmu)
            SharedPreferencesUtil.setParam(rootView.context, "key_open_danmu", false)
            opStr = "关闭"

        }
        flDanmuSwitch.tag = !isClickIS

        // customParams carries the open or close label chosen above.
        LcsReporter.report(LcsEventClick().eventName("个股详情页_弹幕开关")
        .symbo(fragment.mViewModel.stock.symbol)
        .stockName(fragment.requireView().findViewById<TextView>(R.id.lcs_title)?.text.toString()).customParams(opStr))
    }

}
