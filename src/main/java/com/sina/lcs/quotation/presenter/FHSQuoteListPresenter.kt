/*
 * Drives a quote list screen for the US or Hong Kong market. It first shows list data cached in
 * shared preferences, then requests the stock list, index list and market list from the model, and
 * subscribes every stock and top index to live dynamic quotes through QuotationApi. Live values
 * come back through the GlobalCommonStockCache listener, matched by market and instrument, and
 * through EventBus StockEvent posts, and each change is pushed to the view row by row.
 * setMarketType must run before anything else, because marketType is lateinit. onUserVisible and
 * onUserInvisible pair the subscriptions, and isStopped drops responses that arrive while the
 * screen is hidden or destroyed.
 */
package com.sina.lcs.quotation.presenter

import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.gson.GsonBuilder
import com.sina.lcs.QuotationApi
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.asocket.MessageListener
import com.sina.lcs.lcs_quote_service.astock.Command
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.provider.SocketCombineSubscription
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.model.FHSQuoteListModel
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.SpUtils
import com.sina.lcs.quotation.view.FHSQuoteListView
import com.sina.lcs.stock_chart.db.ConvertDataHelper
import com.sina.lcs.stock_chart.util.DataHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FHSQuoteListPresenter(model: FHSQuoteListModel, view: FHSQuoteListView, val lifecircleOwner: LifecycleOwner) : BaseFragmentPresenter<FHSQuoteListModel, FHSQuoteListView>(model, view) {
    private val TAG = "FHSQuoteListPresenter"
    /**
     * Assigned only through setMarketType; loadData, subscribeIndexes, getIndexListCodes and the
     * listeners all read it and would throw UninitializedPropertyAccessException before then.
     */
    lateinit var marketType: MarketType
        private set
    /**
     * Top index rows; null until the index list or cache arrives, so subscribe and unsubscribe
     * loops do nothing before that. Each load replaces the whole list rather than merging.
     */
    var fhsIndexList: MutableList<FhsIndexData>? = null
    /**
     * Null means no stock list has been received yet, which onUserVisible uses to choose a full
     * load over resubscribing.
     */
    var stocks: MutableList<Stock>? = null
    private var mSubArrayTop: SubArrayNew? = null
    /**
     * The no-argument Handler binds to the looper of the thread constructing the presenter.
     */
    private var handler = Handler()
    /**
     * Keeps at most one delayed list refresh pending; cleared by the posted runnable or by
     * resetScheduleRefresh.
     */
    private var isScheduleRefresh = false
    /**
     * Set when hidden or destroyed; response callbacks still write the cache but skip all view
     * updates while it is true.
     */
    private var isStopped = false
    private var stockCombineSubscription: SocketCombineSubscription? = null
    /**
     * Assigned in showCacheData and used as the preference key for every response saved by
     * loadData.
     */
    private var cacheKey = ""

    /**
     * Must be paired with onDestroy, which removes the same listener instance.
     */
    fun onCreate() {
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }

    /**
     * Looks first for a matching stock and only then for a matching index; the first match updates
     * and returns, so a symbol listed twice only updates its first entry.
     */
    private val onUpdateCommonStockInfoListener = object : GlobalCommonStockCache.OnUpdateCommonStockInfoListener {
        override fun onUpdate(market: String?, instrument: String?, stockInfo: MCommonStockInfo?) {
            // Updates are ignored while the view is not resumed; the held data simply stays stale
            // until the next push.
            if (!view.isResume() || stockInfo == null) {
                return
            }

            stocks?.also {
                for (stock in it) {
                    if (stock.market == market && stock.symbol == instrument) {
                        stockInfo?.apply {
                            ConvertDataHelper.setValuesForStock(stock, this)
                            refreshStockListItem(stock)
                        }
                        return
                    }
                }
            }
            // Stocks above are updated whatever dyna holds, but index rows are only touched when
            // stockInfo carries dyna.
            if (stockInfo.dyna == null) {
                return
            }

            // Matching uses marketOfInstrument and instrument, which subscribeIndexes fills in;
            // indexes never subscribed there never match.
            fhsIndexList?.also {
                for (fhsIndexData in it) {
                    if (fhsIndexData.marketOfInstrument == market && fhsIndexData.instrument == instrument) {
                        fhsIndexData.price = stockInfo.lastPrice
                        fhsIndexData.preClose = stockInfo.preClosePrice
                        // With an invalid previous close the change is zeroed instead of divided.
                        // Example: price 105, preClose 100 gives upDrop 5 and upDropPercent 5.0.
                        if (!MCommonStockInfo.IsValidPrice(stockInfo.preClosePrice)) {
                            fhsIndexData.upDrop = 0.0
                            fhsIndexData.upDropPercent = 0.0
                        } else {
                            fhsIndexData.upDrop = fhsIndexData.price - fhsIndexData.preClose
                            fhsIndexData.upDropPercent = fhsIndexData.upDrop / fhsIndexData.preClose * 100
                        }
                        refreshTopIndexes()
                        return
                    }
                }
            }
        }
    }


    /**
     * Handles socket quote pushes, acting only when the command's market matches marketType. HK
     * indexes match when quoteId contains the index code; US indexes match on case-insensitive
     * equality.
     */
    private val aQuoteListener = object : MessageListener {
        override fun onProcess(command: Int, aQuote: AQuote?) {
            if (command == Command.SUBSCRIBE_QUOTE_BACK_HK.id) {//港股
                if (marketType == MarketType.HK) {
                    fhsIndexList?.also {
                        for (fhsIndexData in it) {
                            // A push with no quoteId throws here as soon as the index list is
                            // non-empty.
                            val quoteId = aQuote?.quoteId ?: throw NullPointerException()
                            if (quoteId.contains(fhsIndexData.code)) {
                                fhsIndexData.price = aQuote.LsPri
                                fhsIndexData.upDrop = aQuote.LsPri - aQuote.PreClPri
                                fhsIndexData.upDropPercent =
                                    DataHelper.calculatePercent(fhsIndexData.upDrop, aQuote.PreClPri).toDouble()
                                refreshTopIndexes()
                                return
                            }
                        }
                    }
                }
            } else if (command == Command.SUBSCRIBE_QUOTE_BACK_US.id) {//美股
                if (marketType == MarketType.US) {
                    fhsIndexList?.also {
                        for (fhsIndexData in it) {
                            // equals with a null quoteId returns false, so a null aQuote never
                            // matches an index.
                            if (fhsIndexData.code.equals(aQuote?.quoteId, true)) {
                                fhsIndexData.price = aQuote?.LsPri
                                        ?: throw NullPointerException()
                                fhsIndexData.upDrop = aQuote.LsPri - aQuote.PreClPri
                                fhsIndexData.upDropPercent =
                                    DataHelper.calculatePercent(fhsIndexData.upDrop, aQuote.PreClPri).toDouble()
                                        ?: throw NullPointerException()
                                refreshTopIndexes()
                                return
                            }
                        }
                    }

                }
            }
        }

        // Socket failures are ignored; the rows keep their last values.
        override fun onFailure(throwable: Throwable?) {

        }
    }

    /**
     * Only the cache listener is removed here; EventBus and quote subscriptions are released in
     * onUserInvisible.
     */
    override fun onDestroy() {
        isStopped = true
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener)
    }


    /**
     * Without a stock list a full load runs with the loading indicator; otherwise indexes are
     * subscribed again and every stock is unsubscribed and then subscribed anew.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        isStopped = false
        registEventBus()
        if (stocks == null) {/*网络没请求回来结果的时候，不订阅*/
            loadData(false)
        } else {
            subscribeIndexes()
            unScribeFDZQStocks()
            stocks?.also {
                for (stock in it) {
                    QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
                }
            }
        }
    }

    /**
     * EventBus throws when the same subscriber registers twice, and every loadData callback calls
     * this, so the check is required.
     */
    private fun registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Uses the default POSTING thread mode, so the view is refreshed on whichever thread posted
     * the event.
     */
    @Subscribe
    fun onStockEvent(stockEvent: StockEvent) {
        Log.d(TAG, "onStockEvent")
        refreshStockListItem(stockEvent.stock)
    }

    private fun refreshTopIndexes() {
        //TODO 指数更新,或许该改为只更新改变过的指数
        view.refreshTopIndexes()
    }

    /**
     * A null stock is ignored.
     */
    private fun refreshStockListItem(stock: Stock?) {//刷新当前item
        stock?.also {
            view.refreshStockQuotation(it)
        }
    }

    /**
     * Coalesces calls so the whole list is redrawn at most once per 1000 ms window; calls made
     * while a refresh is pending are dropped.
     */
    private fun scheduleReRefresh() {
        if (isScheduleRefresh) {
            return
        }

        isScheduleRefresh = true
        handler.postDelayed(object : Runnable {
            override fun run() {
                view.refreshStockList()
                isScheduleRefresh = false
            }

        }, 1000)

    }


    /**
     * Starts three independent requests whose callbacks can finish in any order; each one saves to
     * cacheKey, stops if isStopped, re-registers EventBus and passes its data to the view.
     */
    fun loadData(isRefresh: Boolean) {
        // Pull-to-refresh (isRefresh true) keeps the current content on screen instead of showing
        // the loading state.
        if (!isRefresh) {
            view.showLoading()
        }

        // The model may return no observable, in which case nothing is requested.
        model.getStockList(marketType.exchange)
            ?.subscribe(object : Observer<QuotationListData> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(quotationListData: QuotationListData) {
                    // Saved before the isStopped check, so the cache stays current even when the
                    // screen is hidden.
                    saveDataToSp(cacheKey, quotationListData)
                    if (isStopped) return
                    registEventBus()
                    view.showSimapleListData(quotationListData, isRefresh)

                    // stocks is replaced before unScribeFDZQStocks, so the
                    // unsubscribe-then-subscribe pass covers the symbols of the new list.
                    stocks = ArrayList()
                    stocks?.addAll(quotationListData.getStockList())
                    unScribeFDZQStocks()
                    stocks?.also {
                        for (stock in it) {
                            QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    showViewError()
                }
            })

        model.getIndexList(marketType.exchange)?.subscribe(object : Observer<QuotationListData> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(throwable: Throwable) {
                showViewError()
            }

            override fun onNext(quotationListData: QuotationListData) {
                saveDataToSp(cacheKey, quotationListData)
                if (isStopped) return
                registEventBus()
                view.showSimapleListData(quotationListData, isRefresh)
                fhsIndexList = ArrayList()
                // A missing indexList becomes an empty list, so fhsIndexList is non-null after any
                // index response.
                fhsIndexList?.addAll(quotationListData.indexList ?: ArrayList())
                subscribeIndexes()
            }

        })

        // US maps to "us" and every other market type to "hk".
        model.getMarketList(if (marketType == MarketType.US) "us" else "hk")
            ?.subscribe(object : Observer<QuotationListData> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(quotationListData: QuotationListData) {
                    saveDataToSp(cacheKey, quotationListData)
                    if (isStopped) return
                    registEventBus()
                    view.showSimapleListData(quotationListData, isRefresh)
                }

                override fun onError(throwable: Throwable) {
                    showViewError()
                }
            })

    }

    /**
     * Shows the error state only when the model holds no index list, no market index item and no
     * stock map. Cached data loaded by showCacheData therefore suppresses the error after a failed
     * request.
     */
    private fun showViewError() {
        var noData_s = true
        model.quotationListData?.run {
            if (!indexList.isNullOrEmpty() || marketIndexItem != null || !stockListMap.isNullOrEmpty()) {
                noData_s = false
            }
        }
        if (noData_s) {
            view.showError()
        }
    }

    /**
     * Only works when the view is a Fragment; any serialization or storage exception is printed
     * and swallowed. Complex map key serialization must match the reader in getDataFromSp.
     */
    private fun saveDataToSp(key: String, quotationListData: QuotationListData) {
        try {
            (view as? Fragment)?.run {
                SpUtils.setParam(activity, key, GsonBuilder().enableComplexMapKeySerialization().create().toJson(quotationListData))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the view is not a Fragment or nothing is stored. The JSON is parsed when
     * just is called, on the calling thread; the schedulers only move the emission.
     */
    private fun getDataFromSp(key: String): Observable<QuotationListData>? {
        (view as? Fragment)?.run {
            val json = SpUtils.getParam(activity, key, "").toString()
            if (!TextUtils.isEmpty(json)) {
                return Observable.just(GsonBuilder().enableComplexMapKeySerialization().create().fromJson(json, QuotationListData::class.java))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        }
        return null
    }

    /**
     * Unlike loadData, a failure here always shows the error state, whatever cached data exists.
     */
    fun loadMarketIndex() {
        model.requestMarketIndex(if (marketType == MarketType.US) "us" else "hk")
            .subscribe(object : Observer<FdResult<MarketIndexItem>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: FdResult<MarketIndexItem>) {
                    // A response without data throws inside onNext.
                    view.refreshMarketIndex(t.data ?: throw NullPointerException())
                }

                override fun onError(throwable: Throwable) {
                    view.showError()
                }

            })
    }


    /**
     * Same unsubscribe-then-subscribe pass that onUserVisible and showCacheData write inline.
     */
    private fun subscribeFDZQStocks() {
        unScribeFDZQStocks()
        stocks?.also {
            for (stock in it) {
                QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
            }
        }
    }


    private fun subScribeStocksAndIndexes() {
        subscribeIndexes()

        unScribeFDZQStocks()
        stocks?.also {
            for (stock in it) {
                QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
            }
        }
    }

    /**
     * CN reads marketCode and other markets read code; HK prefixes "hk" without changing case,
     * others are lowercased. Example: HK "HSI" gives "hkHSI", US "DJI" gives "dji". A null entry
     * contributes an empty code.
     */
    private fun getIndexListCodes(): List<String> {
        val codes = ArrayList<String>()

        for (i in 0 until (fhsIndexList?.size ?: 0)) {
            val code = when (marketType) {
                MarketType.CN -> {
                    fhsIndexList?.get(i)?.marketCode ?: ""
                }
                else -> {
                    fhsIndexList?.get(i)?.code ?: ""
                }
            }

            val finalCode = when (marketType) {
                MarketType.HK -> {
                    "hk$code"
                }
                else -> {
                    code.toLowerCase()
                }
            }

            codes.add(finalCode)
        }
        return codes
    }

    /**
     * Stops delivery first, then releases EventBus, quote subscriptions and any pending refresh
     * before resetting the view.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        isStopped = true
        unregisterEventBus()
        unScribeStocksAndIndexes()
        resetScheduleRefresh()
        view.resetViewState()
    }

    private fun resetScheduleRefresh() {
        // A null token removes every pending callback on this handler, including the scheduled
        // list refresh.
        handler.removeCallbacksAndMessages(null)
        // Cleared so the next scheduleReRefresh call is not blocked by a cancelled post.
        isScheduleRefresh = false
    }

    private fun unScribeFDZQStocks() {
        stocks?.also {
            for (stock in it) {
                QuotationApi.getInstance().unsubscribeDyna(stock.market, stock.symbol)
            }
        }
    }

    private fun unScribeStocksAndIndexes() {
        unScribeFDZQStocks()
        unsubscribeIndex()

    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Must be called before loading; it also shows any cached data for the new market at once.
     */
    fun setMarketType(marketType: MarketType) {
        this.marketType = marketType
        showCacheData(true)
    }

    private fun showCacheData(isRefresh: Boolean) {
        // Key is the exchange followed by "::us" for US or "::hk" for any other market type.
        val cacheKey = marketType.exchange + "::" + if (marketType == MarketType.US) "us" else "hk"
        this.cacheKey = cacheKey
        getDataFromSp(cacheKey)?.subscribe(object : Consumer<QuotationListData> {
            override fun accept(quotationListData: QuotationListData?) {
                quotationListData?.also {
                    // Stored in the model so showViewError counts the cached content as data.
                    model.quotationListData = it
                    view.showSimapleListData(it, isRefresh)
                    stocks = ArrayList()
                    stocks?.addAll(it.getStockList())
                    fhsIndexList = ArrayList()
                    fhsIndexList?.addAll(it.indexList ?: ArrayList())

                    subscribeIndexes()
                    unScribeFDZQStocks()
                    stocks?.also {
                        for (stock in it) {
                            QuotationApi.getInstance().subscribeDyna(stock.market, stock.symbol)
                        }
                    }
                }
            }

        })
    }

    /**
     * Tears down EventBus, pending refresh and subscriptions before reloading; EventBus is
     * registered again when the first response arrives.
     */
    fun refreshData() {
        unregisterEventBus()
        resetScheduleRefresh()
        unScribeStocksAndIndexes()
        loadData(true)
    }

    /**
     * US indexes resolve their market from the code and use the code as instrument; HK uses
     * getHKIndexMarketInstrument, and other markets subscribe nothing. The resolved pair is stored
     * on the index so the cache listener can match updates.
     */
    private fun subscribeIndexes() {
        fhsIndexList?.also {
            for (fhsIndexData in it) {
                val instrumentInfo = when (marketType) {
                    MarketType.US -> {
                        arrayOf(ConvertDataHelper.getUSIndexMarket(fhsIndexData.code), fhsIndexData.code)
                    }
                    MarketType.HK -> {
                        ConvertDataHelper.getHKIndexMarketInstrument(fhsIndexData.code)
                    }
                    else -> {
                        null
                    }
                }
                instrumentInfo?.also {
                    fhsIndexData.marketOfInstrument = it[0]
                    fhsIndexData.instrument = it[1]
                    QuotationApi.getInstance().subscribeDyna(it[0], it[1])
                }
            }
        }
    }

    /**
     * Recomputes the same pair from code as subscribeIndexes instead of reading the stored fields,
     * so both must resolve identically.
     */
    private fun unsubscribeIndex() {
        fhsIndexList?.also {
            for (fhsIndexData in it) {
                val instrumentInfo = when (marketType) {
                    MarketType.US -> {
                        arrayOf(ConvertDataHelper.getUSIndexMarket(fhsIndexData.code), fhsIndexData.code)
                    }
                    MarketType.HK -> {
                        ConvertDataHelper.getHKIndexMarketInstrument(fhsIndexData.code)
                    }
                    else -> {
                        null
                    }
                }
                instrumentInfo?.also {
                    QuotationApi.getInstance().unsubscribeDyna(it[0], it[1])
                }
            }
        }
    }


}
