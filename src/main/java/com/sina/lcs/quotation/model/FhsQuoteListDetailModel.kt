/*
 * Turns a slice of an industry's ranking into Stock rows. The socket returns the codes for offset
 * off and length len. Each code becomes a Stock tied to the industry's market and exchange. One
 * HTTP request then fills in the names for all of them, and the emitted list keeps the socket's
 * order.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.provider.RxSocketApi
import com.sina.lcs.quotation.mvp.BaseModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

/**
 * Stocks of one industry (板块) page: the quote socket gives the codes in the industry's order
 * (industry.upDown: "1" highest rise first, "0" lowest first), the stock-info service their names.
 * Built the same way as FHSQuoteListModel builds the home lists.
 */
class FhsQuoteListDetailModel : BaseModel(), Serializable {

    fun loadData(industry: Industry, off: Long, len: Long): Observable<List<Stock>> {
        // The socket request runs on io, but the flatMap body below runs on the main thread
        // because observeOn comes first.
        return RxSocketApi.requestInstrumentList(industry, off, len)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { codes ->
                val stocks = ArrayList<Stock>()
                for (code in codes) {
                    val stock = Stock()
                    stock.name = ""
                    stock.symbol = code
                    stock.market = industry.market
                    stock.exchange = industry.exchange
                    // symbol first holds the raw code and is then replaced by getDisPalycode(),
                    // which is called only after market and exchange are set.
                    stock.symbol = stock.getDisPalycode()
                    stocks.add(stock)
                }
                // An empty page skips the name request and emits the empty list at once.
                if (stocks.isEmpty()) {
                    Observable.just<List<Stock>>(stocks)
                } else {
                    // All names come from one request; for three stocks, symbols is their exchange
                    // symbols joined as "a,b,c", and the same key is used below for lookup.
                    val symbols = stocks.joinToString(",") { it.getExchangeSymbol() }
                    RetrofitUtil.getApiServer(FdzqQuoteApi::class.java, Domain.apistock_fdzq)
                        .getStockInfos("", symbols)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { result ->
                            // Without names the stocks are still shown, with their codes.
                            if (result.isSuccess && result.data?.stockMap != null) {
                                for (stock in stocks) {
                                    result.data.stockMap[stock.getExchangeSymbol()]?.let { stock.name = it.name }
                                }
                            }
                            // The same mutated list is emitted, and stocks absent from stockMap
                            // keep the empty name; an error from the name request fails the whole
                            // Observable.
                            stocks
                        }
                }
            }
    }
}
