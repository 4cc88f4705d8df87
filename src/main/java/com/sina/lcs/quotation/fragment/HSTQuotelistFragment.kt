/*
 * Shows the stock list for one market, which is passed in the fragment arguments by
 * buildHSTFragment. onViewCreated reads that market, gives the presenter its market type, hooks up
 * refresh and asks the presenter to load. The presenter then calls back into this view.
 * showSimapleListData rebuilds mutableList and creates a new adapter. showError and showEmpty
 * empty the list. refreshStockQuotation and refreshStockList push live updates into whatever
 * adapter already exists.
 */
package com.sina.lcs.quotation.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.buildListDetaiIntent
import com.sina.lcs.quotation.adapter.HSTQuoteListAdapter
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.model.FHSQuoteListModel
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.presenter.FHSQuoteListPresenter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.FHSQuoteListView
import com.sina.lcs.utils.TextEqualsIgnoreCases
import kotlinx.android.synthetic.main.lcs_quotation_fragment_quote_hst.*

class HSTQuotelistFragment : LazyFragment<FHSQuoteListPresenter>(), FHSQuoteListView {
    // Set in setupMarketType before the first load, then compared case-insensitively with each
    // industry's market when data arrives.
    private lateinit var market: String
    // Cleared and refilled in place rather than reassigned, so the same list object is used across
    // loads.
    private var mutableList: MutableList<MultiItemEntity> = mutableListOf()
    private lateinit var marketType: MarketType
    // Stays null until showSimapleListData succeeds, so live updates arriving earlier are dropped
    // by the null checks.
    private var quoteListAdapter: HSTQuoteListAdapter? = null

    override fun createPresenter(): FHSQuoteListPresenter = FHSQuoteListPresenter(FHSQuoteListModel(), this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's lifecycle is driven from this fragment's onCreate and onDestroy.
        presenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun getLayoutResource(): Int = R.layout.lcs_quotation_fragment_quote_hst
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before loadData, because the loaded data is filtered by market. It needs
        // arguments holding KEY_MARKET, which only buildHSTFragment supplies.
        setupMarketType(savedInstanceState)
        initViews()
        presenter.loadData(false)
    }

    private fun initViews() {
        rc.isNestedScrollingEnabled = true
        initProgressContent()
    }

    private fun initProgressContent() {
        // A refresh repeats the initial load with the same false flag.
        progress_widget.setOnRefreshListener { presenter.loadData(false) }
    }

    private fun initRefreshLayout() {
        rc.isNestedScrollingEnabled = true
    }

    private fun setupMarketType(savedInstanceState: Bundle?) {
        market = arguments!!.getString(KEY_MARKET)
        marketType = MarketType.CN
        presenter.setMarketType(marketType)
    }


    override fun resetViewState() {
    }

    override fun refreshTopIndexes() {
    }

    override fun refreshMarketIndex(marketIndexItem: MarketIndexItem) {
    }

    override fun refreshStockQuotation(stock: Stock) {
        quoteListAdapter?.refreshStockQuotation(stock)
    }

    override fun isResume(): Boolean {
        return resume
    }

    override fun refreshStockList() {
        // Skips the update until a list has been built and an adapter exists.
        if (!mutableList.isNullOrEmpty() && quoteListAdapter != null) {
            quoteListAdapter!!.refreshStocks()
        }
    }

    override fun showError() {
        // The list is emptied and the adapter notified, so old rows do not stay visible behind the
        // error state.
        if (!mutableList.isNullOrEmpty()) {
            mutableList.clear()
            quoteListAdapter?.notifyDataSetChanged()
        }
        progress_widget?.showError()
    }

    override fun showEmpty() {
        if (!mutableList.isNullOrEmpty()) {
            mutableList.clear()
            quoteListAdapter?.notifyDataSetChanged()
        }
        progress_widget?.showEmpty()
    }

    override fun showLoading() {
        progress_widget?.showProgress()
    }

    override fun showSimapleListData(t: QuotationListData?, isRefresh: Boolean) {

        if (t == null) {
            return
        }

        try {
            // Each call rebuilds the list from scratch instead of merging into the previous data.
            if (!mutableList.isNullOrEmpty()) {
                mutableList.clear()
            }
            if (t.stockListMap != null) {
                // Example: keys A (market "SZ") and B (market "SH") on an SH page. A is skipped. B
                // with 3 stocks gets children flagged isLastInGroup false, false, true. The list
                // becomes [FHSLevel0(B), FHSLevel2(B)].
                for (it1 in t.stockListMap.keys) {
                    val fhsLevel0 = FHSLevel0(it1)
                    val fhsLevei2 = FHSLevel2(it1)
                    val stocks = t.stockListMap.get(it1)
                    if (stocks != null) {
                        // only the first industry of this page's market is shown
                        if (TextEqualsIgnoreCases.equals(fhsLevel0.industry.market, market)) {
                            for (i in 0 until stocks.size) {
                                val fhsLevel1 = FHSLevel1(it1.name, stocks[i])
                                fhsLevel1.isLastInGroup = (i == stocks.size - 1)
                                fhsLevel0.addSubItem(fhsLevel1)
                            }
                            mutableList.add(fhsLevel0)
                            mutableList.add(fhsLevei2)
                            break
                        }
                    }
                }
            }
            // A fresh adapter replaces any earlier one on every load, so the click listeners are
            // attached again each time.
            quoteListAdapter = HSTQuoteListAdapter(mutableList, rc)
            quoteListAdapter?.itemClickListener = { item ->
                StockDetailNavHelper.startStockDetailActivity(activity as Context?, item)
            }

            rc?.let {
                quoteListAdapter!!.titleClickListener = { window ->
                    startActivity(activity?.let { it1 -> buildListDetaiIntent(window, it1) })
                }
                it.adapter = quoteListAdapter

                // The layout manager, expandAll and showContent run only while an activity is
                // attached. Otherwise the progress widget keeps its current state.
                activity?.let {
                    val linearLayoutManager = LinearLayoutManager(it)
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    rc.layoutManager = linearLayoutManager
                    quoteListAdapter!!.expandAll()
                    progress_widget?.showContent()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

const val SGT = "SZ"
const val HGT = "SH"
private const val KEY_MARKET = "key_page"
/**
 * Stores the market under KEY_MARKET. setupMarketType reads it back with arguments!!, so the
 * fragment should be created through this function.
 */
fun buildHSTFragment(market: String): HSTQuotelistFragment {
    val fragment = HSTQuotelistFragment()
    val bundle = Bundle()
    bundle.putString(KEY_MARKET, market)
    fragment.arguments = bundle
    return fragment
}
