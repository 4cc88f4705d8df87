/*
 * Shows a paged ranking list of stocks in a RecyclerView, fetched from CommonApi by rank type and
 * subtype. Intent extras set the type, subtype, titles and up to three column headers before the
 * layout is built. onResume loads page 1 while the list is empty, pull-to-refresh reloads page 1,
 * and the adapter's load-more footer fetches the next page. Each response goes through
 * StockRankVH.getSelectedList, then replaces or extends the rows, and the footer state and
 * progress widget follow the outcome. The page counter is shared state: it is reset on refresh,
 * advanced before a load-more and stepped back when that load fails.
 */
package com.sina.lcs.aquote.quote.stockrank

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.pelredex.LcsEvent
import com.pelredex.LcsEventVisit
import com.pelredex.LcsReporter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.viewholder.StockRankVH
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter
import com.sina.lcs.lcs_quote_service.astock.model.AResult
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.AllStockRankRsult
import com.sina.lcs.quotation.model.NHSStockModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import kotlinx.android.synthetic.main.quote_activity_stock_rank_new.*

class StockRankActivity : BaseActivity(), LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    // Sent as-is to getStockRankList and getSelectedList; 0 when the intent has no such extra.
    private var rank_type = 0
    private var rank_subtype = 0
    // Header texts by index: 0 for tv_price, 1 for tv_percent and 2 for tv_rate. A missing or
    // empty entry hides that column in the header and, after a refresh, in the rows.
    private lateinit var mTypeNames:Array<String>
    private lateinit var mTitle: String
    private lateinit var mRecordTitle:String
    private var adapter = HSRankItemAdapter()
    // 1-based index of the page last requested; loadData changes it before each request.
    private var page = 1
    // Page size sent with every request.
    private val num = 20
    // Wraps adapter to add the load-more footer; it is created in initView, and the later non-null
    // assertions rely on that.
    private var loadMoreCombinationFcAdapter: LoadMoreCombinationFcAdapter<*>? = null
    private var subscriber: DisposableSubscriber<AResult<AllStockRankRsult>>? = null

    // initIntent runs before setContentView and initView because initView reads mTypeNames.
    // Load-more on the refresh layout is turned off because paging comes from the adapter footer.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(StockRankActivity::class.java.name);
        super.onCreate(savedInstanceState)
        initIntent()
        setContentView(R.layout.quote_activity_stock_rank_new)
        progress_widget.showProgress()
        swipe_container_view.setEnableLoadMore(false)
        tv_rate.setOnClickListener {

        }
        initView()
        showSearchView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Int extras default to 0; the string extras fill lateinit fields, which stay unset if the
    // intent is null.
    private fun initIntent(){
        if(intent!=null){
            rank_type = intent.getIntExtra(RANK_TYPE, 0)
            rank_subtype = intent.getIntExtra(RANK_SUBTYPE, 0)
            mTypeNames = intent.getStringArrayExtra(RANK_TYPES)
            mTitle = intent.getStringExtra(TITLE)
            mRecordTitle = intent.getStringExtra(RECORD_TITLE)
        }
    }

    // A row click is reported only when rank_type equals 512; for other types the callback does
    // nothing.
    private fun initView() {
        val manager = LinearLayoutManager(this)
        recycler_view.layoutManager = manager

        adapter.setCallBack(object :HSRankItemAdapter.HSRankItemClickCallBack{
            override fun onItemClick(symbol: String?, stockName: String?) {
                if(rank_type == 512){
                    LcsReporter.reportClick(
                        LcsEvent()
                            .eventName("行情_科创_科创行情_个股")
                            .symbo(symbol)
                            .stockName(stockName)
                    )
                }
            }
        })
        // This activity is the load-more listener, so the footer triggers onLoadMore.
        loadMoreCombinationFcAdapter = LoadMoreCombinationFcAdapter(this, adapter)
        loadMoreCombinationFcAdapter!!.setOnLoadMoreListener(this)
        recycler_view.setAdapter(loadMoreCombinationFcAdapter)
        swipe_container_view.setOnRefreshListener(this)
        initProgressWidget()
        setTypeNames(mTypeNames)
    }

    // getOrNull lets a shorter array hide the rest; for example, two names leave tv_rate GONE.
    private fun setTypeNames(params:Array<String>){
        setTypeName(tv_price, params.getOrNull(0))
        setTypeName(tv_percent, params.getOrNull(1))
        setTypeName(tv_rate, params.getOrNull(2))
    }

    // A null or empty text hides the view with GONE, so it takes no space; otherwise the view
    // shows the text.
    private fun setTypeName(tv:TextView, param:String?){
        if(TextUtils.isEmpty(param)){
            tv.visibility = View.GONE
        }else{
            tv.visibility = View.VISIBLE
            tv.text = param
        }
    }

    // A visit is reported on every resume. Data is fetched only while the adapter is empty, so
    // coming back to a filled list does not refetch.
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StockRankActivity::class.java.name)
        super.onResume()
        val spm = LcsEventVisit()
            .eventName("行情_股票排行_查看全部访问")
        LcsReporter.reportVisit(spm.customParams(mRecordTitle))
        if (adapter.itemCount == 0) {
            loadData(true)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    // Refresh always asks for page 1; load-more asks for page + 1. For example, after page 1 a
    // load-more requests page 2, and if it fails page returns to 1, so the next load-more asks for
    // page 2 again. The network call runs on the io scheduler, results arrive on the main thread,
    // and AutoDispose ties the subscription to the activity lifecycle.
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP)
                .getStockRankList(rank_type, rank_subtype, page, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(object : Observer<FdResult<NHSStockModel.RankingBean>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(res: FdResult<NHSStockModel.RankingBean>) {
                        // A failed or data-less response is handled like onError: a load-more's
                        // page steps back and showError ends the loading states.
                        if (res.isSuccess() && res.data != null) {
                            // The result may be null; then null rows are passed on, and page and
                            // pages are both null, which compare equal and mark the list fully
                            // loaded.
                            var nhkStockModel = StockRankVH.getSelectedList(res.data, rank_type, rank_subtype)
                            if(isRefresh){
                                adapter.setDataList(nhkStockModel?.data)
                                // Only a refresh syncs row column visibility with the headers from
                                // mTypeNames.
                                adapter.setColoumVisiable(!TextUtils.isEmpty(mTypeNames.getOrNull(0)),!TextUtils.isEmpty(mTypeNames.getOrNull(1)),!TextUtils.isEmpty(mTypeNames.getOrNull(2)))
                            }else{
                                adapter.add(nhkStockModel?.data)
                            }
                            // On the last page the footer stops offering more. For example, page 3
                            // of 3 gives LOADED_ALL and page 2 of 3 gives NO_LOADING.
                            if(nhkStockModel?.page == nhkStockModel?.pages){
                                loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL)
                            }else{
                                loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING)
                            }
                            showContent()
                        } else {
                            if (!isRefresh) page--
                            showError()
                        }
                    }

                    // Same rollback as a failed response, so a failed load-more can be retried for
                    // the same page.
                    override fun onError(e: Throwable) {
                        if (!isRefresh) page--
                        showError()
                    }

                    override fun onComplete() {
                    }
                })
    }

    // The retry button in the error view shows the spinner again and restarts from page 1.
    private fun initProgressWidget() {
        progress_widget.findViewById<View>(R.id.tv_refresh).setOnClickListener {
            progress_widget.showProgress()
            loadData(true)
        }
    }

    // Ends the pull-to-refresh as successful. A success with no rows shows the empty view with its
    // text instead of a blank list.
    private fun showContent() {
        setRefreshing(true)
        if (adapter.itemCount == 0) {
            progress_widget.showEmpty()
            progress_widget.setEmptyText("暂无数据")
        } else {
            progress_widget.showContent()
        }
    }

    // Ends the pull-to-refresh as failed and sets the footer to its retry state. With no rows the
    // error view with its retry button is shown; rows already shown stay.
    private fun showError() {
        setRefreshing(false)
        if (adapter.itemCount == 0) {
            progress_widget.showError()
        } else {
            progress_widget.showContent()
        }
        loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR)
    }

    // The flag passed to finishRefresh marks the refresh as succeeded (true) or failed (false);
    // nothing happens if the view reference is null.
    private fun setRefreshing(refr: Boolean) {
        if (swipe_container_view != null) {
            swipe_container_view.finishRefresh(refr)
        }
    }

    // Requests made in loadData are disposed through AutoDispose; this only releases subscriber
    // when it is set.
    override fun onDestroy() {
        super.onDestroy()
        if (subscriber != null) {
            subscriber!!.dispose()
        }
    }

    // Reads mTitle, so it depends on initIntent having run first.
    override fun onInitToolBar(toolbar: Toolbar) {
        super.onInitToolBar(toolbar)
        title = mTitle
    }

    // Intent extra keys a caller must fill when starting this activity; RANK_TYPES carries the
    // header array.
    companion object {
        const val RANK_TYPE = "rank_type"
        const val RANK_SUBTYPE = "rank_subtype"
        const val TITLE = "title"
        const val RANK_TYPES = "rank_types"
        const val RECORD_TITLE = "record_title"
    }

    // The footer asks for the next page, which is appended to the rows.
    override fun onLoadMore() {
        loadData(false)
    }

    // Pull-to-refresh reloads page 1 and replaces all rows.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        loadData(true)
    }

    // This override and the lifecycle overrides below add NBS monitoring calls around the plain
    // super calls and change no behaviour.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
