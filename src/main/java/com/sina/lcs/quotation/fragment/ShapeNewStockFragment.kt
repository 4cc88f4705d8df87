/*
 * Shows one paged stock ranking list inside a pull-to-refresh layout, with a header row, an
 * optional description line and a progress view for loading, empty and error states. onViewCreated
 * first binds the views and adapters, then reads the fragment arguments to pick the rank type, the
 * sub-list and the request parameters. The first request starts in onResume once the list is still
 * empty; later requests come from pull-to-refresh, the load-more footer or the retry button, and
 * all of them go through loadData. Each response is narrowed to a single NPageStockModel chosen by
 * mHSRankType and rankingType, then fed into HSRankItemAdapter, which is wrapped by
 * LoadMoreCombinationFcAdapter. The page counter, the adapter contents and the first non-blank
 * description are shared state across these calls.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.aquote.widgets.HsRankDescDialog
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.android.uilib.view.ProgressLayout
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The fragment is its own load-more and refresh listener, so the footer and the pull gesture both
 * end up in loadData.
 */
class ShapeNewStockFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {
    private lateinit var loadMoreCombinationFcAdapter: LoadMoreCombinationFcAdapter<HSRankItemAdapter>
    /**
     * Read from RANKING_TYPE. The values 1 to 5 pick the sub-list of the ranking response. The
     * value is also sent as a string parameter and copied into good_shape_type or ipo_type.
     */
    private var rankingType = 1 //子模块下的排行类型
    private var mHSRankType: HSRankType? = null
    private var mTypeNames: Array<String>? = null //列表表头名称
    /**
     * One-based page index. It is only changed by loadData and by the error path in its observer.
     */
    private var page = 1
    /**
     * Page size sent with every request.
     */
    private val num = 20
    /**
     * Read from RANK_TYPE. It is resolved both to mHSRankType and to the requestType string.
     */
    private var rankType = 0
    private var good_shape_type = 0
    private var ipo_type = 0
    /**
     * Stays null when rankType matches none of the branches in getRequestParam, and loadData
     * dereferences it with !!.
     */
    private var requestType: String? = null
    private lateinit var mRecyclerView: FcRecycleView
    private var adapter: HSRankItemAdapter? = null
    private lateinit var smartRefreshLayouts: SmartRefreshLayout

    //进度组件
    private lateinit var mProgressWidget: ProgressLayout
    private lateinit var mTvRate: TextView
    private var tvDescription: TextView? = null
    private var llDesc: RelativeLayout? = null
    /**
     * Holds the first page model that came with a non-blank description. It feeds both the
     * description line and the detail dialog, and it is never replaced afterwards.
     */
    private var `stockModel`: NPageStockModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.lcs_quotation_fragment_new_shape_rank_stock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    /**
     * The first load happens here rather than in onViewCreated. Because the adapter is checked
     * first, coming back to a fragment that already has rows does not fetch again.
     */
    override fun onResume() {
        super.onResume()
        if (adapter!!.itemCount == 0) {
            loadData(true)
        }
    }

    override fun onLoadMore() {
        loadData(false)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        loadData(true)
    }

    private fun initView(view: View) {
        tvDescription = view.findViewById(R.id.tv_description)
        llDesc = view.findViewById(R.id.ll_description)
        mTvRate = view.findViewById(R.id.tv_rate)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        smartRefreshLayouts = view.findViewById(R.id.swipe_container_view)
        mProgressWidget = view.findViewById(R.id.progress_widget)
        // The progress view starts in its loading state. It is switched only by showContent, the
        // error path or the retry button.
        mProgressWidget.showProgress()
        // Load-more on the refresh layout is turned off because paging is driven by the footer of
        // the combination adapter instead.
        smartRefreshLayouts.setEnableLoadMore(false)
        val linearLayoutManager = LinearLayoutManager(context)
        mRecyclerView.setLayoutManager(linearLayoutManager)
        adapter = HSRankItemAdapter()
        loadMoreCombinationFcAdapter = LoadMoreCombinationFcAdapter(context, adapter)
        loadMoreCombinationFcAdapter.setOnLoadMoreListener(this)
        mRecyclerView.setAdapter(loadMoreCombinationFcAdapter)
        smartRefreshLayouts.setOnRefreshListener(this)
        initProgressWidget()
        // Clicking does nothing until a response has stored stockModel with a description. A
        // missing title falls back to an empty string.
        tvDescription?.setOnClickListener { v: View? ->
            //左边文字描述单击事件
            val title = `stockModel`?.title ?: ""
            val desc = `stockModel`?.item ?: return@setOnClickListener
            HsRankDescDialog.newInstance(title, desc).show(childFragmentManager, "HsRankDescDialog")
        }
    }

    private fun initData() {
        // Arguments are required. Without them, the !! throws as soon as the view is created.
        rankType = arguments!!.getInt(RANK_TYPE, 0)
        rankingType = arguments!!.getInt(RANKING_TYPE, 1)
        mTypeNames = arguments!!.getStringArray(RANK_TYPES)
        // This must run after rankingType is read, because getRequestParam copies rankingType into
        // good_shape_type or ipo_type.
        getRequestParam(rankType)
        mHSRankType = HSRankType.getFromType(rankType)
        // Rank types whose type value is 0 get a fixed column label. All others use their own
        // column name.
        val rate = if (mHSRankType!!.getType() == 0) "历史涨跌" else mHSRankType!!.getColumnName()
        mTvRate.setText(rate)
        // The five pattern and new-stock behaviour types hide the rate column, and every other
        // type shows it.
        if (mHSRankType !== HSRankType.BEHAVIOUR && mHSRankType !== HSRankType.MACDCROSS && mHSRankType !== HSRankType.MACDAWAY
                && mHSRankType !== HSRankType.KDJCROSS && mHSRankType !== HSRankType.KDJAWAY) {
            mTvRate.setVisibility(View.VISIBLE)
        } else {
            mTvRate.setVisibility(View.GONE)
        }
        // For rankingType 1, 3 and 5 the label is overwritten regardless of rank type, while the
        // visibility chosen above is kept.
        when (rankingType) {
            1 -> mTvRate.setText("连涨天数")
            3 -> mTvRate.setText("连跌天数")
            5 -> mTvRate.setText("历史涨停")
        }
        // Header names are taken by index 0 to 2. A missing or empty entry hides its column, so an
        // array of two names hides tv_rate even if it was made visible above.
        if (mTypeNames != null) {
            if (mTypeNames!!.size > 0) {
                setTypeName(requireView().findViewById(R.id.tv_price), mTypeNames!!.getOrNull(0))
                setTypeName(requireView().findViewById(R.id.tv_percent), mTypeNames!!.getOrNull(1))
                setTypeName(requireView().findViewById(R.id.tv_rate), mTypeNames!!.getOrNull(2))
            }
        }
    }

    private fun setTypeName(tv: TextView, str: String?) {
        if (TextUtils.isEmpty(str)) {
            tv.setVisibility(View.GONE)
        } else {
            tv.setVisibility(View.VISIBLE)
            tv.setText(str)
        }
    }

    /**
     * This reports a successful refresh even after a load-more, and shows the empty state when the
     * adapter still has no rows.
     */
    private fun showContent() {
        setRefreshing(true)
        if (adapter!!.itemCount == 0) {
            mProgressWidget.showEmpty()
            mProgressWidget.setEmptyText("暂无数据")
        } else {
            mProgressWidget.showContent()
        }
    }

    /**
     * Passes the success flag on to the refresh header, so that false marks the refresh as failed.
     */
    private fun setRefreshing(isRefresh: Boolean) {
        smartRefreshLayouts.finishRefresh(isRefresh)
    }

    private fun initProgressWidget() {
        // The retry button inside the progress layout shows the spinner again and reloads from
        // page 1.
        mProgressWidget.findViewById<View>(R.id.tv_refresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mProgressWidget.showProgress()
                loadData(true)
            }
        })
    }

    /**
     * At most one of good_shape_type and ipo_type is set; the other keeps 0 and is still sent with
     * the request.
     */
    private fun getRequestParam(rankType: Int) {
        // The four pattern types go to good_shape_stock, and the four new-stock types go to ipo.
        // Each of the remaining four single types maps to its own request name.
        if (rankType == HSRankType.MACDCROSS.getType() || rankType == HSRankType.MACDAWAY.getType() || rankType == HSRankType.KDJCROSS.getType() || rankType == HSRankType.KDJAWAY.getType()) {
            //请求好形态走势选股参数
            requestType = "good_shape_stock"
            good_shape_type = rankingType
        } else if (rankType == HSRankType.BEHAVIOUR.getType() || rankType == HSRankType.CONSTANT_RISE.getType() || rankType == HSRankType.PRICE_LIMIT.getType() || rankType == HSRankType.IPO_TUMBLE.getType()) {
            //请求新股选股参数
            requestType = "ipo"
            ipo_type = rankingType
        } else if (rankType == HSRankType.TURNOVER.getType()) {
            requestType = "turnover"
        } else if (rankType == HSRankType.HANDOFF.getType()) {
            requestType = "turnover_rate"
        } else if (rankType == HSRankType.RATIO.getType()) {
            requestType = "quantity"
        } else if (rankType == HSRankType.RISE.getType()) {
            requestType = "ranking"
        }
    }

    //取当前排行类型对应的分页数据
    private fun getNPageStockModel(hsStockModel: NHSStockModel): NPageStockModel? {
        // A null result here leaves the list untouched in onNext.
        if (hsStockModel.ranking == null) return null
        var pageStockModel: NPageStockModel? = null
        // Values of rankingType outside 1 to 5 leave the result null.
        when (rankingType) {
            1 -> pageStockModel = hsStockModel.ranking.up_five
            2 -> pageStockModel = hsStockModel.ranking.up_ten
            3 -> pageStockModel = hsStockModel.ranking.down_five
            4 -> pageStockModel = hsStockModel.ranking.down_ten
            5 -> pageStockModel = hsStockModel.ranking.limit_up
        }
        return pageStockModel
    }

    //描述信息
    private fun setDesc() {
        if (llDesc != null) {
            llDesc!!.setVisibility(View.VISIBLE)
        }
        if (tvDescription != null) {
            val desc = `stockModel`?.item?.replace("\n", "") ?: ""
            tvDescription!!.setText(getConstraintDesc(desc));
        }
    }

    /**
     * Cuts the description so that it fits roughly two lines. The usable width is the screen width
     * minus 50dp, the limit is twice that minus 30dp, and longer text keeps a share of its
     * characters in proportion to its measured width. For example, with a 1080px screen, 50dp as
     * 150px and 30dp as 90px: the width is 930, the limit is 1770, and a 100-character text
     * measuring 3540px keeps 50 characters plus "...".
     */
    private fun getConstraintDesc(desc: String): String {
        return if (tvDescription == null || tvDescription!!.getPaint() == null) desc else {
            val measureText = tvDescription!!.getPaint().measureText(desc)
            val tvDescWidth = DimensionUtil.getScreenWidth(context) - DimensionUtil.dp2px(context, 50f)
            if (tvDescWidth <= 0) desc else {
                val maxDescWidth = (tvDescWidth * 2 - DimensionUtil.dp2px(context, 30f)).toFloat()
                if (measureText < maxDescWidth) {
                    desc
                } else {
                    val substring = desc.substring(0, (maxDescWidth * 1f / measureText * desc.length).toInt())
                    StringBuilder().append(substring).append("...").toString()
                }
            }
        }

    }

    private fun loadData(refresh: Boolean) {
        // Refresh restarts at page 1; load-more advances page before the request, and a failed
        // load-more steps it back so the same page is asked for again.
        if (refresh) {
            page = 1
        } else {
            page++
        }
        // The response is delivered on the main thread and is disposed by AutoDispose with the
        // fragment lifecycle, so the callbacks below can touch the views directly.
        RetrofitUtil.getApiServer<CommonApi>(CommonApi::class.java, Domain.APP)
                .getHSStockQuotation(requestType!!, rankingType.toString(), 0, good_shape_type, ipo_type, page, num, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(object : Observer<DataWrapper<NHSStockModel>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(result: DataWrapper<NHSStockModel>) {
                        if (result.isSuccessful && result.data != null) {
                            // This starts as an empty model. If the chosen sub-object is absent,
                            // for example good_shape_stock is null, the empty model is kept; RISE
                            // and the three single types can also yield null.
                            var npageStockModel: NPageStockModel? = NPageStockModel()
                            when (mHSRankType) {
                                HSRankType.RISE -> npageStockModel = getNPageStockModel(result.data)
                                HSRankType.TURNOVER -> npageStockModel = result.data.turnover
                                HSRankType.HANDOFF -> npageStockModel = result.data.turnover_rate
                                HSRankType.RATIO -> npageStockModel = result.data.quantity
                                HSRankType.MACDCROSS -> if (result.data.good_shape_stock != null) {
                                    npageStockModel = result.data.good_shape_stock.macd_jc
                                }
                                HSRankType.MACDAWAY -> if (result.data.good_shape_stock != null) {
                                    npageStockModel = result.data.good_shape_stock.macd_bdl
                                }
                                HSRankType.KDJCROSS -> if (result.data.good_shape_stock != null) {
                                    npageStockModel = result.data.good_shape_stock.kdj_jc
                                }
                                HSRankType.KDJAWAY -> if (result.data.good_shape_stock != null) {
                                    npageStockModel = result.data.good_shape_stock.kdj_bdl
                                }
                                HSRankType.BEHAVIOUR -> if (result.data.ipo != null) {
                                    npageStockModel = result.data.ipo.now
                                }
                                HSRankType.CONSTANT_RISE -> if (result.data.ipo != null) {
                                    npageStockModel = result.data.ipo.up_sum
                                }
                                HSRankType.PRICE_LIMIT -> if (result.data.ipo != null) {
                                    npageStockModel = result.data.ipo.up_rate
                                }
                                HSRankType.IPO_TUMBLE -> if (result.data.ipo != null) {
                                    npageStockModel = result.data.ipo.tumble_publish_price
                                }
                                else -> {
                                }
                            }
                            // Only the first page carrying a non-blank description sets
                            // stockModel. Later pages and refreshes do not change the description.
                            if (`stockModel` == null && npageStockModel != null && !npageStockModel.item.isNullOrBlank()) {
                                `stockModel` = npageStockModel
                                setDesc()
                            }
                            // When the chosen model or its data is null, the list, footer and
                            // progress view are left as they are.
                            if (npageStockModel != null && npageStockModel.data != null) {
                                if (refresh) {
                                    // A refresh replaces all rows and passes the rank type to the
                                    // adapter, while a load-more appends to them.
                                    adapter!!.setDataList(npageStockModel.data, mHSRankType)
                                } else {
                                    adapter!!.add(npageStockModel.data)
                                }
                                // When the page returned equals the page count, the footer shows
                                // that everything is loaded. Otherwise NO_LOADING lets the footer
                                // call onLoadMore again, so a response with pages 3 and page 2
                                // still allows one more load.
                                if (npageStockModel.page == npageStockModel.pages) {
                                    loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL)
                                } else {
                                    loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING)
                                }
                                showContent()
                            }
                        }
                    }

                    // Errors finish the refresh header as failed and leave the progress view
                    // showing either the list or the error state with its retry button.
                    override fun onError(e: Throwable) {
                        // Marks the refresh header as finished and failed, whichever path started
                        // the request.
                        setRefreshing(false)
                        if (!refresh) {
                            page--
                            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR)
                        }
                        if (adapter!!.itemCount == 0) {
                            mProgressWidget.showError()
                        } else {
                            mProgressWidget.showContent()
                        }
                    }
                    override fun onComplete() {}
                })
    }

    /**
     * Keys of the arguments bundle read in initData.
     */
    companion object {
        val RANK_TYPE = "rank_type"
        val RANKING_TYPE = "ranking_type"
        val RANK_TYPES = "rank_types" //列表表头名称
        val RANK_TITLE = "rank_title"
        private val TAG = ShapeNewStockFragment::class.java.getSimpleName()
    }
}
