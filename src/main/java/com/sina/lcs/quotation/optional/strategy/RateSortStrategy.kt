/*
 * Contract for filling a row's price, limit and rate views from one model. PriceRatioSortStrategy
 * implements it.
 */
package com.sina.lcs.quotation.optional.strategy

import android.widget.TextView

import com.sina.lcs.quotation.model.MOptionalModel

interface RateSortStrategy {
    fun onSort(priceView: TextView, limitView: TextView, rateView: TextView, optionModel: MOptionalModel)
}
