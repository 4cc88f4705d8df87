/*
 * Hosts two HSTQuotelistFragment pages in a view pager with a tab indicator, built for the HGT and
 * SGT market strings. It also shows a header of four balance views. After the view exists, the
 * pager is built first and then the presenter is asked for market balance. The presenter answers
 * through setHeaderView, which fills the header and reveals content, or through showError,
 * showEmpty or showLoading.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.HgtListDataModel
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.presenter.HgtListPresenter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.HgtListPageView
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter
import kotlinx.android.synthetic.main.lcs_quotation_layout_quote_hgt.*

class HgtListFragment : LazyFragment<HgtListPresenter>(), HgtListPageView {
    private lateinit var hgtMainPagerAdapter: CommonPagerAdapter
    // Titles pair with fragments by index, so both lists must keep the same order.
    private val page_titles = mutableListOf("沪股通", "深股通")
    // Both child pages are created when this fragment is constructed, each carrying its market in
    // its arguments.
    private var fragments: MutableList<Fragment> = mutableListOf(buildHSTFragment(HGT), buildHSTFragment(SGT))
    override fun createPresenter(): HgtListPresenter = HgtListPresenter(HgtListDataModel(), this, this)
    override fun getLayoutResource(): Int = R.layout.lcs_quotation_layout_quote_hgt

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        presenter.getMarketBalance()
    }

    private fun initViewPager() {
        hgtMainPagerAdapter = CommonPagerAdapter(childFragmentManager, fragments, page_titles)
        mViewPager.adapter = hgtMainPagerAdapter
        mIndicator.setupWithViewPager(mViewPager)
    }

    fun initView() {
        // childFragmentManager makes the pages children of this fragment, so they are managed
        // within its lifecycle.
        hgtMainPagerAdapter = CommonPagerAdapter(childFragmentManager, fragments, page_titles)
        mViewPager.adapter = hgtMainPagerAdapter
        mIndicator.setupWithViewPager(mViewPager)
    }

    override fun showError() {
        progress_widget.showError()
    }

    override fun showEmpty() {
        progress_widget.showEmpty()
    }

    override fun showLoading() {
        progress_widget.showProgress()
    }

    override fun setHeaderView(item: HgtListHeaderItem) {
        hgtView.setData("", "沪股通", item.hgt)
        // Only hgtView gets a click handler, which opens the detail screen for a fixed code.
        hgtView.setOnClickListener { StockDetailNavHelper.startStockDetailActivity(activity, "sh000159", "沪股通") }
        sgtView.setData("", "深股通", item.gst)
        ggthView.setData("", "港股通(沪)", item.ggt)
        ggtsView.setData("", "港股通(深)", item.sgt)
        // Content is revealed only after every header view has been filled.
        progress_widget.showContent()
    }
}

fun buildHGTFragment(): HgtListFragment {
    return HgtListFragment()
}
