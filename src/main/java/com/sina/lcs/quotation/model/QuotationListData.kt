/*
 * Bundles index rows, stocks grouped by industry and an optional market index item for a quotation
 * list; marketIndexItem stays null unless the three-argument constructor is used.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock

import java.io.Serializable

class QuotationListData : Serializable {
    var indexList: List<FhsIndexData> = ArrayList()
    var stockListMap: Map<Industry, List<Stock>> = HashMap()
    var marketIndexItem: MarketIndexItem? = null


    constructor()

    constructor(indexList: List<FhsIndexData>, stockListMap: Map<Industry, List<Stock>>) {
        this.indexList = indexList
        this.stockListMap = stockListMap
    }

    constructor(indexList: List<FhsIndexData>, stockListMap: Map<Industry, List<Stock>>, marketIndexItem: MarketIndexItem) {
        this.indexList = indexList
        this.stockListMap = stockListMap
        this.marketIndexItem = marketIndexItem
    }

    /**
     * Builds a new flat list in the map's key iteration order, e.g. {A:[s1,s2], B:[s3]} gives
     * [s1,s2,s3]; an empty map gives an empty list.
     */
    fun getStockList(): List<Stock>{
        val list: MutableList<Stock> = ArrayList()
        stockListMap.keys.forEach {
            stockListMap[it]?.forEach {
                list.add(it)
            }
        }
        return list
    }
}
