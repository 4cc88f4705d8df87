/*
 * Shows the stocks of one Industry as a pull-to-refresh list driven by a
 * FhsQuoteListDetailPresenter. In onViewCreated the Industry is read from saved state or arguments
 * and handed to the presenter before the title bar, sort header, refresh layout and list are built
 * from it. The presenter then calls back through the FhsQuoteListDetailView methods to feed stock
 * lists to the adapter, switch the progress widget and end refreshes. Sort-header taps go to the
 * presenter, which can set the header state back.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FhsQuoteListDetailAdapter
import com.sina.lcs.quotation.model.FhsQuoteListDetailModel
import com.sina.lcs.quotation.presenter.FhsQuoteListDetailPresenter
import com.sina.lcs.quotation.util.QuoteSortType
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.FhsQuoteListDetailView
import kotlinx.android.synthetic.main.lcs_quotation_list_detail_fragment.*

class FhsQuoteListDetailFragment: LazyFragment<FhsQuoteListDetailPresenter>(),FhsQuoteListDetailView{
    // Assigned only in initRecycleView, so presenter callbacks that touch it must not arrive
    // before onViewCreated has run.
    private lateinit var adapter: FhsQuoteListDetailAdapter
    private lateinit var industry:Industry
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter follows the fragment's onCreate/onDestroy, not the view lifecycle, so it
        // exists before any view does.
        presenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun updateViewPageFragmentTitleBarState(quoteSortType: QuoteSortType) {
        oshw.setCurrentTitleBarRaiseAndDownState(quoteSortType)
    }

    override fun resetViewState() {
        refreshLayout?.finishRefresh()
    }

    override fun finishRefreshing() {
        refreshLayout?.finishRefresh()
    }

    override fun dynamicUpdate() {
        adapter.dynamicUpdate()
    }

    override fun refreshStockList(t: MutableList<Stock>?) {
        adapter.refreshData(t)
        progress_widget?.showContent()
    }

    override fun showEmpty() {
        // Clearing first keeps old rows from staying behind the empty placeholder, and any running
        // pull-to-refresh is ended too.
        adapter.clear()
        refreshLayout?.finishRefresh()
        progress_widget?.showEmpty()
    }

    override fun showError() {
        adapter.clear()
        refreshLayout?.finishRefresh()
        progress_widget?.showError()
    }

    override fun showProgress() {
        progress_widget?.showProgress()
    }

    override fun showContent() {
        progress_widget?.showContent()
    }

    override fun getLayoutResource(): Int {
        return R.layout.lcs_quotation_list_detail_fragment
    }

    override fun createPresenter(): FhsQuoteListDetailPresenter {
        return FhsQuoteListDetailPresenter(FhsQuoteListDetailModel(),this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews, because initTitleBar and initSortHeader read industry.
        parseArgument(savedInstanceState)
        initViews()
    }

    /**
     * 初始化views
     */
    private fun initViews() {
        initProgressWidget()
        initTitleBar()
        initSortHeader()
        initRefreshLayout()
        initRecycleView()
    }

    private fun initProgressWidget() {
        progress_widget.setOnRefreshListener { }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecycleView() {
        adapter = FhsQuoteListDetailAdapter(rc)
        adapter.listener = { stock ->
            StockDetailNavHelper.startStockDetailActivity(activity,stock)
        }
        adapter.listener = { stock ->
            StockDetailNavHelper.startStockDetailActivity(activity,stock)
        }
        rc.adapter = adapter
        val linearlayoutmanager = LinearLayoutManager(activity)
        linearlayoutmanager.orientation = LinearLayoutManager.VERTICAL
        rc.layoutManager = linearlayoutmanager
    }

    /**
     * 初始化股票列表头相关
     */
    private fun initSortHeader() {
        // An upDown of 1 starts the header at HighDown; any other value, such as 0, gives
        // DownHigh.
        oshw.setCurrentTitleBarRaiseAndDownState(if(industry.upDown.toInt()==1) QuoteSortType.HighDown else QuoteSortType.DownHigh)
        // The header only reports the tapped tab, and the presenter decides the new sort state.
        oshw.setTabClickListener { presenter.checkRaiseAndDownPriceLabel(it) }
    }

    /**
     * 初始化titlebar
     */
    private fun initTitleBar() {
        lcs_title.text = industry.name
        ic_back.setOnClickListener {
            // Throws if the fragment is no longer attached to an activity.
            activity!!.finish()
        }
        ic_search.setOnClickListener {
            StockDetailNavHelper.startStockSearchActivity(activity)
        }
    }

    private fun parseArgument(savedInstanceState: Bundle?) {
        // Saved state wins over the arguments set by buildListDetailFragment. With neither
        // present, arguments!! throws. The key must match the keys used in onSaveInstanceState and
        // buildListDetailFragment.
        industry = savedInstanceState?.getParcelable("key_industry")?:arguments!!.getParcelable("key_industry")
        presenter.industry = industry
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_industry",industry)
    }

    /**
     * 初始化刷新布局
     */
    private fun initRefreshLayout() {
        // Only pull-to-refresh is enabled, and it asks the presenter to reload the list.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener { presenter.refreshData() }
    }


}
