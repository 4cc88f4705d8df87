/*
 * Declares the callback through which a strategy card reports its scroll index.
 */
package com.sina.lcs.quotation.optional.ui.strategy

interface StrategyCardScrollListener {

    fun onScroll(index: Int)
}
