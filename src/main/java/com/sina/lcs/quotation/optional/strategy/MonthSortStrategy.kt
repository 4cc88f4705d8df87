/*
 * Month strategy for BaseSortStrategy. Its tag makes the month close the base, and setSelfRate
 * stores (cur_price - m_close) / m_close as a Float string in monthRate. For example, 11.0 against
 * 10.0 gives "0.1".
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils

class MonthSortStrategy(context: Context) : BaseSortStrategy() {
    override fun setSelfRate() {

        // Returns early and leaves monthRate unchanged when the price is empty, is the text
        // "null", or has no status.
        if (TextUtils.isEmpty(optionModel?.cur_price)
                || optionModel?.cur_price == "null"
                || optionModel?.stock_status == null) {
            return
        }
        // A zero or negative month close is skipped, so the division never uses a zero base.
        if ((if (optionModel == null || optionModel!!.stock_status == null) 0.0f else optionModel!!.stock_status.m_close) > 0) {
            val cur = optionModel!!.cur_price.toFloat()
            val next = optionModel!!.stock_status.m_close
            optionModel!!.monthRate = ((cur - next) / next).toString()
        }
    }

    override fun getSortTag(): String {
        return "近一月"
    }

}
