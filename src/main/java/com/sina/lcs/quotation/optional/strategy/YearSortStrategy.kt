/*
 * Computes the yearly return (cur_price − y_close) / y_close and stores it as text in yearRate,
 * under the tag RECENT_YEAR.
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils

class YearSortStrategy(val context: Context) : BaseSortStrategy() {

    override fun setSelfRate(){

        // All guards must pass, or yearRate keeps its old value. Requiring y_close above 0
        // prevents a zero divide. For example, price 9 with y_close 10 gives "-0.1", a fraction
        // and not a percentage.
        if (!TextUtils.isEmpty(optionModel?.cur_price)
            && optionModel?.cur_price != "null"
            && optionModel?.stock_status != null
            && (optionModel?.stock_status?.y_close ?: 0f) > 0) {
            val curPriceFloat = java.lang.Float.parseFloat(optionModel?.cur_price!!)
            val stockStatusFloat = optionModel?.stock_status?.y_close!!
            optionModel?.yearRate = ((curPriceFloat - stockStatusFloat) / stockStatusFloat).toString()
        }
    }

    override fun getSortTag(): String = RateSortHelper.RECENT_YEAR
}
