package com.sina.lcs.quotation.view

import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.mvp.IView

/**
 * View contract for the list page with a header item.
 */
interface HgtListPageView : IView {
    /**
     * item may be null when no header data is available.
     */
    fun setHeaderView(item: HgtListHeaderItem?)

    fun showLoading()

    fun showError()

    fun showEmpty()
}
