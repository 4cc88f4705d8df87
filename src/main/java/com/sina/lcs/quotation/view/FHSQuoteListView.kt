/*
 * Declares the callbacks a quote-list screen implements so a presenter can refresh the market
 * index, top indexes, stock list and single-stock quotes, and switch between loading, error, empty
 * and reset states.
 */
package com.sina.lcs.quotation.view

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.mvp.IView

interface FHSQuoteListView : IView {

    /**
     * 刷新股票指数
     */
    fun refreshMarketIndex(marketIndexItem: MarketIndexItem)

    fun refreshTopIndexes()

    fun showSimapleListData(t: QuotationListData?, isRefresh:Boolean)

    fun refreshStockList()

    fun refreshStockQuotation(t: Stock)

    fun showLoading()

    fun showError()

    fun showEmpty()

    fun isResume():Boolean

    fun resetViewState()
}
