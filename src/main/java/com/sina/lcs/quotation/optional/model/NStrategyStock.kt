/*
 * Holds one stock from a strategy's pool (NStrategyModel.pool), with an optional nested
 * text-and-images record; every type here is Serializable, so the whole object serializes
 * together.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

/**
 * Prices, percentages and dates are plain strings, so any arithmetic on them needs parsing first.
 */
data class NStrategyStock(
        var name: String? = null,
        var symbol: String? = null,
        var price: String? = null,
        //+2.99%
        var changepercent: String? = null,
        //sh
        var market: String? = null,
        //买入价 2000.00
        var buy_price: String? = null,
        //买入时间 2020-01-12
        var buy_time: String? = null,
        //卖出时间 2020-01-15
        var sell_time: String? = null,
        //预期卖出时间 2020-01-15
        var expect_sell_time: String? = null,
        //是否是今日买入
        var is_today_buy: Int = 0,
        //是否已添加到自选列表，1:是，0:否
        var is_user_stock: Int = 0,
        //类型  0 大盘指数  1股票  2行业/板块指数   3港股
        var stockType: Int = 1,
        //state_code : 00 可以查看包含选股理由 01 不可以查看选股理由
        var state_code: String = "00",
        //选股理由
        var reason: String? = null,
        var stock_relation: NStrategyStockInnerModel? = null

) : Serializable {

    /**
     * This is not a data class, so it has no generated equals or copy.
     */
    class NStrategyStockInnerModel(
            var text: String? = null,
            var image: List<String>? = null

    ) : Serializable

}
