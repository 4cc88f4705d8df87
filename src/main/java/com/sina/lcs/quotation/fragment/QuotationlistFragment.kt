/*
 * Shows a Hong Kong or US market quote list in a RecyclerView, built from data the presenter
 * delivers. The presenter created in createPresenter calls back through the FHSQuoteListView
 * methods. showSimapleListData rebuilds mutableList from scratch: a top index strip, a market
 * index row, one expandable group per stock-list key and a trailing empty item.
 * refreshMarketIndex, refreshStockQuotation and the refresh methods update that list in place
 * through the adapter. The market type is read in onViewCreated from saved state or arguments and
 * handed to the presenter before the views are set up. onResume reports a visit and schedules a
 * socket reconnect 100 ms later; onPause reports the leave time and cancels that pending
 * reconnect.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelredex.LcsEventClick
import com.pelredex.LcsEventLeave
import com.pelredex.LcsEventVisit
import com.pelredex.LcsReporter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.asocket.AQuoteManager
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FHSQuoteListAdapter
import com.sina.lcs.quotation.buildListDetaiIntent
import com.sina.lcs.quotation.item.FHSEmptyItem
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.item.FHSTopLevel1
import com.sina.lcs.quotation.model.FHSQuoteListModel
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.presenter.FHSQuoteListPresenter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.FHSQuoteListView
import com.sina.lcs.utils.LcsTimeUtils
import com.sina.lcs.view.QuoteProgressLayout
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.util.ToastUtil
import kotlinx.android.synthetic.main.lcs_quotation_list_fragment.*
import java.util.concurrent.atomic.AtomicBoolean

class QuotationlistFragment : LazyFragment<FHSQuoteListPresenter>(), FHSQuoteListView {
    /**
     * Set to true when a pull or programmatic refresh starts and cleared when it finishes, fails
     * or is reset; this class only writes it.
     */
    var isToast = AtomicBoolean(false)
    /**
     * Overwritten with refreshLayout's on-screen x and y once the layout has run (see
     * initRefreshLayout).
     */
    private val locationOnScreen = intArrayOf(1000, 1000)
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place
     * rather than replaced; replacing it would leave the adapter showing the old list.
     */
    private val mutableList = mutableListOf<MultiItemEntity>()
    private var quoteListAdapter: FHSQuoteListAdapter? = null

    private val lcsTimeUtils = LcsTimeUtils()
    private var marketType: MarketType? = null   //港股还是美股
    private var toastShowTime: Long = 0   //上一次toast时间

    //长连接重连进行了防抖操作
    private val mHandler = Handler()
    /**
     * Reconnects both quote sockets and marks the fragment visible, but only if the fragment is
     * still resumed when the delayed post fires.
     */
    private val mRunnable = object : Runnable {
        override fun run() {
            if (resume) {
                AQuoteManager.getInstance().connect()
                FdSocketProxy.getInstance().connect()
                this@QuotationlistFragment.setVisibleToUser(true)
            }

        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.lcs_quotation_list_fragment
    }

    /**
     * Updates the market index row in place: the last item with type 4 is treated as the
     * FHSLevel2, and position 1 is redrawn, which matches showSimapleListData putting that row
     * second.
     */
    override fun refreshMarketIndex(marketIndexItem: MarketIndexItem) {
        var indexItem: FHSLevel2? = null
        mutableList.forEach {
            if (it.itemType == 4) {
                indexItem = it as FHSLevel2
            }
        }
        indexItem?.let {
            it.marketIndexItem = marketIndexItem
        }
        quoteListAdapter?.notifyItemChanged(1)
    }

    override fun refreshStockQuotation(stock: Stock) {
        quoteListAdapter?.refreshStockQuotation(stock)
    }

    override fun isResume(): Boolean {
        return resume
    }

    override fun createPresenter(): FHSQuoteListPresenter {
        return FHSQuoteListPresenter(FHSQuoteListModel(), this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Acts only when the fragment is attached, has its refresh layout and is visible. With
     * animExist it scrolls to the top and, 100 ms later, starts the refresh layout's own pull
     * animation, whose listener then calls presenter.refreshData. Without it the presenter
     * refreshes at once with no animation.
     */
    fun refreshWithAnim(animExist: Boolean) {
        if (context == null) {
            return
        }
        if (requireView().findViewById<LcsRefreshLayout>(R.id.refreshLayout) == null) return
        if (isVisible) {
            if (animExist) {
                rc.scrollToPosition(0)
            }

            if (animExist) {
                refreshLayout.postDelayed({
                    refreshLayout.autoRefresh()
                }, 100)
            } else {
                isToast.set(true)
                presenter.refreshData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMarketType(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        initRefreshLayout()
        initProgressContent()
    }

    private fun initProgressContent() {
        progress_widget.setOnRefreshListener(object : ProgressLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.loadData(false)
            }
        })
    }

    private fun initRefreshLayout() {
        refreshLayout.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isToast.set(true)
                presenter.refreshData()
            }
        })
        // Posted so the position is read after layout; the null check covers a view destroyed
        // before the post runs.
        refreshLayout.post(object : Runnable {
            override fun run() {
                if (refreshLayout == null) return
                refreshLayout.getLocationOnScreen(locationOnScreen);
            }
        })
    }

    private fun setupMarketType(savedInstanceState: Bundle?) {
        // Saved state takes precedence over arguments, and HK is used when neither holds a
        // MarketType. When saved state has no value, arguments must be set, as buildFragment does,
        // or the !! throws.
        marketType = savedInstanceState?.getSerializable("key_page_type") as? MarketType
            ?: arguments!!.getSerializable("key_page_type") as? MarketType
                    ?: MarketType.HK
        presenter.setMarketType(marketType!!)
    }

    override fun showSimapleListData(data: QuotationListData?, refresh: Boolean) {

        // A null payload leaves the current list and progress state untouched.
        data ?: return
        // Any exception while building the list switches the progress layout to its error state.
        try {
            if (mutableList.isNotEmpty()) {
                mutableList.clear()
            }
            val topLevel = FHSTopLevel1()
            data.indexList.forEach {
                topLevel.indexList?.add(it)
            }
            mutableList.add(topLevel)
            val hkIndexLevel = FHSLevel2()
            // isUs is true only for the US market; the same row type is used for both markets.
            hkIndexLevel.isUs = marketType == MarketType.US

            hkIndexLevel.marketIndexItem = data.marketIndexItem
            mutableList.add(hkIndexLevel)
            // Each map key becomes a group header with its stocks as children, and keys that map
            // to null add no group. Example: a key with three stocks gives children at positions
            // 0, 1 and 2, and only the third is marked isLastInGroup.
            data.stockListMap?.run {
                keys.forEach {
                    val level0 = FHSLevel0(it)
                    val stocks = this[it]
                    if (stocks != null) {
                        stocks.forEachIndexed { pos, stock ->
                            val level1 = FHSLevel1(it.name, stock)
                            level1.isLastInGroup = pos == stocks.size - 1
                            level0.addSubItem(level1)
                        }
                        mutableList.add(level0)
                    }
                }
            }

            val emptyLevel = FHSEmptyItem()
            mutableList.add(emptyLevel)
            // Creates the adapter when the first data arrives; every call then expands all groups
            // and redraws the whole list.
            initAdapterIfNull()
            // Only refresh-driven loads stop the pull animation and show a success toast, at most
            // one per second. A toast at t=0 suppresses one at 800 ms, but one at 1200 ms is
            // shown.
            if (refresh) {
                refreshLayout?.finishRefresh()
                isToast.set(false)
                //下拉刷新成功提示，1秒内不重复弹出
                if (1000 <= System.currentTimeMillis() - toastShowTime) {
                    ToastUtil.showSuccessMsg()
                    toastShowTime = System.currentTimeMillis()
                }
            }

            progress_widget?.showContent()
        } catch (e: Exception) {
            progress_widget?.showError()
        }
    }

    /**
     * Handlers are wired only on the first call. The title opens the list detail screen, stock
     * rows and index cells open stock detail (index clicks also report an event), and the market
     * item reloads the market index.
     */
    private fun initAdapterIfNull() {
        if (quoteListAdapter == null) {
            quoteListAdapter = FHSQuoteListAdapter(mutableList, rc)
            quoteListAdapter?.setTitleClickListener {
                startActivity(activity?.let { it1 -> buildListDetaiIntent(it, it1) })
            }
            quoteListAdapter?.setItemClickListener {
                StockDetailNavHelper.startStockDetailActivity(activity, it)
            }
            quoteListAdapter?.setHkIndexClickListener {
                LcsEventClick().eventName("行情_港股页_点击三大指数（总计）").report()
                StockDetailNavHelper.startStockDetailActivity(activity, it.code, it.name)
            }
            quoteListAdapter?.setUsIndexClickListener {
                LcsEventClick().eventName("行情_美股页_点击点击三大指数（总计）").report()
                StockDetailNavHelper.startStockDetailActivity(activity, it.code, it.name)
            }
            quoteListAdapter?.setMarketClickListener {
                presenter.loadMarketIndex()
            }

            rc?.run {
                adapter = quoteListAdapter
                layoutManager = context.run {
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }
            }
        }
        quoteListAdapter?.expandAll()
        quoteListAdapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
        requireView().findViewById<QuoteProgressLayout>(R.id.progress_widget)?.showProgress()
    }

    /**
     * Clears the list and stops any refresh animation before showing the error state, so old
     * quotes don't stay behind the error view.
     */
    override fun showError() {
        if (mutableList.isNotEmpty()) {
            mutableList.clear()
            quoteListAdapter?.notifyDataSetChanged()
        }
        requireView().findViewById<LcsRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        requireView().findViewById<QuoteProgressLayout>(R.id.progress_widget)?.showError()
        isToast.set(false)

    }

    override fun showEmpty() {
        if (mutableList.isNotEmpty()) {
            mutableList.clear()
            quoteListAdapter?.notifyDataSetChanged()
        }
        requireView().findViewById<QuoteProgressLayout>(R.id.progress_widget)?.showEmpty()
    }

    /**
     * Guarded so the adapter isn't asked to refresh before the first data set is built.
     */
    override fun refreshStockList() {
        if (mutableList.isNotEmpty()) {
            quoteListAdapter?.refreshStocks()
        }
    }

    override fun refreshTopIndexes() {
        if (mutableList.isNotEmpty()) {
            quoteListAdapter?.refreshTopIndexes()
        }
    }

    override fun resetViewState() {
        refreshLayout?.finishRefresh()
        isToast.set(false)
    }

    override fun onResume() {
        super.onResume()
        lcsTimeUtils.startVisiting()
        if (marketType == MarketType.HK) {
            LcsReporter.report(LcsEventVisit().eventName("行情_港股tab访问"))
        } else {
            LcsReporter.report(LcsEventVisit().eventName("行情_美股tab访问"))
        }
        presenter.onResume()
        // Removing any pending callback first debounces the reconnect: several quick resumes lead
        // to a single connect, 100 ms after the last one.
        mHandler.removeCallbacks(mRunnable)
        mHandler.postDelayed(mRunnable, 100)
    }

    override fun delayVisibleToUser(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        if (marketType == MarketType.HK) {
            LcsReporter.report(LcsEventLeave().eventName("行情_港股tab离开")
                .remain(lcsTimeUtils.visitStringTime)
            )
        } else {
            LcsReporter.report(LcsEventLeave().eventName("行情_美股tab离开")
                    .remain(lcsTimeUtils.visitStringTime)
            )
        }
        presenter.onPause()
        // Cancels a reconnect still pending from onResume, so the sockets aren't reconnected after
        // the fragment has paused.
        mHandler.removeCallbacks(mRunnable)
    }

}

/**
 * 创建指定市场类型的行情列表页
 */
fun buildFragment(marketType: MarketType): QuotationlistFragment {
    val fragment = QuotationlistFragment()
    val arg = Bundle()
    // Stored under the same key that setupMarketType reads from arguments and saved state.
    arg.putSerializable(KEY_MARKET_TYPE, marketType)
    fragment.arguments = arg
    return fragment
}

private const val KEY_MARKET_TYPE = "key_page_type"
