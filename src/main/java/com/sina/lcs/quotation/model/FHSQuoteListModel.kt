/*
 * Builds the QuotationListData behind a quote list screen from HTTP calls and a socket request,
 * using RxJava chains that run network work on io threads and deliver on the main thread.
 * requestIndexInstrumentList merges three sources into a fresh QuotationListData and then fills in
 * stock names from a stock-info call. getIndexList, getMarketList and getStockList each fill one
 * part of the shared quotationListData field and emit that same object, so calling them in turn
 * builds up one instance. getMarketHome supplies a fixed index list: US entries for "US" and HK
 * entries for any other exchange.
 */
package com.sina.lcs.quotation.model

import android.util.Log
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.provider.RxSocketApi
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.mvp.BaseModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class FHSQuoteListModel : BaseModel(), Serializable{

    /**
     * This is shared mutable state. getIndexList, getMarketList and getStockList write into it and
     * emit this same instance, so subscribers also see values set by earlier calls.
     */
    var quotationListData: QuotationListData = QuotationListData()

    fun requestMarketIndex(market: String): Observable<FdResult<MarketIndexItem>> {
        // The response is returned without mapping, so the caller receives the raw FdResult,
        // including a possibly null data.
        return RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APIC1)
                .getMarketIndex(market)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The token and exchange go to the market home call, and market1 goes only to the market index
     * call. The result is a new QuotationListData built here, not the shared field.
     */
    fun requestIndexInstrumentList(token: String, exchange: String, market1: String): Observable<QuotationListData> {
        return RetrofitUtil.getApiServer(FdzqQuoteApi::class.java,Domain.apistock_fdzq)
                .getMarketHome(token, exchange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // zip emits once it has one item from each source, and an error from any
                    // source fails the whole chain. The second source emits the response's own
                    // indexList object, which t2 then refers to.
                    Observable.zip(RxSocketApi.requestIndexInstrumentList(it.data.marketList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                            Observable.just(it.data.indexList),
                            RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APIC1)
                                    .getMarketIndex(market1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()),
                            Function3<Map<Industry, List<String>>, MutableList<Industry>, FdResult<MarketIndexItem>, QuotationListData> { t1, t2, t3 ->
                                val mStockListMap = LinkedHashMap<Industry, List<Stock>>()
                                // The server index list is cleared in place and replaced by the
                                // fixed entries for the exchange. Because t2 is the response's own
                                // list object, that response is changed as well.
                                t2.clear()
                                t2.addAll(getMarketHome(exchange))
                                // The LinkedHashMap keeps the key order of t1. An industry whose
                                // code list is null gets no entry in the map.
                                for (industry in t1.keys) {
                                    val stockList = ArrayList<Stock>()
                                    if (t1[industry] != null) {
                                        for (stockcode in t1[industry]!!) {
                                            val stock = Stock()
                                            stock.name = ""
                                            stock.symbol = stockcode
                                            stock.market = industry.market
                                            stock.exchange = industry.exchange
                                            stock.symbol = stock.getDisPalycode()
                                            stockList.add(stock)
                                        }
                                        mStockListMap[industry] = stockList
                                    }
                                }

                                val indexList = ArrayList<FhsIndexData>()
                                for (industry in t2){
                                    val data = FhsIndexData()
                                    // A leading dot is stripped, so ".HSI" becomes "HSI" while
                                    // "DIA" stays the same.
                                    data.code = if (industry.symbol.startsWith(".", true)) industry.symbol.substring(1) else industry.symbol
                                    data.name = industry.name
                                    data.market = industry.market
                                    indexList.add(data)
                                }

                                // The !! operator throws if the market index response has no data,
                                // and that exception reaches subscribers as an error from the
                                // chain.
                                val marketIndexItem = t3.data!!

                                QuotationListData(indexList,mStockListMap,marketIndexItem)
                            })
                }

                .flatMap { listData ->
                    Log.i("dev-->","name1")
                    // Stock codes are joined as "symbol.exchange" pairs separated by commas, for
                    // example "01299.HKEX,02318.HKEX". The trailing comma is then cut off. With no
                    // stocks the string stays empty, and the request is still sent.
                    if (listData.getStockList() != null) {
                        var symbols = ""
                        for (stock in listData.getStockList()){
                            symbols += stock.getExchangeSymbol() + ","
                        }
                        if (symbols.endsWith(","))
                            symbols = symbols.substring(0,symbols.length-1)
                        RetrofitUtil.getApiServer(FdzqQuoteApi::class.java,Domain.apistock_fdzq).getStockInfos("",symbols)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap {
                                    // Names are written into the Stock objects already held by
                                    // listData. On failure the names stay "", and listData is
                                    // still emitted.
                                    if (it.isSuccess) {
                                        for (entry in it.data.stockMap.entries) {
                                            for (industry in listData.stockListMap.keys) {
                                                if (listData.stockListMap[industry] != null)
                                                    for (stock in listData.stockListMap[industry]!!) {
                                                        // A match needs the server key in exactly the
                                                        // getExchangeSymbol form, which uses the display
                                                        // code with the leading zero and not the raw code.
                                                        if (entry.key == stock.getExchangeSymbol())
                                                            stock.name = entry.value.name
                                                    }
                                            }
                                        }
                                    }
                                    Observable.just(listData)
                                }
                    } else {
                        // If getStockList returns null, the name lookup is skipped and the data
                        // passes through unchanged.
                        Observable.just(listData)
                    }
                }

    }

    /**
     * The index list is filled from getMarketHome only when it is null or empty, so a later call
     * with another exchange keeps the first list. No network call is made and the result is
     * emitted at once.
     */
    fun getIndexList(exchange: String): Observable<QuotationListData> {
        if (quotationListData.indexList == null || quotationListData.indexList.isEmpty()) {
            val indexList = ArrayList<FhsIndexData>()
            val marketHomes = getMarketHome(exchange)
            for (industry in marketHomes){
                val data = FhsIndexData()
                data.code = if (industry.symbol.startsWith(".", true)) industry.symbol.substring(1) else industry.symbol
                data.name = industry.name
                data.market = industry.market
                indexList.add(data)
            }
            quotationListData.indexList = indexList
        }
        return Observable.just(quotationListData)
    }

    fun getMarketList(market: String): Observable<QuotationListData> {
        return RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APIC1)
                .getMarketIndex(market)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    quotationListData.marketIndexItem = it.data
                    Observable.just(quotationListData)
                }
    }

    /**
     * This follows the same path as requestIndexInstrumentList, but with an empty token and no
     * market index call. The results go into the shared quotationListData instead of a new object.
     */
    fun getStockList(exchange: String): Observable<QuotationListData> {
        return RetrofitUtil.getApiServer(FdzqQuoteApi::class.java,Domain.apistock_fdzq)
                .getMarketHome("", exchange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    RxSocketApi.requestIndexInstrumentList(it.data.marketList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .flatMap {
                    val mStockListMap = LinkedHashMap<Industry, List<Stock>>()
                    val stockList = ArrayList<Stock>()
                    for (industry in it.keys) {
                        val industryStockList = ArrayList<Stock>()
                        if (it[industry] != null) {
                            for (stockcode in it[industry]!!) {
                                val stock = Stock()
                                stock.name = ""
                                stock.symbol = stockcode
                                stock.market = industry.market
                                stock.exchange = industry.exchange
                                stock.symbol = stock.getDisPalycode()
                                stockList.add(stock)
                                industryStockList.add(stock)
                            }
                            mStockListMap[industry] = industryStockList
                        }
                    }
                    // The map is stored before the stock-info request so that the last step can
                    // find the same Stock objects through the shared field.
                    quotationListData.stockListMap = mStockListMap
                    Observable.just(stockList)
                }
                .flatMap {
                    var symbols = ""
                    for (stock in it){
                        symbols += stock.getExchangeSymbol() + ","
                    }
                    if (symbols.endsWith(","))
                        symbols = symbols.substring(0,symbols.length-1)
                    RetrofitUtil.getApiServer(FdzqQuoteApi::class.java,Domain.apistock_fdzq).getStockInfos("",symbols)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .flatMap {
                    if (it.isSuccess) {
                        for (entry in it.data.stockMap.entries) {
                            for (industry in quotationListData.stockListMap.keys) {
                                if (quotationListData.stockListMap[industry] != null)
                                    for (stock in quotationListData.stockListMap[industry]!!) {
                                        if (entry.key == stock.getExchangeSymbol())
                                            stock.name = entry.value.name
                                    }
                            }
                        }
                    }
                    Observable.just(quotationListData)
                }
    }

    fun getMarketHome(exchange: String): List<Industry>{
        return if (exchange == "US") listOf(
                Industry("道琼斯ETF","DIA","US","USINDEX",""),
                Industry("纳斯达克ETF","QQQ","US","USINDEX",""),
                Industry("标普500ETF","SPY","US","USINDEX","")) else {
            arrayListOf(
                    Industry("恒生指数",".HSI","HKEX","HKINDEX",""),
                    Industry("国企指数",".HSCEI","HKEX","HKINDEX",""),
                    Industry("红筹指数",".HSCCI","HKEX","HKINDEX",""))
        }
    }

}
