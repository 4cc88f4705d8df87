/*
 * Declares the callbacks a detailed quote-list screen implements to update its title bar for a
 * sort type, show or dynamically update stocks, and switch load states.
 */
package com.sina.lcs.quotation.view

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.mvp.IView
import com.sina.lcs.quotation.util.QuoteSortType

interface FhsQuoteListDetailView : IView {

    fun updateViewPageFragmentTitleBarState(fhsApiEnum: QuoteSortType)

    fun refreshStockList(t: MutableList<Stock>?)

    fun dynamicUpdate()

    fun showProgress()

    fun showContent()

    fun showError()

    fun showEmpty()

    fun resetViewState()

    fun finishRefreshing()
}
