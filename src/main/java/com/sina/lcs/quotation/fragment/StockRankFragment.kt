/*
 * Shows a paged stock ranking list in a RecyclerView, filled from a server endpoint. The fragment
 * arguments give the rank type, the subtype and up to three column titles. These are read before
 * the view is set up, and the titles both label the header and decide which adapter columns show.
 * onResume loads page 1 while the adapter is empty, and load-more fetches the next page. Clicking
 * tv_refresh in the progress layout reloads page 1. The page counter moves forward before each
 * next-page request and steps back if that request fails.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelredex.LcsEvent
import com.pelredex.LcsReporter
import com.sina.lcs.aquote.viewholder.StockRankPageVH
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * "行情——板块列表——榜单详细页面"
 */
class StockRankFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), LoadMoreCombinationFcAdapter.OnLoadMoreListener {

    /**
     * Column titles from the arguments. If arguments are null, initIntent leaves this unset, so
     * the read in initView would throw.
     */
    private lateinit var mTypeNames: Array<String>

    private var rank_subtype = 0 //排行榜子类型
    private var rank_type = 0 //排行榜类型
    private var adapter: HSRankItemAdapter = HSRankItemAdapter()

    /**
     * 1-based index of the last requested page. It is reset to 1 on refresh.
     */
    private var page = 1
    /**
     * Page size sent with every request.
     */
    private val num = 20 //每页item数量

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.quote_fragment_stock_rank_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, which passes mTypeNames to setTypeNames.
        initIntent()
        (requireView().findViewById(R.id.progress_layout) as ProgressLayout).showContent()
        initView()
    }

    /**
     * intent 数据处理
     */
    private fun initIntent() {
        val bundle = arguments
        bundle?.let {
            rank_type = it.getInt(RANK_TYPE, 0)
            rank_subtype = it.getInt(RANK_SUBTYPE, 0)
            // The !! makes a missing RANK_TYPES entry throw here.
            mTypeNames = it.getStringArray(RANK_TYPES)!! //列表栏名称
        }
    }

    private fun initView() {
        (requireView().findViewById(R.id.smartRefreshLayout) as LcsRefreshLayout).setOnLoadMoreListener { loadData(false) }
        val linearLayoutManager = LinearLayoutManager(context)
        (requireView().findViewById(R.id.recycler_view) as RecyclerView).layoutManager = linearLayoutManager
        adapter.setCallBack(object : HSRankItemAdapter.HSRankItemClickCallBack {
            override fun onItemClick(symbol: String?, stockName: String) {
                // Only rank type 512 reports a click event; for other types an item click does
                // nothing here.
                if (rank_type == 512) {
                    LcsReporter.reportClick(
                            LcsEvent()
                                    .eventName("行情_科创_科创行情_个股")
                                    .symbo(symbol)
                                    .stockName(stockName)
                    )
                }
            }
        })
        (requireView().findViewById(R.id.recycler_view) as RecyclerView).adapter = adapter
        initProgressWidget()
        setTypeNames(mTypeNames)
    }

    private fun setTypeNames(params: Array<String>) {
        // getOrNull allows fewer than three titles. A missing or empty title hides its header
        // column, so arrayOf("A", "B") hides tv_rate.
        setTypeName(requireView().findViewById(R.id.tv_price), params.getOrNull(0))
        setTypeName(requireView().findViewById(R.id.tv_percent), params.getOrNull(1))
        setTypeName(requireView().findViewById(R.id.tv_rate), params.getOrNull(2))
    }

    private fun setTypeName(tv: TextView, param: String?) {
        if (TextUtils.isEmpty(param)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = param
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches only while the list is empty, so coming back to the fragment keeps the pages
        // already loaded.
        if (adapter.itemCount == 0) {
            loadData(true)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            // page changes before the request. With pages 1 and 2 loaded, load-more sends page 3.
            page = 1
        } else {
            page++
        }

        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP).getStockRankList(rank_type, rank_subtype, page, num)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this as LifecycleOwner)))
                .subscribe(object : Observer<FdResult<NHSStockModel.RankingBean>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(fdResult: FdResult<NHSStockModel.RankingBean>) {
                        (requireView().findViewById(R.id.smartRefreshLayout) as LcsRefreshLayout).finishLoadMore()
                        if (fdResult.isSuccess && fdResult.data != null) {
                            // Turns the response into the rows for this type and subtype. A null
                            // result passes null data to the adapter.
                            val duConfigedItems = StockRankPageVH.getSelectedList(fdResult.data, rank_type, rank_subtype)
                            if (isRefresh) {
                                adapter.setDataList(duConfigedItems?.getData())
                                // Uses the same empty-title rule as setTypeNames, so row columns
                                // line up with the header.
                                adapter.setColoumVisiable(!TextUtils.isEmpty(mTypeNames.getOrNull(0)), !TextUtils.isEmpty(mTypeNames.getOrNull(1)), !TextUtils.isEmpty(mTypeNames.getOrNull(2)))
                            } else {
                                adapter.add(duConfigedItems?.getData())
                            }
                            showContent()
                        } else if (!isRefresh) {
                            // A failed or empty next-page response rolls the counter back, so the
                            // same page is asked for again. A refresh leaves it at 1.
                            page--
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        (requireView().findViewById(R.id.smartRefreshLayout) as LcsRefreshLayout).finishLoadMore()
                        // On error the progress layout is left as it is; only the page counter is
                        // restored.
                        if (!isRefresh) {
                            page--
                        }
                    }
                })
    }

    private fun initProgressWidget() {
        (requireView().findViewById(R.id.progress_layout) as ProgressLayout)
                .findViewById<View>(R.id.tv_refresh)
                .setOnClickListener {
                    (requireView().findViewById(R.id.progress_layout) as ProgressLayout).showProgress()
                    // The progress view stays shown until showContent runs after a successful
                    // response.
                    loadData(true)
                }
    }

    private fun showContent() {
        setRefreshing(true)
        // A successful load with no rows, such as a refresh returning nothing, shows the empty
        // state instead of a blank list.
        if (adapter.itemCount == 0) {
            (requireView().findViewById(R.id.progress_layout) as ProgressLayout).showEmpty()
            (requireView().findViewById(R.id.progress_layout) as ProgressLayout).setEmptyText("暂无数据")
        } else {
            (requireView().findViewById(R.id.progress_layout) as ProgressLayout).showContent()
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
    }

    /**
     * Adapter load-more callback; it takes the same path as the refresh layout's load-more.
     */
    override fun onLoadMore() {
        loadData(false)
    }

    companion object {

        /**
         * Argument keys read by initIntent.
         */
        const val RANK_TYPE = "rank_type"
        const val RANK_SUBTYPE = "rank_subtype"
        const val RANK_TYPES = "rank_types"
    }
}
