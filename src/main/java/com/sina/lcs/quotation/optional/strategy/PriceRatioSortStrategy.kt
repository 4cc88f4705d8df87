/*
 * Fills a quote row's price, limit and rate TextViews from one MOptionalModel and colours the rate
 * badge red, green or gray by the sign of drift_rate. A missing price, an empty rate, a non-normal
 * stock status or a rate that fails to parse each fall back to the "--" placeholder with a gray
 * badge, so the row never shows partial raw data.
 */
package com.sina.lcs.quotation.optional.strategy

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.pelrezo.framework.util.StringUtil

class PriceRatioSortStrategy(val context: Context) : RateSortStrategy {

    override fun onSort(priceView: TextView, limitView: TextView, rateView: TextView, model: MOptionalModel) {
        // cur_price can arrive as the literal text "null", so it is treated the same as a real
        // null. In that case the rate text is white on a gray badge.
        if (null == model.cur_price || "null" == model.cur_price ) {
            priceView.text = DEFAULT_STOCK_TEXT
            priceView.setTextColor(priceView.resources.getColor(R.color.equal_gray))
            limitView.text = DEFAULT_STOCK_TEXT
            limitView.setTextColor(priceView.resources.getColor(R.color.equal_gray))
            rateView.text = DEFAULT_STOCK_TEXT
            rateView.setTextColor(Color.WHITE)
            RateSortHelper.setGrayDrawable(rateView)
        } else {
            var price = model.cur_price
            // The rate view gets the UP_RADE tag in every branch where a price is present.
            rateView.tag = RateSortHelper.UP_RADE
            try {
                var rate = model.drift_rate
                if (!TextUtils.isEmpty(rate)) {
                    // parseFloat throws on a non-numeric drift_rate, and the catch below then
                    // blanks all three views. Despite its name, this value is the parsed rate, not
                    // the price.
                    val curPriceFloat = java.lang.Float.parseFloat(model.drift_rate)
                    if (curPriceFloat > 0) {
                        RateSortHelper.setRedDrawable(rateView)
                        // Positive rates get a plus sign, so "1.5" is shown as "+1.5%". Negative
                        // rates keep their own minus sign.
                        rate = "+$rate"
                    } else if (curPriceFloat < 0) {
                        RateSortHelper.setGreenDrawable(rateView)
                    } else {
                        if (StringUtil.isEmpty(price)) {
                            price = DEFAULT_STOCK_TEXT
                        }
                        RateSortHelper.setGrayDrawable(rateView)
                    }
                    QuoteUtil.setStockColor(limitView, curPriceFloat)
                    QuoteUtil.setStockColor(priceView, curPriceFloat)
                    // Values are shown when the model has no status but has a price, or when
                    // RateSortHelper judges the stock normal. Otherwise the status text takes the
                    // place of the rate and the date column is blanked.
                    if ((null == model.stock_status && !TextUtils.isEmpty(price)) || RateSortHelper.isStockNormal(model)) {
                        rateView.text = "$rate%"
                        priceView.text = price
                        limitView.text = model.drift_date
                        Log.d(
                            "PriceRatioSortStrategy",
                            "isStockNormal"
                        )
                    } else {
                        Log.d("PriceRatioSortStrategy",
                            "isStock not Normal"
                        )
                        Log.d("PriceRatioSortStrategy", "model name=" + model.title  + "symbol=" + model.symbol + "cur_price="+ price)
                        rateView.text = model.stock_status?.status_text ?: DEFAULT_STOCK_TEXT
                        priceView.text = price ?:  DEFAULT_STOCK_TEXT
                        limitView.text = DEFAULT_STOCK_TEXT
                        RateSortHelper.setGrayDrawable(rateView)
                    }
                } else {
                    // An empty rate gets neutral colours and shows the stock's status text, or
                    // "--" if that text is empty.
                    QuoteUtil.setStockColor(limitView, 0f)
                    QuoteUtil.setStockColor(priceView, 0f)
                    RateSortHelper.setGrayDrawable(rateView)
                    priceView.text = DEFAULT_STOCK_TEXT
                    limitView.text = DEFAULT_STOCK_TEXT
                    rateView.text = RateSortHelper.getStockStatusText(model)
                }
            } catch (e: Exception) {
                Log.d("PriceRatioSortStrategy",
                    "printStackTrace"
                )
                e.printStackTrace()
                RateSortHelper.setGrayDrawable(rateView)
                priceView.text = DEFAULT_STOCK_TEXT
                rateView.text = DEFAULT_STOCK_TEXT
                limitView.text = DEFAULT_STOCK_TEXT
            }

        }
    }
}
