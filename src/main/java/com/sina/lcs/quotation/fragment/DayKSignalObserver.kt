/*
 * Reacts to each day-K signal result in two steps. First it decides whether to show the bottom
 * bar's notify popup. It then feeds the model's magical_range, first signal count and whole model
 * to the chart fragment, and the model to the handicap fragment.
 */
package com.sina.lcs.quotation.fragment

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.sina.lcs.stock_chart.util.PreferencesUtil

internal class DayKSignalObserver(private val fragment: QuotationDetailFragment) : Observer<DayKSignalModel?> {

    override fun onChanged(dayKSignalModel: DayKSignalModel?) {
        // The popup is considered only when neither auto popup is set, no guide is showing,
        // showDKNotifyPop is true, and the stock is an HS-exchange stock that is not an index.
        if (!fragment.mViewModel.autoShowDKTrendPop
            && !fragment.mViewModel.autoShowSignalPop
            && !fragment.showGuide()
            && fragment.mViewModel.showDKNotifyPop
            && !fragment.mViewModel.isIndex
            && fragment.mViewModel.stock.isHsExchange
        ) {
            //是否显示日内点击弹出提示
            if (!TextUtils.isEmpty(dayKSignalModel?.stock_trend?.is_show)
                && PreferencesUtil.get(fragment.activity, "show_dk_trend_pop", true) as Boolean
            ) {
                // The show_dk_trend_pop preference defaults to true when unset. The popup is
                // posted 200 ms later, and the bottom bar is looked up again when the runnable
                // runs.
                fragment.requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)
                    ?.postDelayed(object : Runnable {
                        override fun run() {
                            fragment.requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)
                                ?.showDKNotifyPop(fragment.activity)
                        }
                    }, 200)
            }
        }

        // A null model only affects the popup check above; no chart updates happen.
        // The chart and order-book pages may be committed but not yet made: they are made now, so they take the signals.
        if (dayKSignalModel != null) fragment.childFragmentManager.executePendingTransactions()
        dayKSignalModel?.let {
            fragment.chartFragment?.onRspMiracleBandData(it.magical_range)
            val signals = it.signal
            // Only the first signal's count is shown; a null or empty list skips this step.
            if (signals != null && signals.isNotEmpty()) {
                fragment.chartFragment?.showSignalMsg(signals[0].count)
            }

            fragment.chartFragment?.onRspSignal(it)

            fragment.handicapFragment?.onRspSignal(it)
        }
    }
}
