/*
 * Opens the landscape quote detail screen when the chart asks to rotate, and carries the current
 * screen state over. It reports a click event, then packs an Intent with the instrument, market,
 * stock, quote (an empty AQuote when none is loaded), title text and quote data. It also adds the
 * chart's current period and main and sub indicator names, read from chartFragmentRef. The signal
 * model and the grade, fund and trade lists are added only when present. After the activity starts
 * with a slide-in transition, a ChartFragment gets a MainOrSubSettingClickListener that wraps this
 * listener. The host fragment must be attached, have a view and a non-null chartFragment, because
 * several lookups use !!.
 */
package com.sina.lcs.quotation.fragment

import android.content.Intent
import android.os.Parcelable
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelredex.LcsEventClick
import com.pelredex.LcsReporter
import com.sina.lcs.interfaces.OnRequestLandscapeListener
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.quotation.R
import com.sina.lcs.stock_chart.ChartFragment
import com.sina.lcs.stock_chart.LandscapeQuotationDetailActivity
import com.sina.lcs.stock_chart.model.QuoteData
import com.sina.lcs.stock_chart.model.TradeGradeDetail
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * 查看k线界面，切换到横屏业务监听
 */
class ShowChartLandscapeListener(val detailFragment: QuotationDetailFragment, private val chartFragmentRef: Ref.ObjectRef<Fragment>) : OnRequestLandscapeListener {
    override fun onRequestLandscape(
        quoteData: QuoteData?,
        gradeQuotes: MutableList<TradeGradeDetail>?,
        tradeDetails: MutableList<TradeGradeDetail>?,
        fundDetails: MutableList<TradeGradeDetail>?
    ) {
        LcsReporter.report(
            LcsEventClick().eventName("个股详情页_竖屏_切换横屏按钮")
        )
        val intent = Intent(detailFragment.activity, LandscapeQuotationDetailActivity::class.java)
        intent.putExtra(
            QuotationDetailFragment.KEY_MARKET_OF_INSTRUMENT,
            detailFragment.mViewModel.marketOfInstrument
        )
        intent.putExtra(
            QuotationDetailFragment.KEY_INSTRUMENT,
            detailFragment.mViewModel.instrument
        )
        //异动
        if (detailFragment.mViewModel.dayKSignalModel.value != null)
            intent.putExtra(
                "dayKSignalModel",
                detailFragment.mViewModel.dayKSignalModel.value as Parcelable
            )
        // Unlike the period and indicator values, the signal message count comes from
        // detailFragment.chartFragment, not from chartFragmentRef.
        intent.putExtra("dayKTabMsgNum", detailFragment.chartFragment!!.curSignalMsg())
        intent.putExtra("stock", detailFragment.mViewModel.stock)
        intent.putExtra("quote", detailFragment.mViewModel.aquote.value ?: AQuote())
        //名称
        val tText = detailFragment.view!!
            .findViewById<TextView>(R.id.lcs_title).text
        intent.putExtra("name", tText)
        intent.putExtra("quoteData", quoteData)
        //K线周期
        val lineType = (chartFragmentRef.element as BaseChartFragment).getCurrentPeriod() as Parcelable
        intent.putExtra("lineType", lineType)
        intent.putExtra(
            "mainIndicatorType",
            (chartFragmentRef.element as BaseChartFragment).getCurrentMainIndicatorName()
        )
        intent.putExtra(
            "secondIndicatorType",
            (chartFragmentRef.element as BaseChartFragment).getCurrentSubIndicatorName()
        )
        //档位
        gradeQuotes?.let {
            // Null lists add no extra at all; non-null lists are sent as Serializable.
            intent.putExtra(
                "gradeQuotes",
                it as Serializable
            )
        }

        fundDetails?.let {
            intent.putExtra(
                "fundDetails",
                it as Serializable
            )
        }
        //成交
        tradeDetails?.let {
            intent.putExtra(
                "tradeDetails",
                it as Serializable
            )
        }
        detailFragment.activity!!.startActivity(intent)
        detailFragment.activity!!.overridePendingTransition(R.anim.trans_in, 0);
        // Only a ChartFragment, not every BaseChartFragment, gets the settings click listener, and
        // it is set after the landscape screen has been started.
        if (chartFragmentRef.element is ChartFragment) {
            (chartFragmentRef.element as ChartFragment).setOnMainOrSubSettingClickListener(
                MainOrSubSettingClickListener(this)
            )
        }
    }
}
