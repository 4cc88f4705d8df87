/*
 * Runs the detail fragment's deferred content setup once, guarded by initialContent, and
 * subscribes to the current stock on every run. The first run inflates the content ViewStub and
 * wires the title, initPankouData, the exchange-specific layouts, the chart, danmu, bottom bar and
 * listeners. It also schedules any auto popups, colours HS title and status bars, sets up the tabs
 * and pager, and loads a trend web page after the first layout. Later runs go straight to the
 * subscription and hiding the placeholder image.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.stock_chart.model.CategoryInfo
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView
import com.pelrezo.framework.network.httpserver.AppHostHelper

internal class ResumeInitRunnable(private val fragment: QuotationDetailFragment) : Runnable {
    override fun run() {
        // The flag is set first so later runs skip this block. Once inflated, the stub is no
        // longer in the tree, and findViewById would return null for it.
        if (!fragment.initialContent) {
            fragment.initialContent = true
            val vs_content = fragment.requireView().findViewById<ViewStub>(R.id.vs_content)
            vs_content.visibility = View.VISIBLE

            fragment.requireView().findViewById<View>(R.id.v_frame)?.setOnTouchListener { _, _ ->
                //屏蔽点击事件,防止穿透
                true
            }
            fragment.initTitle()
            fragment.initPankouData()
            val stock = fragment.mViewModel.stock
            if (stock.isHsExchange) {
                fragment.aOrAIndexTypeLayout()
            }
            if (stock.isUsExchange) {
                fragment.updatePanPrePostUI()
            }
            // The chart is shown only when categoryInfo exists. A null value inside it falls back
            // to a default CategoryInfo.
            fragment.mViewModel.categoryInfo?.let { categoryInfo ->
                fragment.showChartFragment(categoryInfo.value ?: CategoryInfo())
            }
            fragment.initDanmuComponent()
            fragment.initBottomView()
            fragment.initViewListener()

            // Both auto popups are posted 500 ms later on the root view, so they run after this
            // setup has returned.
            if (fragment.mViewModel.autoShowDKTrendPop) {
                //是否自动弹出dk_pop
                fragment.view?.postDelayed(object : Runnable {
                    override fun run() {
                        fragment.onClickDK()
                    }
                }, 500)
            }

            if (fragment.mViewModel.autoShowSignalPop) {
                //是否自动弹出交易信号
                fragment.view?.postDelayed(object : Runnable {
                    override fun run() {
                        fragment.chartFragment?.showTradeSignalPop()
                    }
                }, 500)
            }

            if (stock.isHsExchange) {
                fragment.requireView().findViewById<RelativeLayout>(R.id.title_bar)
                    ?.setBackgroundColor(fragment.quotationColor)
                StatusBarUtil.setStatusBarColor(fragment.activity, fragment.quotationColor)
            }

            val tab_layout = fragment.requireView().findViewById<FrameLayout>(R.id.tab_containerlayout)

            fragment.tab_layout = tab_layout.findViewById<IndicatorLineTabLayout>(R.id.tab_layout)
            fragment.tab_layout?.reinitIndicator(null, 10f, 5)

            val view_page = fragment.requireView().findViewById<ViewPager2>(R.id.view_page)
            if (view_page?.adapter == null) {
                fragment.initViewPage()
            }

            // The listener removes itself on its first callback, so the web view is created and
            // loaded once, after the first layout.
            fragment.view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    fragment.view?.context?.let {
                        fragment.dkTrendWebView = FixedWebView(it)
                        QuotationHelper.getInstance().navigator.setWebProtocol(true, fragment.activity, fragment.dkTrendWebView, null)
                        var url = "https://h5.quotes.example/FE_vue_wap/trend.html#/trend?symbol="
                        url += fragment.mViewModel.stock.symbol
                        // The URL passes through AppHostHelper.interceptUrl before loading.
                        fragment.dkTrendWebView!!.loadUrl(AppHostHelper.interceptUrl(url))
                    }
                }
            })
        }
        // This runs on every call, including repeat runs after the first setup. The default
        // placeholder image is hidden afterwards.
        fragment.subscribeCurrentStock()
        val iv_default = fragment.requireView().findViewById<ImageView>(R.id.iv_default)
        iv_default.visibility = View.GONE
    }
}
