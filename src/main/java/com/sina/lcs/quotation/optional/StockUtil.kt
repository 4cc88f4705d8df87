package com.sina.lcs.quotation.optional

import android.text.TextUtils
import com.sina.lcs.quotation.model.MOptionalModel

/**
 * State codes have two spellings: stockType 1 uses two-digit codes such as "00" and "01", every
 * other type uses plain numbers such as "6" or "16", so a code is only meaningful together with
 * its type.
 */
object StockUtil {
    /**
     * 判断是否为正常交易的股票 MOptionalModel是股票的基本model类
     * 0:正常交易
     * 1:垄断交易
     * 2:停牌 1小时
     * 3:停牌 2小时
     * 4:停牌 3小时
     * 5:停牌 4小时
     * 7:停牌 开市起
     * 8:停牌 半日
     * 9:停牌 1天
     * 10:停牌 连续停牌
     * 11:停牌 停牌
     * 12:停牌 停牌整理
     * 13:停牌 停牌休市
     * 14:停牌 全日停牌
     * 15:停牌 临时白名单
     * @return 正常交易为true
     */
    fun isStockNormalByQuote(model: MOptionalModel?): Boolean {
        // Defaults to not trading, so a null model or an empty code for stockType 1 reports false.
        var isTrading = false
        if (null == model) return isTrading
        val stateCode = model.state_code
        // Only stockType 1 is checked against its code; every other type returns true whatever
        // state_code holds, empty included.
        if (model.stockType == 1) {
            if (!TextUtils.isEmpty(stateCode)) {
                isTrading = (stateCode == "00")
            }
        } else {
            isTrading = true
        }
        return isTrading
    }

    /**
     * Unlike the model overload, other types are not true by default: they return false for the
     * suspension codes "2" to "5" or "7" to "15" and for an empty code, and true for any other code.
     */
    fun isStockNormalByQuote(stock_type: Int, state_code: String): Boolean {
        var isTrading = false
        if (stock_type == 1) {
            if (!TextUtils.isEmpty(state_code)) isTrading = (state_code == "00")
        } else {
            if (!TextUtils.isEmpty(state_code)) {
                // String equality, so "02" or " 2" does not match "2".
                isTrading = !(state_code == "2" || state_code == "3" ||
                    state_code == "4" || state_code == "5" ||
                    state_code == "7" || state_code == "8" ||
                    state_code == "9" || state_code == "10" ||
                    state_code == "11" || state_code == "12" ||
                    state_code == "13" || state_code == "14" ||
                    state_code == "15")
            }
        }
        return isTrading
    }

    /**
     * 判断是否为暂停交易
     * 0:正常交易
     * 1:垄断交易
     * 2:停牌 1小时
     * 3:停牌 2小时
     * 4:停牌 3小时
     * 5:停牌 4小时
     * 7:停牌 开市起
     * 8:停牌 半日
     * 9:停牌 1天
     * 10:停牌 连续停牌
     * 11:停牌 停牌
     * 12:停牌 停牌整理
     * 13:停牌 停牌休市
     * 14:停牌 全日停牌
     * 15:停牌 临时白名单
     * @param stock_type 股票类型
     * @param state_code 股票状态代码
     */
    fun isStockSuspension(stock_type: Int, state_code: String): Boolean {
        // For a non-empty code this is the opposite of the two-argument isStockNormalByQuote: for
        // stockType 1 any code but "00", for other types the codes listed above.
        var isTrading = false
        if (stock_type == 1) {
            if (!TextUtils.isEmpty(state_code)) isTrading = (state_code != "00")
        } else {
            if (!TextUtils.isEmpty(state_code)) {
                if (state_code == "2" || state_code == "3" ||
                    state_code == "4" || state_code == "5" ||
                    state_code == "7" || state_code == "8" ||
                    state_code == "9" || state_code == "10" ||
                    state_code == "11" || state_code == "12" ||
                    state_code == "13" || state_code == "14" ||
                    state_code == "15"
                ) isTrading = true
            }
        }
        return isTrading
    }


    /**
     * 停牌状态
     * 0:正常交易
     * 1:垄断交易
     * 2:停牌 1小时
     * 3:停牌 2小时
     * 4:停牌 3小时
     * 5:停牌 4小时
     * 7:停牌 开市起
     * 8:停牌 半日
     * 9:停牌 1天
     * 10:停牌 连续停牌
     * 11:停牌 停牌
     * 12:停牌 停牌整理
     * 13:停牌 停牌休市
     * 14:停牌 全日停牌
     * 15:停牌 临时白名单
     * 6:停牌 私有 此类型id客户端本地定义
     * 16:停牌 长期停牌
     * 17:停牌 停牌
     * 18:停牌 连续停牌
     * 19:停牌 停牌整理
     * 20:停牌 停牌休市
     * 21:停牌 全日停牌
     */
    fun getStockInfoByQuote(state_code: String, stockType: Int): String {
        // "--" is the result for an empty code and for any code no branch lists.
        var stockin = "--"
        if (TextUtils.isEmpty(state_code)) return stockin
        // For stockType 1, "00" gives "正常" and "01" to "05" or "07" give "停牌"; "06" and longer
        // codes fall through to "--".
        if (stockType == 1) {
            when (state_code) {
                "00" -> stockin = "正常"
                "01", "02", "03", "04", "05", "07" -> stockin = "停牌"

            }
        } else {
            // For other types only "6" and "16" to "21" show "停牌"; "0" and "2" to "15" give "--",
            // so this set does not overlap the one used by isStockSuspension.
            when (state_code) {
                "6", "16", "17", "18", "19", "20", "21" -> stockin = "停牌"
            }
        }
        return stockin
    }

    /**
     * Same mapping as the string overload, with a null model also giving "--".
     */
    fun getStockInfoByQuote(model: MOptionalModel?): String {
        var stockin = "--"
        if (null == model) return stockin
        val state_code = model.state_code
        if (TextUtils.isEmpty(state_code)) return stockin
        if (model.stockType == 1) {
            when (state_code) {
                "00" -> stockin = "正常"
                "01", "02", "03", "04", "05", "07" -> stockin = "停牌"

            }
        } else {
            when (state_code) {
                "6", "16", "17", "18", "19", "20", "21" -> stockin = "停牌"
            }
        }
        return stockin
    }
}
