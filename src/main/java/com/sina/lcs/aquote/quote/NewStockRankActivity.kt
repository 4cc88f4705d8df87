/*
 * Shows one paged stock ranking list, with the list picked by the extras of the launching intent.
 * initIntent turns those extras into a request string, rank_type, good_shape_type, ipo_type and an
 * HSRankType. initView then builds the header columns and wraps HSRankItemAdapter in a load-more
 * adapter. onResume, pull-to-refresh, the retry button and load-more all go through loadData.
 * loadData fetches one page on an IO thread and, on the main thread, picks the sub-list that
 * matches the HSRankType. It replaces or appends the rows and sets the footer state. initIntent
 * must run before initView, because initView dereferences mHSRankType with !!.
 */
package com.sina.lcs.aquote.quote

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter
import com.sina.lcs.lcs_quote_service.astock.model.AResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.AllStockRankRsult
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NPageStockModel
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
import io.reactivex.subscribers.DisposableSubscriber

class NewStockRankActivity : BaseActivity(), LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {

    private val TAG = javaClass.simpleName
    private var smartRefreshLayouts: SmartRefreshLayout? = null
    private lateinit var mProgressWidget: ProgressLayout
    private lateinit var mRecyclerView: FcRecycleView
    private lateinit var mTvRate: TextView
    private var loadMoreCombinationFcAdapter: LoadMoreCombinationFcAdapter<*>? = null
    private var adapter: HSRankItemAdapter? = null
    private var subscriber: DisposableSubscriber<AResult<AllStockRankRsult>>? = null
    private val PROFIT_RANK = 0// 上涨
    private val LOSS_RANK = 1//下跌
    /**
     * Chooses the branch in initIntent: 0 reads the ranking extras, and any other value takes the
     * good-shape path that decodes a string RANK_TYPE.
     */
    private var type = 0//0涨跌幅，1新股续写
    /**
     * Sent as the first request argument; set either by getRequestParam or by the good-shape
     * branch of initIntent.
     */
    private var requestType: String? = null
    /**
     * Integer resolved into mHSRankType through HSRankType.getFromType; reset to 0 at the start of
     * initIntent.
     */
    private var hsRankTpye: Int = 0
    /**
     * Sent with every request; stays 0 unless a good-shape type assigns it.
     */
    private var good_shape_type: Int = 0
    /**
     * Sent with every request; stays 0 unless one of the IPO ranking types copies rank_type into
     * it.
     */
    private var ipo_type: Int = 0
    private var mHSRankType: HSRankType? = null
    private var mTitle: String? = null
    private var mTypeNames: Array<String>? = null
    /**
     * Sub-variant of the ranking; it is sent as a string, picks the sub-list in getNPageStockModel
     * and overrides the header text in initView for 1, 3 and 5.
     */
    private var rank_type = 1
    /**
     * One-based page number. A refresh resets it to 1, load-more increments it, and a failed
     * load-more rolls it back.
     */
    private var page = 1
    /**
     * Page size sent with each request.
     */
    private val num = 20

    /**
     * Intent extra keys for callers; the private setters keep them read-only outside this class.
     */
    companion object {
        var RANKING_TYPE = "ranking_type"
            private set
        var RANK_TITLE = "rank_title"
            private set
        var RANK_TYPE = "rank_type"
            private set
        var RANK_TYPES = "rank_types"
            private set
    }

    /**
     * initIntent runs before the views are bound, so mHSRankType and mTypeNames are ready when
     * initView configures the header. The list's own load-more footer handles paging, so the
     * refresh layout's load-more is turned off.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        initIntent()
        setContentView(R.layout.quote_activity_stock_rank_new)
        mTvRate = findViewById<View>(R.id.tv_rate) as TextView
        mRecyclerView = findViewById<View>(R.id.recycler_view) as FcRecycleView
        smartRefreshLayouts = findViewById<View>(R.id.swipe_container_view) as SmartRefreshLayout
        mProgressWidget = findViewById(R.id.progress_widget)
        mProgressWidget.showProgress()
        smartRefreshLayouts!!.setEnableLoadMore(false)

        // This listener only reports the click to the instrumentation hooks and triggers no
        // action.
        findViewById<View>(R.id.tv_rate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                NBSActionInstrumentation.onClickEventExit()
            }

        })
        initView()

        showSearchView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * With no intent, hsRankTpye stays 0 and is still resolved into mHSRankType at the end.
     */
    private fun initIntent() {
        hsRankTpye = 0
        if (intent != null) {
            type = intent.getIntExtra("type", 0)
            if (type == 0) {//加载涨跌幅
                hsRankTpye = intent.getIntExtra(RANK_TYPE, 0)
                rank_type = intent.getIntExtra(RANKING_TYPE, 1)
                mTypeNames = intent.getStringArrayExtra(RANK_TYPES)
                mTitle = intent.getStringExtra(RANK_TITLE)
                getRequestParam(hsRankTpye)
            }
            //新股续写
            else {
                // Good-shape mode sends rank_type 0 and takes the indicator from the string
                // RANK_TYPE extra instead.
                requestType = "good_shape_stock"
                rank_type = 0
                // This local shadows the field, so the field keeps the 0 set on the line above.
                var rank_type = intent.getStringExtra(RANK_TYPE)
                if ("1".equals(rank_type)) {//macd金叉
                    good_shape_type = 1
                } else if ("2".equals(rank_type)) {//macd二次金叉
                    good_shape_type = 2
                } else if ("3".equals(rank_type)) {//kdj金叉
                    good_shape_type = 3
                } else if ("4".equals(rank_type)) {//kdj二次金叉
                    good_shape_type = 4
                }
                mTitle = intent.getStringExtra(RANK_TITLE)
                // Maps the indicator onto the integer type. For example, "3" gives good_shape_type
                // 3 and hsRankTpye 9. An unrecognised string leaves good_shape_type at 0, which
                // gives 6.
                hsRankTpye = 6 + good_shape_type

            }
        } else {
            Log.w(TAG, "initIntent: Intent is NULL!")
        }
        mHSRankType = HSRankType.getFromType(hsRankTpye)
    }

    /**
     * 获取请求参数
     *
     * @param rankType
     */
    private fun getRequestParam(rankType: Int) {
        if (rankType == HSRankType.TURNOVER.type) {//成交额
            requestType = "turnover"
        } else if (rankType == HSRankType.HANDOFF.type) {//换手率
            requestType = "turnover_rate"
        } else if (rankType == HSRankType.RATIO.type) {//量比排行
            requestType = "quantity"
        } else if (rankType == HSRankType.RISE.type) {//连涨、连跌表现
            // Runs before the request string is set and overwrites the title from the extras only
            // for rank_type 1, 3 or 5.
            getRankingTitle()
            requestType = "ranking"
        } else if (rankType == HSRankType.MACDCROSS.type) {//macd金叉
            requestType = "good_shape_stock"
            good_shape_type = rank_type

        } else if (rankType == HSRankType.MACDAWAY.type) {//macd二次拐点
            requestType = "good_shape_stock"
            good_shape_type = rank_type

        } else if (rankType == HSRankType.KDJCROSS.type) {//kdj金叉
            requestType = "good_shape_stock"
            good_shape_type = rank_type
        } else if (rankType == HSRankType.KDJAWAY.type) {//kdj二次拐点
            requestType = "good_shape_stock"
            good_shape_type = rank_type
        } else if (rankType == HSRankType.BEHAVIOUR.type) {//当前行情
            requestType = "ipo"
            ipo_type = rank_type
        } else if (rankType == HSRankType.CONSTANT_RISE.type) {//创上市以来最大连续涨幅
            requestType = "ipo"
            ipo_type = rank_type
        } else if (rankType == HSRankType.PRICE_LIMIT.type) {//最高涨幅
            requestType = "ipo"
            ipo_type = rank_type
        } else if (rankType == HSRankType.IPO_TUMBLE.type) {//最大跌幅
            requestType = "ipo"
            ipo_type = rank_type
        }
    }

    private fun getRankingTitle() {
        when (rank_type) {
            1 -> mTitle = "连涨表现"
            3 -> mTitle = "连跌表现"
            5 -> mTitle = "涨停表现"
        }
    }

    /**
     * The caller passes data that it has already checked for null. It returns null when the
     * ranking section is missing or when rank_type is outside 1..5, and loadData then skips the
     * update. For example, rank_type 4 selects down_ten.
     */
    private fun getNPageStockModel(hsStockModel: NHSStockModel?): NPageStockModel? {
        if (hsStockModel!!.ranking == null)
            return null
        var result: NPageStockModel? = null
        when (rank_type) {
            1 -> result = hsStockModel!!.ranking!!.up_five//连涨
            2 -> result = hsStockModel!!.ranking!!.up_ten//连涨
            3 -> result = hsStockModel!!.ranking!!.down_five//连跌
            4 -> result = hsStockModel!!.ranking!!.down_ten//连跌
            5 -> result = hsStockModel!!.ranking!!.limit_up//涨停
        }
        return result
    }

    private fun initView() {

        // The later writes can overwrite this text: the rank_type block below and the third name
        // in mTypeNames. The last write wins.
        mTvRate.text = if (mHSRankType!!.type == 0) {
            "历史涨跌"
        } else {
            mHSRankType!!.columnName
        }

        val linearLayoutManager = LinearLayoutManager(this)
        mRecyclerView.setLayoutManager(linearLayoutManager)
        adapter = HSRankItemAdapter()

        loadMoreCombinationFcAdapter = LoadMoreCombinationFcAdapter(this, adapter)
        loadMoreCombinationFcAdapter!!.setOnLoadMoreListener(this)
        mRecyclerView.setAdapter(loadMoreCombinationFcAdapter)
        smartRefreshLayouts!!.setOnRefreshListener(this)
        initProgressWidget()
        // The rate column is hidden for BEHAVIOUR and the four MACD/KDJ types.
        if (mHSRankType === HSRankType.BEHAVIOUR || mHSRankType === HSRankType.MACDCROSS || mHSRankType === HSRankType.MACDAWAY || mHSRankType === HSRankType.KDJCROSS || mHSRankType === HSRankType.KDJAWAY) {
            mTvRate.visibility = View.GONE
        } else {
            mTvRate.visibility = View.VISIBLE;
        }
        when (rank_type) {
            1 -> mTvRate.text = "连涨天数"
            3 -> mTvRate.text = "连跌天数"
            5 -> mTvRate.text = "历史涨停"
        }

        // getOrNull tolerates a short array. For example, a two-name array passes null for
        // tv_rate, and setTypeName then hides that column.
        if (mTypeNames != null) {

            setTypeName(findViewById(R.id.tv_price), mTypeNames?.getOrNull(0))
            setTypeName(findViewById(R.id.tv_percent), mTypeNames?.getOrNull(1))
            setTypeName(findViewById(R.id.tv_rate), mTypeNames?.getOrNull(2))
        }
    }

    /**
     * A null or empty name hides the column instead of showing blank text.
     */
    private fun setTypeName(tv: TextView, typeName: String?) {
        if (TextUtils.isEmpty(typeName)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = typeName
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        // Loads only when the list is empty. This covers the first display and a failed first
        // load, and returning to a filled screen does not refetch.
        if (adapter!!.itemCount == 0) {
            loadData(true)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * A refresh requests page 1 and replaces the rows. Load-more requests page + 1 and appends.
     * For example, after two pages, load-more asks for page 3 with 20 rows.
     */
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP).getHSStockQuotation(requestType!!, "" + rank_type.toString(), 0, good_shape_type, ipo_type, page, num, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(object : Observer<DataWrapper<NHSStockModel>> {
                    override fun onError(e: Throwable) {
                        // Undoes the increment so the next load-more asks for the same page again,
                        // and resets the footer so it can be triggered again.
                        if (!isRefresh) {
                            page--
                            loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING)
                        }
                        setRefreshing(false)
                        // The error view replaces the list only when there are no rows. Otherwise
                        // the rows already shown stay visible.
                        if (adapter!!.itemCount == 0) {
                            mProgressWidget.showError()
                        } else {
                            mProgressWidget.showContent()
                        }
                    }

                    override fun onNext(t: DataWrapper<NHSStockModel>) {
                        if (t.isSuccessful && t.data != null) {
                            // Starts as an empty model. The guarded cases below replace it only
                            // when their section exists, and the RISE case may replace it with
                            // null.
                            var dataBean: NPageStockModel? = NPageStockModel()
                            if (mHSRankType != null) {
                                when (mHSRankType) {
                                    HSRankType.RISE -> dataBean = getNPageStockModel(t.data)
                                    HSRankType.TURNOVER -> dataBean = t.data!!.turnover
                                    HSRankType.HANDOFF -> dataBean = t.data!!.turnover_rate
                                    HSRankType.RATIO -> dataBean = t.data!!.quantity
                                    HSRankType.MACDCROSS -> if (t.data!!.good_shape_stock != null)
                                        dataBean = t.data!!.good_shape_stock!!.macd_jc
                                    HSRankType.MACDAWAY -> if (t.data!!.good_shape_stock != null)
                                        dataBean = t.data!!.good_shape_stock!!.macd_bdl
                                    HSRankType.KDJCROSS -> if (t.data!!.good_shape_stock != null)
                                        dataBean = t.data!!.good_shape_stock!!.kdj_jc
                                    HSRankType.KDJAWAY -> if (t.data!!.good_shape_stock != null)
                                        dataBean = t.data!!.good_shape_stock!!.kdj_bdl
                                    HSRankType.BEHAVIOUR -> if (t.data!!.ipo != null)
                                        dataBean = t.data!!.ipo!!.now
                                    HSRankType.CONSTANT_RISE -> if (t.data!!.ipo != null)
                                        dataBean = t.data!!.ipo!!.up_sum
                                    HSRankType.PRICE_LIMIT -> if (t.data!!.ipo != null)
                                        dataBean = t.data!!.ipo!!.up_rate
                                    HSRankType.IPO_TUMBLE -> if (t.data!!.ipo != null)
                                        dataBean = t.data!!.ipo!!.tumble_publish_price
                                    else -> {}
                                }
                            }
                            // Nothing on screen is updated when no list is found.
                            if (dataBean != null && dataBean.data != null) {
                                if (isRefresh) {
                                    adapter!!.setDataList(dataBean.data, mHSRankType)
                                } else {
                                    adapter!!.add(dataBean.data)
                                }
                                // The last page is reached when the page equals the page count.
                                // For example, page 3 of 3 marks all rows as loaded, and page 2 of
                                // 3 keeps load-more available.
                                if ((dataBean.page == dataBean.pages)) {
                                    loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL)
                                } else {
                                    loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING)
                                }
                                showContent()
                            }
                        }

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
    }

    /**
     * The retry button on the error view shows the spinner again and reloads from page 1.
     */
    private fun initProgressWidget() {
        mProgressWidget.findViewById<View>(R.id.tv_refresh).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                mProgressWidget.showProgress()
                loadData(true)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Ends the pull-to-refresh with a success flag, then shows the empty view with its text when
     * the adapter has no rows.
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
     * The safe call does nothing when the layout is missing.
     */
    private fun setRefreshing(refreshing: Boolean) {
        smartRefreshLayouts?.finishRefresh(refreshing)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscriber != null) {
            subscriber!!.dispose()
        }
    }

    /**
     * The RISE and MACD/KDJ types use mTitle, which comes from the extras or from getRankingTitle.
     * All other types use the name of the HSRankType.
     */
    override fun onInitToolBar(toolbar: Toolbar) {
        super.onInitToolBar(toolbar)
        if (mHSRankType!!.type == HSRankType.RISE.type
                || mHSRankType!!.type == HSRankType.MACDAWAY.type
                || mHSRankType!!.type == HSRankType.MACDCROSS.type
                || mHSRankType!!.type == HSRankType.KDJAWAY.type
                || mHSRankType!!.type == HSRankType.KDJCROSS.type) {
            title = mTitle
        } else {
            title = mHSRankType!!.getName()
        }
    }

    /**
     * Called by the load-more footer; appends the next page.
     */
    override fun onLoadMore() {
        loadData(false)
    }

    /**
     * Pull-to-refresh reloads from page 1 and replaces the list.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        loadData(true)
    }

    /**
     * This method and the lifecycle overrides below only wrap the base behaviour with
     * instrumentation calls placed before or after super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
