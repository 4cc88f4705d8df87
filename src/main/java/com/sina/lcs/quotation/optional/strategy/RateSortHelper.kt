/*
 * Shared constants and helpers for the sort strategies: column tag labels, badge drawables for
 * rise, fall and flat, stock status codes, and checks that turn a model's status into display
 * decisions.
 */
package com.sina.lcs.quotation.optional.strategy

import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.StockUtil

object RateSortHelper {

    /**
     * Display labels used as sort tags. PriceRatioSortStrategy stores UP_RADE on the rate view,
     * and the week and year strategies return RECENT_WEEK and RECENT_YEAR.
     */
    const val UP_RADE = "涨跌幅"
    const val CLOSE_RADE = "涨跌额"
    const val RECENT_WEEK = "近一周"
    const val RECENT_MONTH = "近一月"
    const val RECENT_YEAR = "近一年"
    const val ALL_DATA = "总市值"

    /**
     * 背景色
     */
    val red = R.drawable.quote_circle_stock_red_btn
    val green = R.drawable.quote_circle_stock_green_btn
    val gray = R.drawable.quote_circle_stock_gray_btn

    fun setRedDrawable(rateView: TextView) {
        rateView.background = ContextCompat.getDrawable(rateView.context, red)
    }

    fun setGreenDrawable(rateView: TextView) {
        rateView.background = ContextCompat.getDrawable(rateView.context, green)
    }

    fun setGrayDrawable(rateView: TextView) {
        rateView.background = ContextCompat.getDrawable(rateView.context, gray)
    }

    /**
     * 股票状态
     */
    var STOCK_STATUS_NORMAL = "L"
        private set                          //正常交易
    var STOCK_STATUS_PAUSE = "S"
        private set                         //暂停交易
    var STOCK_STATUS_PREPARE = "UN"
        private set                        //未上市
    var STOCK_STATUS_EXITED = "DE"
        private set                         //已退市
    var STOCK_STATUS_ST = "ST"
        private set                             //ST(退市风险警示)

    /**
     * Returns false for null or empty input. Otherwise it returns true only on an exact match with
     * the normal code "L".
     */
    fun isStockNormal(status: String?): Boolean {
        return if (TextUtils.isEmpty(status)) {
            false
        } else status == STOCK_STATUS_NORMAL

    }

    /**
     * Models with stockType 3 are judged by StockUtil. For all other models, a null stock_status
     * gives false.
     */
    fun isStockNormal(optionModel: MOptionalModel): Boolean {
        if (optionModel.stockType == 3) {
            return StockUtil.isStockNormalByQuote(optionModel)
        }
        return optionModel.stock_status?.status == STOCK_STATUS_NORMAL
    }

    fun getStockStatusText(optionModel: MOptionalModel): String {
        return if (optionModel.stock_status?.status_text.isNullOrEmpty()) {
            DEFAULT_STOCK_TEXT
        } else {
            optionModel.stock_status?.status_text ?: DEFAULT_STOCK_TEXT
        }
    }

    /**
     * Picks the badge by comparing curPrice with prePrice: "10.5" against 10 gives +0.5, so the
     * badge is red. An empty curPrice or a null or zero prePrice gives gray, and a non-numeric
     * curPrice makes parseFloat throw to the caller.
     */
    fun setRateBackGround(curPrice: String?, prePrice: Float?, rateView: TextView) {
        if(!TextUtils.isEmpty(curPrice) && prePrice != null && prePrice != 0f){
            val curPriceDiff = java.lang.Float.parseFloat(curPrice!!) - prePrice
            if (curPriceDiff > 0) {
                setRedDrawable(rateView)
            } else if (curPriceDiff < 0) {
                setGreenDrawable(rateView)
            } else {
                setGrayDrawable(rateView)
            }
        }else {
            setGrayDrawable(rateView)
        }

    }

}
