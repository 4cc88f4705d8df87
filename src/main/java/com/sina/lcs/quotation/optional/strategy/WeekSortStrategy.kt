package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils

class WeekSortStrategy(context: Context) : BaseSortStrategy() {

    override fun setSelfRate() {
        // Requires a real price and a positive weekly close, so the division below never divides
        // by zero.
        if (!TextUtils.isEmpty(getOptionModel()?.cur_price)
            && getOptionModel()?.cur_price != "null"
            && getOptionModel()?.stock_status != null
            && (getOptionModel()?.stock_status?.w_close ?: 0f) > 0) {
            val curPriceFloat = java.lang.Float.parseFloat(getOptionModel()?.cur_price!!)
            val stockStatusFloat = getOptionModel()?.stock_status?.w_close!!
            // Stored as a fraction, not a percent: price 11 against close 10 gives "0.1".
            getOptionModel()?.weekRate = ((curPriceFloat - stockStatusFloat) / stockStatusFloat).toString()
        }
    }

    override val sortTag: String
        get() = RateSortHelper.RECENT_WEEK
}
