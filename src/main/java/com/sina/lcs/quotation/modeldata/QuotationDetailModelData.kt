/*
 * Fetches the data a stock quotation screen needs and writes the results into
 * QuotationDetailViewModel's live values, its stock object and a few shared caches. Every request
 * runs on the IO scheduler, delivers on the main thread, and is bound through AutoDispose to the
 * passed activity's lifecycle, so its callbacks stop once that lifecycle ends. The view model's
 * stock is the shared state: getSimpleInfoFromFd fills its name, market and exchange, and
 * getStockDetail later sends whatever exchange the stock then holds. Most failures are ignored
 * silently; only getSimpleInfoFromFd reacts to an error (by raising activityFinish), and
 * jumpToQuestion shows a toast when the server refuses.
 */
package com.sina.lcs.quotation.modeldata

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.gson.internal.LinkedTreeMap
import com.sina.lcs.aquote.home.model.MHKUSStockInfo
import com.pelrezo.framework.network.net.utils.NetWorkUtils
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.StockDetail
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.astock.ATradeTimeCache
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.MStockScore
import com.sina.lcs.quotation.model.StockTradeInfoRequest
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.quotation.util.GmgException
import com.sina.lcs.quotation.util.GmgSubscriber
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import com.pelrezo.framework.util.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Has no fields of its own; each method takes the activity for lifecycle binding and the view
 * model it writes to, so calls share state only through those arguments and the global caches.
 */
class QuotationDetailModelData {
    /**
     * Does nothing when the view model has no stock. On success it parses the response, copies
     * market and symbol into the instrument fields, and only then sets simpleInfoSuccess, so
     * observers of that flag see the filled stock.
     */
    public fun getSimpleInfoFromFd(activity: FragmentActivity?, viewModel: QuotationDetailViewModel) {
        if (viewModel.stock != null) {
            RetrofitUtil.getApiServer(
                FdzqQuoteApi::class.java,
                Domain.apistock_fdzq
            ).getSimpleInfoFromFd(viewModel.stock.symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : GmgSubscriber<HashMap<*, *>>() {
                    override fun onNext(searchResult: HashMap<*, *>) {
                        parseMap(viewModel,searchResult);
                        // Runs after parseMap, so it takes the market parsed from the response
                        // when the symbol was found, otherwise the market the stock already had.
                        viewModel.marketOfInstrument = viewModel.stock.market
                        viewModel.instrument = viewModel.stock.symbol
                        viewModel.simpleInfoSuccess.value = true
                    }

                    // Unlike the other requests here, a failure is not ignored: after the base
                    // handling, activityFinish is set to true.
                    override fun onError(exception: GmgException) {
                        super.onError(exception)
                        viewModel.activityFinish.value = true
                    }
                })
        }

    }

    // Reads name, market and exchange of the current symbol from data.list and caches them
    private fun parseMap(
        viewModel: QuotationDetailViewModel,
        searchResult: HashMap<*, *>
    ) {
        // The expected shape is data → list → SYMBOL → {name, market, exchange}; each level is
        // checked to be a LinkedTreeMap, so any other shape, an empty response or a missing symbol
        // leaves the stock untouched without error.
        if (viewModel.stock != null && !TextUtils.isEmpty(viewModel.stock.symbol)) {
            if (searchResult.isNotEmpty()){
                if (searchResult["data"] != null && searchResult["data"] is LinkedTreeMap<*, *>){
                    val linkedTreeHashMap: LinkedTreeMap<*, *>? =
                        searchResult["data"] as LinkedTreeMap<*, *>?
                    if (linkedTreeHashMap != null && linkedTreeHashMap["list"] != null && linkedTreeHashMap["list"] is LinkedTreeMap<*, *>){
                        val map: LinkedTreeMap<*, *>? =
                            linkedTreeHashMap["list"] as LinkedTreeMap<*, *>?
                        if (map!![viewModel.stock.symbol.uppercase(Locale.getDefault())] != null && map[viewModel.stock.symbol.uppercase(
                                Locale.getDefault()
                            )] is LinkedTreeMap<*, *>){
                            val simpleInfo: Map<*, *> =
                                (map[viewModel.stock.symbol.uppercase(Locale.getDefault())] as LinkedTreeMap<*, *>?)!!
                            // A key missing from the entry sets that field to null, overwriting
                            // any value the stock held before.
                            viewModel.stock.name = simpleInfo["name"] as String?
                            viewModel.stock.market = simpleInfo["market"] as String?
                            viewModel.stock.exchange = simpleInfo["exchange"] as String?
                            GlobalCommonStockCache.getInstance().updateMap(
                                viewModel.stock.symbol, MHKUSStockInfo(
                                    viewModel.stock.symbol, viewModel.stock.name,
                                    viewModel.stock.market, viewModel.stock.symbol, viewModel.stock.exchange
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The symbols string is passed to the server unchanged. Only the first score in the returned
     * list is published; a null or empty list leaves mStockScore as it was, and errors are
     * dropped.
     */
    public fun getStockScore(activity: FragmentActivity?,mViewModel: QuotationDetailViewModel,symbols: String) {
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP)
            .getScoreSymbol2(symbols)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        activity
                    )
                )
            )
            .subscribe(object : Observer<FdResult<List<MStockScore>>> {
                override fun onSubscribe(d: Disposable) {}

                // data is already checked for null in the condition, so the safe call only guards
                // the compile-time type.
                override fun onNext(listFdResult: FdResult<List<MStockScore>>) {
                    if (listFdResult.data != null && listFdResult.data.isNotEmpty()){
                        mViewModel.mStockScore.value = listFdResult.data?.get(0)
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Errors are dropped, leaving both live values unchanged.
     */
    public fun reqStockInfoSignal(activity: FragmentActivity?,mViewModel: QuotationDetailViewModel,symbol: String) {
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP)
            .reqStockInfoSignal(symbol)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        activity
                    )
                )
            )
            .subscribe(object : Observer<FdResult<DayKSignalModel>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: FdResult<DayKSignalModel>) {
                    // Published even when data is null, which clears an earlier signal, while
                    // quoteTipText below is only replaced when data is present and so keeps its
                    // old text otherwise.
                    mViewModel.dayKSignalModel.value = result.data
                    if (result.data != null) {
                        mViewModel.quoteTipText.value = result.data!!.optional_guidance
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Sends the close report and discards both the response and any error; the lifecycle binding
     * can still cancel it if the activity ends first.
     */
    public fun reportClose(activity: FragmentActivity?, symbol: String) {
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP)
            .requestCloseGuidance(symbol)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        activity
                    )
                )
            )
            .subscribe({ s ->
            }) { throwable ->
            }
    }

    /**
     * The market is fixed to "cn", so the query always treats the symbol as a mainland market
     * stock.
     */
    public fun queryStockTradeInfo(activity: FragmentActivity?,mViewModel: QuotationDetailViewModel) {
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.quoteall_hz5800)
            .queryStockTradeInfo(StockTradeInfoRequest("cn", mViewModel.stock.symbol))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        activity
                    )
                )
            )
            .subscribe({ stockTradeInfo ->
                if (stockTradeInfo.data != null) {
                    // The trade time range goes into the ATradeTimeCache singleton rather than the
                    // view model, so it is shared beyond this screen; a null data leaves the cache
                    // unchanged.
                    ATradeTimeCache.getInstance()
                        .setTradeDateInterval(stockTradeInfo.data.tradeTimeTs)
                }
            }, { throwable -> })
    }

    /**
     * Navigates to the question screen only when the response code is 0 and data is present;
     * otherwise the server's message is shown as a toast, including the case of code 0 with null
     * data. Request errors are ignored.
     */
    public fun jumpToQuestion(activity: FragmentActivity?,mViewModel: QuotationDetailViewModel) {
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APIC1)
            .getAsk_Switch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        activity
                    )
                )
            )
            .subscribe({ model ->
                if (model.code == 0 && model.data != null) {
                    val ask_switch: String? = model.data.ask_switch
                    val map: HashMap<String, String?> =
                        HashMap<String, String?>()
                    map["ask_switch"] = ask_switch
                    // The name comes from BundleHelper.stockName, not from the view model's stock,
                    // so it can differ from the name parseMap stored.
                    map["name"] = BundleHelper.stockName
                    map["symbol"] = mViewModel.stock.symbol
                    QuotationHelper.getInstance().getNavigator().toQuestionAtctivity(activity, map)
                } else {
                    ToastUtil.showMessage(model.msg)
                }
            }) { throwable -> }
    }

    /**
     * Offline, no request is made and quoteIsFocus keeps its current value. quoteIsFocus becomes
     * true when the symbol is in at least one of the user's groups, i.e. the returned list is not
     * empty.
     */
    public fun findStockGroupAndRefreshBtn(activity: FragmentActivity?,mViewModel: QuotationDetailViewModel,symbol: String) {
        if (NetWorkUtils.isNetworkConnected(activity)) {
            IMOptStockImpl.getOptionStockController()
                .getUserStockInGroups(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            activity
                        )
                    )
                )
                .subscribe(object : ConsumerResult<List<Int>> {
                    override fun accept(integers: List<Int>) {
                        mViewModel.quoteIsFocus.value = !integers.isEmpty()
                    }
                }, object : ConsumerError<Throwable>() {
                    // Errors, with their code and message, are dropped.
                    override fun onError(errorCode: Int, message: String) {}
                })
        }
    }


    /**
     * The first argument is always an empty string, and the exchange is read from the stock at
     * call time, so it is only filled if parseMap has already run. Responses without isSuccess are
     * ignored, and errors get only GmgSubscriber's default handling.
     */
    public fun getStockDetail(activity: FragmentActivity?,mViewModel: QuotationDetailViewModel) {
        RetrofitUtil.getApiServer(FdzqQuoteApi::class.java, Domain.apistock_fdzq)
            .getStockDetail("", mViewModel.stock.symbol, mViewModel.stock.exchange)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        activity
                    )
                )
            )
            .subscribe(object : GmgSubscriber<FdResult<StockDetail>>() {
                override fun onNext(t: FdResult<StockDetail>) {
                    if (t.isSuccess) {
                        // The stock is updated before stockDetail is published, so observers of
                        // stockDetail see a stock that already holds the new detail; the HK/US
                        // header redraws it (its shares) even when no quote follows.
                        mViewModel.stock.setStockDetail(t.data)
                        mViewModel.stockDetail.value = t.data
                        // Posted after the live value is set, so both view model observers and
                        // event subscribers receive the stock that already holds the new detail.
                        EventBus.getDefault().post(StockEvent(mViewModel.stock, StockEvent.TYPE_DETAIL))
                    }
                }
            })
    }

    /**
     * Runs the same group query as findStockGroupAndRefreshBtn but writes isAdded instead of
     * quoteIsFocus, so the two flags are refreshed independently; offline it does nothing, and
     * errors are dropped.
     */
    public fun getUserStockInGroups(activity: FragmentActivity?,mViewModel: QuotationDetailViewModel,symbol: String) {
        if (NetWorkUtils.isNetworkConnected(activity)) {
            IMOptStockImpl.getOptionStockController()
                .getUserStockInGroups(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            activity
                        )
                    )
                )
                .subscribe(object : ConsumerResult<List<Int>> {
                    override fun accept(integers: List<Int>) {
                        mViewModel.isAdded.value = !integers.isEmpty()
                    }
                }, object : ConsumerError<Throwable>() {
                    override fun onError(errorCode: Int, message: String) {}
                })
        }
    }
}
