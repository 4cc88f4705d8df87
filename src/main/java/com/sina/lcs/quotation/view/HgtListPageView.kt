package com.sina.lcs.quotation.view

import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.mvp.IView

/**
 * View contract for the list page with a header item.
 */
interface HgtListPageView : IView {
    /**
     * Called with the header data once it has arrived (the presenter treats a missing one as an error).
     */
    fun setHeaderView(item: HgtListHeaderItem)

    fun showLoading()

    fun showError()

    fun showEmpty()
}
