/*
 * Fills a row with the total market value (all_rate), formatted by NumberFormatUtil, and the
 * current price. The rate background is coloured by the sign of the day rate drift_rate.
 * Non-normal stocks show the status text, or "停牌" (suspended), on grey and keep the price only
 * when suspended. Any exception resets the row to "--" on grey.
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.StockUtil
import com.pelrezo.framework.util.NumberFormatUtil
import com.pelrezo.framework.util.StringUtil

class MarketSortStrategy(val context: Context) : RateSortStrategy {
    override fun onSort(priceView: TextView, limitView: TextView, rateView: TextView, model: MOptionalModel) {
        // The tag marks this column as total market value.
        rateView.tag = "总市值"
        val resources = context.resources
        try {
            var marketValues = model.all_rate
            if (!TextUtils.isEmpty(marketValues)) {
                // The colour follows drift_rate, not the market value. An empty or non-numeric
                // drift_rate therefore throws and ends in the catch block, even when all_rate is
                // present.
                val tend = model.drift_rate.toFloat()
                var price = model.cur_price
                // Only the exact string "0.0" counts as no value. Text such as "0" or "0.00" goes
                // on to be formatted.
                if ("0.0" == marketValues) {
                    rateView.text = "--"
                    rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                    priceView.text = price
                } else {
                    if (tend > 0) {
                        rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_red_btn)
                    } else if (tend < 0) {
                        rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_green_btn)
                    } else {
                        // When the day change is zero, an empty price is shown as "--".
                        price = if (StringUtil.isEmpty(price)) "--" else price
                        rateView.background = resources.getDrawable(R.drawable.quote_circle_stock_gray_btn)
                        rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                    }
                    if (StockUtil.isStockNormalByQuote(model)) {
                        rateView.text = NumberFormatUtil.formatMarketValue(marketValues)
                        priceView.text = price
                    } else {
                        // A suspended stock keeps its price. Any other non-normal status blanks
                        // the price and shows the status text.
                        if ("停牌" == StockUtil.getStockInfoByQuote(model)) {
                            rateView.text = "停牌"
                            priceView.text = price

                        } else {
                            priceView.text = "--"
                            rateView.text = StockUtil.getStockInfoByQuote(model)

                        }
                        rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                    }
                }
            } else {
                // With no market value, the price is blanked. rateView shows "停牌" for a suspended
                // stock and "--" for every other case, whether normal or not.
                rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
                priceView.text = "--"
                if (StockUtil.isStockNormalByQuote(model)) {
                    rateView.text = "--"
                } else {
                    if ("停牌" != StockUtil.getStockInfoByQuote(model)) {
                        rateView.text = "--"
                    } else {
                        rateView.text = "停牌"
                    }
                }
            }
        } catch (e: Exception) {
            // Parsing or drawable errors end here and leave the row as "--" on grey.
            e.printStackTrace()
            rateView.background = ContextCompat.getDrawable(context, R.drawable.quote_circle_stock_gray_btn)
            priceView.text = "--"
            rateView.text = "--"
        }
    }

}
