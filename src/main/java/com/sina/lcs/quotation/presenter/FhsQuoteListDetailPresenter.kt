/*
 * Drives a fragment's stock list for one industry: it asks the model for stocks (passing 0 and
 * 50), hands them to the view, and keeps them live while the fragment is visible. It does this by
 * subscribing each stock to quote pushes and by listening to both EventBus stock events and
 * GlobalCommonStockCache updates. Each incoming change edits the matching Stock in place and
 * schedules one delayed view refresh. Going invisible, resorting or refreshing first tears down
 * the bus registration, the pending refresh and the quote subscriptions before anything reloads.
 */
package com.sina.lcs.quotation.presenter

import android.os.Handler
import android.util.Log

import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.model.FhsQuoteListDetailModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.QuoteSortType
import com.sina.lcs.quotation.view.FhsQuoteListDetailView
import com.sina.lcs.stock_chart.db.ConvertDataHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FhsQuoteListDetailPresenter(model: FhsQuoteListDetailModel, view: FhsQuoteListDetailView) : BaseFragmentPresenter<FhsQuoteListDetailModel, FhsQuoteListDetailView>(model, view) {

    /**
     * Must be assigned before loadData or updateStockDatas run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var industry: Industry

    /**
     * True while a delayed refresh is posted; schduleRefresh checks it so a burst of updates
     * yields a single dynamicUpdate call.
     */
    private var isScheduleRefresh = false
    private var scheduleRefreshTime = 0

    /**
     * Null until the first non-empty load; every subscribe loop and update handler treats null as
     * nothing loaded and does nothing.
     */
    private var stocks: List<Stock>? = null

    /**
     * Handle of the in-flight load, kept so a newer load or going invisible can dispose it before
     * it reaches the view.
     */
    private var subscribe: Disposable? = null

    /**
     * Receives cache updates only between onCreate and onDestroy; it matches market and symbol,
     * merges the info into the first matching stock and schedules a refresh.
     */
    private val onUpdateCommonStockInfoListener = object : GlobalCommonStockCache.OnUpdateCommonStockInfoListener{
        override fun onUpdate(market: String?, instrument: String?, info: MCommonStockInfo?) {
            if (stocks != null) {
                for (stock in stocks!!) {
                    if (stock.market == market && stock.symbol == instrument) {
                        stock.copy(ConvertDataHelper.setValuesForStock(stock, info))
                        schduleRefresh()
                        break
                    }
                }
            }
        }

    }

    /**
     * Handler() binds to the Looper of the thread that constructs the presenter, so the delayed
     * refresh runs there.
     */
    private var handler = Handler()

    private var refreshTimeDelt = 250

    private val TAG: String = "DetailPresenter"

    /**
     * Must be called for cache updates to reach the list; onDestroy removes the same listener
     * instance.
     */
    fun onCreate() {
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    override fun onDestroy() {
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    private var scheduleRefreshTask: Runnable = object : Runnable {
        override fun run() {
            Log.d(TAG, "scheduleRefreshTask-----")
        }
    }

    private var quoteSortType = QuoteSortType.HighDown

    /**
     * On first visibility nothing is loaded, so it fetches with a progress indicator; later it
     * reuses the cached list and only restores the bus registration and quote subscriptions that
     * onUserInvisible dropped.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        if (stocks == null) {
            loadData(false)
        } else {
            registerEventBus()
            // Drops earlier subscriptions before subscribing each stock again.
            unScribeFDZQStocks()
            stocks?.forEach {
                QuotationApi.getInstance().subscribeDyna(it.market, it.symbol)
            }
        }
    }

    /**
     * Stops every live update source in turn (bus events, pending refresh, in-flight load, quote
     * subscriptions), then resets view state.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        unRigesterEventBus()
        removeHandlerMessages()
        unsubscribe(subscribe)
        unScribeFDZQStocks()
        view.resetViewState()
    }

    private fun removeHandlerMessages() {
        // Clearing the flag matters: a cancelled refresh would otherwise leave isScheduleRefresh
        // true and block every later refresh.
        handler.removeCallbacksAndMessages(null)
        isScheduleRefresh = false
    }

    private fun registerEventBus() {
        // EventBus throws if the same subscriber registers twice, and both onUserVisible and
        // loadData call this.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    private fun unRigesterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onStockEvent(stockEvent: StockEvent) {
        Log.d(TAG, "onStockEvent")
        if (stocks == null) return
        for (stock in stocks!!) {
            // Matches on symbol alone and stops at the first hit.
            if (stock.symbol == stockEvent.stock.symbol) {
                //更新一些会变化的属性
                stock.copy(stockEvent.stock)
                schduleRefresh()
                break
            }
        }
    }

    /**
     * Coalesces updates: the first call posts a task 1200 ms out, later calls return at once until
     * it runs, and the task clears the flag before redrawing, so ten pushes within one second give
     * one dynamicUpdate.
     */
    private fun schduleRefresh() {
        if (!isScheduleRefresh) {
            isScheduleRefresh = true
            handler.postDelayed(
                    object : Runnable{
                        override fun run() {
                            Log.d(TAG, "scheduleRefreshTask-----")
                            isScheduleRefresh = false
                            view.dynamicUpdate()
                        }
                    },
                    (1000 + 200).toLong())
        }
    }

    private fun getScheduleRefreshTime(): Int {
        if (getScheduleRefreshTime() < refreshTimeDelt * 4) {
            scheduleRefreshTime += refreshTimeDelt
        }
        return scheduleRefreshTime
    }

    private fun subscribeFDZQStocks() {
        unScribeFDZQStocks()
        stocks?.forEach {
            QuotationApi.getInstance().subscribeDyna(it.market, it.symbol)
        }
    }

    private fun unScribeFDZQStocks() {
        //取消订阅所有的股票
        stocks?.forEach {
            QuotationApi.getInstance().unsubscribeDyna(it.market, it.symbol)
        }
    }

    private fun loadData(isRefresh: Boolean){
        if (!isRefresh) {
            view.showProgress()
        }
        // Disposes any earlier load so only the newest response updates the view and the stock
        // list.
        unsubscribe(subscribe)
        // Observed on the main thread because the callback touches the view.
        subscribe = model.loadData(industry, 0, 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<List<Stock>>{
                    override fun accept(stockList: List<Stock>?) {
                        // An empty list shows the empty state and leaves the cached stocks as they
                        // were.
                        if (stockList != null && stockList.isNullOrEmpty()) {
                            view.showEmpty()
                        } else {
                            // The new list replaces the cached one before registering and
                            // subscribing; isRefresh only decides whether the pull-to-refresh
                            // state is ended.
                            stocks = stockList
                            view.refreshStockList(stocks?.toMutableList())
                            registerEventBus()
                            unScribeFDZQStocks()
                            stocks?.forEach {
                                QuotationApi.getInstance().subscribeDyna(it.market, it.symbol)
                            }
                            if (isRefresh) view.finishRefreshing()
                        }
                    }
                }, object : Consumer<Throwable>{
                    override fun accept(t: Throwable?) {
                        view.showError()
                    }
                })
    }

    private fun unsubscribe(subscribe: Disposable?) {
        if (subscribe != null && !subscribe.isDisposed) {
            subscribe.dispose()
        }
    }

    /**
     * 检测涨跌幅排序
     */
    fun checkRaiseAndDownPriceLabel(quoteSortType: QuoteSortType) {
        if (stocks == null) return
        // Toggles from the argument, not the stored order: passing HighDown stores DownHigh and
        // vice versa, while any other type keeps the stored order but still reloads.
        when(quoteSortType) {
            QuoteSortType.HighDown -> this.quoteSortType = QuoteSortType.DownHigh
            QuoteSortType.DownHigh -> this.quoteSortType = QuoteSortType.HighDown
            else -> {}
        }
        view.updateViewPageFragmentTitleBarState(this.quoteSortType)
        updateStockDatas()
    }

    private fun updateStockDatas() {
        unRigesterEventBus()
        removeHandlerMessages()
        unScribeFDZQStocks()
        // The order reaches the request as "1" for HighDown and "0" otherwise; the reload then
        // shows a progress indicator.
        industry.setUpDown(if (quoteSortType == QuoteSortType.HighDown) 1.toString() else 0.toString())
        loadData(false)
    }

    /**
     * Same teardown as a resort, but loads with isRefresh true: no progress indicator, and
     * finishRefreshing on success.
     */
    fun refreshData() {
        unRigesterEventBus()
        removeHandlerMessages()
        unScribeFDZQStocks()
        loadData(true)
    }
}
