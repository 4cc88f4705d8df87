/*
 * Fills a row with the absolute change (drift_date) in rateView on a red, green or grey background
 * chosen by its sign, and with the current price in priceView. StockUtil's quote-based normal
 * check decides whether the value or a status text is shown. A suspended ("停牌") stock still shows
 * its price. Any exception resets the row to "--" on grey. limitView is never written.
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.StockUtil
import com.pelrezo.framework.util.StringUtil

class LimitSortStrategy(val context: Context) : RateSortStrategy {
    override fun onSort(priceView: TextView, limitView: TextView, rateView: TextView, model: MOptionalModel) {
        // The tag marks this column as the change amount.
        rateView.tag = "涨跌额"
        try {
            var limit = model.drift_date
            if (!TextUtils.isEmpty(limit)) {
                // toFloat throws on non-numeric text, and the catch below turns that into a "--"
                // row.
                val tend = model.drift_date.toFloat()
                var price = model.cur_price
                if (tend > 0) {
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_red_btn)
                    // Only positive values get a "+" prefix. Negative values keep their own minus
                    // sign.
                    limit = "+$limit"
                } else if (tend < 0) {
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_green_btn)
                } else {
                    // Only the zero-change case replaces an empty price with "--". In the red and
                    // green cases the price is shown as it is.
                    price = if (StringUtil.isEmpty(price)) "--" else price
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                }
                if (StockUtil.isStockNormalByQuote(model)) {
                    rateView.text = limit

                    priceView.text = price
                } else {
                    // A non-normal stock shows its status text on grey in place of the change.
                    // Only a suspended stock keeps its price.
                    rateView.text = StockUtil.getStockInfoByQuote(model)
                    if ("停牌" == StockUtil.getStockInfoByQuote(model)) {
                        priceView.text = price
                    } else {
                        priceView.text = "--"
                    }
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                }
            } else {
                // With no change value, the price is blanked even for a normal stock, which shows
                // "--" instead of a status.
                rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                priceView.text = "--"
                if (StockUtil.isStockNormalByQuote(model)) {
                    rateView.text = "--"
                } else {
                    rateView.text = StockUtil.getStockInfoByQuote(model)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
            priceView.text = "--"
            rateView.text = "--"
        }
    }

}
