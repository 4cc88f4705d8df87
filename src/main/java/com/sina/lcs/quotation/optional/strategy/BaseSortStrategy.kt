/*
 * Base for sort strategies that fill one row's price, limit and rate views from an MOptionalModel
 * for a chosen period. onSort stores the views and the model in fields, lets the subclass compute
 * its own period rate through setSelfRate, and then takes one of three display paths: missing
 * data, normal trading or a non-normal status. The rate text comes from getStockRadio, which
 * compares the current price with a period close. getSortTag selects that close. The fields hold
 * only the views and model of the most recent onSort call.
 */
package com.sina.lcs.quotation.optional.strategy

import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.model.MOptionalModel

abstract class BaseSortStrategy : RateSortStrategy {

    /**
     * Set by onSort before setSelfRate runs, so subclasses read the current model through this
     * field.
     */
    var optionModel: MOptionalModel? = null

    /**
     * These views are replaced on every onSort call. setLimitView does nothing while limitView is
     * still null.
     */
    var priceView: TextView? = null
    var rateView: TextView? = null
    var limitView: TextView? = null

    override fun onSort(priceView: TextView, limitView: TextView, rateView: TextView, model: MOptionalModel) {
        this.priceView = priceView
        this.limitView = limitView
        this.rateView = rateView
        optionModel = model

        //对应周期的涨跌幅
        setSelfRate()

        val dayRate = model.drift_rate
        val curPrice = model.cur_price
        Log.d("WeekSortStrategy", "=====symbol=" + model.symbol + "====")
        Log.d("WeekSortStrategy", "=====cur_price=" + curPrice + "====")

        // When the day rate or the price is missing, both numeric views show "--" in the neutral
        // colour and the rate view shows the status text on grey. The rate calculation is skipped.
        if (TextUtils.isEmpty(dayRate) || TextUtils.isEmpty(curPrice)) {
            this.limitView!!.text = "--"
            this.priceView!!.text = "--"
            this.rateView!!.text = RateSortHelper.getStockStatusText(model)
            QuoteUtil.setStockColor(this.limitView!!, 0f)
            QuoteUtil.setStockColor(this.priceView!!, 0f)
            RateSortHelper.setGrayDrawable(this.rateView!!)
            return
        }

        // curPrice is known to be non-empty here, so a null stock_status alone takes this branch.
        // getStockRadio then returns "--" while the price is still shown.
        if ((model.stock_status == null && !TextUtils.isEmpty(curPrice)) || RateSortHelper.isStockNormal(model)) {

            val stockRadio = getStockRadio()
            this.rateView!!.text = stockRadio
            this.priceView!!.text = curPrice
            this.limitView!!.text = model.drift_date

            // Receives the current price and the period base from getPrePrice, the same base that
            // getStockRadio uses.
            RateSortHelper.setRateBackGround(curPrice, getPrePrice(), rateView)

            // drift_rate was checked non-empty above; text that is not numeric is coloured as 0.
            val rate = model.drift_rate.toFloatOrNull() ?: 0f
            QuoteUtil.setStockColor(this.limitView!!, rate)
            QuoteUtil.setStockColor(this.priceView!!, rate)

        } else {
            RateSortHelper.setGrayDrawable(this.rateView!!)
            QuoteUtil.setStockColor(limitView, 0f)
            QuoteUtil.setStockColor(this.priceView!!, 0f)


            this.rateView!!.text = RateSortHelper.getStockStatusText(model)
            this.priceView!!.text = if (curPrice == null) "--" else curPrice
            this.limitView!!.text = if (model.drift_date == null) "--" else model.drift_date
        }

    }

    /**
     * Writes the current price minus prePrice to two decimals in the default locale. For example,
     * "12.30" against 12.0 gives "0.30". An empty price or a base that is zero, negative or NaN
     * gives "--". A non-numeric curPrice makes toFloat throw.
     */
    fun setLimitView(curPrice: String?, prePrice: Float) {
        if (TextUtils.isEmpty(curPrice) || !(prePrice > 0f) || limitView == null) {
            if (limitView == null) {
                return
            }
            limitView!!.text = "--"
            return
        }
        limitView!!.text = String.format("%.2f", (curPrice!!.toFloat() - prePrice))
    }

    /**
     * Called by onSort after the fields are set and before any view is written.
     */
    abstract fun setSelfRate()

    /**
     * Selects the base in getPrePrice. Any tag other than the month, week and year strings uses
     * the current price as the base.
     */
    abstract fun getSortTag(): String

    /**
     * Returns the close from stock_status for the month, week or year tag. Returns 0 when the
     * status or that close is null.
     */
    private fun getPrePrice(): Float {
        if (optionModel?.stock_status == null)
            return 0.00.toFloat()

        val tag = getSortTag()
        when (tag) {
            "近一月" -> {
                val mClose = if (optionModel!!.stock_status == null) null else optionModel!!.stock_status.m_close
                return mClose ?: 0.00.toFloat()
            }
            "近一周" -> {
                val wClose = if (optionModel!!.stock_status == null) null else optionModel!!.stock_status.w_close
                return wClose ?: 0.00.toFloat()
            }
            "近一年" -> {
                val yClose = if (optionModel!!.stock_status == null) null else optionModel!!.stock_status.y_close
                return yClose ?: 0.00.toFloat()
            }
            else -> return if (optionModel!!.cur_price == null) 0.00.toFloat() else optionModel!!.cur_price.toFloat()
        }

    }

    /**
     * Computes the percentage change from the period base to the current price. For example, a
     * price of 11.0 against a base of 10.0 gives 0.1, shown as "+10.00%". A zero base or a missing
     * or unparsable price gives "--". Only a positive result gets a plus sign. When the base is
     * the current price itself, the result is "0.00%".
     */
    private fun getStockRadio(): String {
        if (optionModel?.stock_status == null) {
            return "--"
        }

        val prePrice = getPrePrice()
        if (prePrice == 0.0f) {
            return "--"
        }

        val curPrice = optionModel?.cur_price
        if (TextUtils.isEmpty(curPrice)) {
            return "--"
        }

        val priceFloat: Float

        try {
            priceFloat = curPrice!!.toFloat()
        } catch (e: Exception) {
            return "--"
        }

        val result = (priceFloat - prePrice) / prePrice
        val stockRadio = String.format("%.2f", result * 100f) + "%"

        return if (result > 0) "+$stockRadio" else stockRadio

    }
}
