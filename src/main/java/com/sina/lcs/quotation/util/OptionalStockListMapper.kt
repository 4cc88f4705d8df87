/*
 * An RxJava mapping function that turns a group's stock list into MOptionalModel display rows,
 * used by MyStockHelper.getOptionalStockList. For each stock it copies identity and score fields
 * and derives market and instrument codes. It then fills price fields from GlobalCommonStockCache
 * when the cache has an entry. A null or empty list yields a new empty list.
 */
package com.sina.lcs.quotation.util

import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.sina.lcs.aquote.utils.NumberUtil
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.model.MGroupStocksModel
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.stock_chart.db.ConvertDataHelper

import io.reactivex.functions.Function

import java.util.ArrayList

internal class OptionalStockListMapper : Function<MGroupStocksModel, List<MOptionalModel>> {

    override fun apply(mGroupStocksModel: MGroupStocksModel): List<MOptionalModel> {
        if (mGroupStocksModel.list != null && mGroupStocksModel.list.isNotEmpty()) {


            // 此时的线程是子工作线程。
            Log.i("MyStockSubscribeHelper", "currentThread: " + Thread.currentThread().id)
            // 主线程的id
            Log.i("MyStockSubscribeHelper", "mainThread: " + Looper.getMainLooper().thread.id)


            // One row per source stock, kept in source order.
            val list = ArrayList<MOptionalModel>()
            for (mStocksModel in mGroupStocksModel.list) {
                val model = MOptionalModel()
                model.symbol = mStocksModel.symbol

                // Defaults are the market from getMarket() and the instrument from code; the
                // branches below may replace them.
                model.market = mStocksModel.getMarket()

                model.instrument = mStocksModel.code

                // Type 1 splits the symbol itself: for "sh600000" the market becomes "sh" (digits
                // removed) and the instrument "600000" (letters removed).
                if (mStocksModel.type == 1) {
                    var market = mStocksModel.getSymbol()
                    model.market = market.replace("[0-9]".toRegex(), "")
                    var instrument = mStocksModel.getSymbol()
                    model.instrument = instrument.replace("[a-zA-Z]".toRegex(), "")
                } else {
                    // Other types keep the defaults unless the helper returns a non-empty array
                    // whose second element is non-empty; then elements 0 and 1 become market and
                    // instrument.
                    var hkMarketInstrument: Array<String?>? = ConvertDataHelper.getHKIndexMarketInstrument(mStocksModel.symbol)
                    if (hkMarketInstrument != null && hkMarketInstrument.isNotEmpty() && !TextUtils.isEmpty(hkMarketInstrument[1])) {
                        model.market = hkMarketInstrument[0]
                        model.instrument = hkMarketInstrument[1]
                    }
                }

                model.title = mStocksModel.name
                model.isTD = Stock.isTD(mStocksModel.getMarket())
                model.state_code = mStocksModel.state_code
                // The lookup uses the raw getMarket() value but the possibly rewritten instrument.
                val mCommonStockInfo = GlobalCommonStockCache.getInstance().getInfo(mStocksModel.getMarket(), model.instrument)
                if (null != mCommonStockInfo) {
                    // The current price needs dyna to be present; the other three price fields
                    // need only the cache entry.
                    if (null != mCommonStockInfo.dyna) {
                        model.cur_price = NumberUtil.formatWithTwoDecimal(mCommonStockInfo.lastPrice)
                    }
                    model.drift_date = GlobalCommonStockCache.getInstance().getUD(mCommonStockInfo)
                    // The previous price is converted to Double and then stored in its string
                    // form.
                    model.pre_cl_pri = GlobalCommonStockCache.getInstance().getPrePrice(mCommonStockInfo).toDouble().toString()
                    model.drift_rate = GlobalCommonStockCache.getInstance().getUDRWithoutPercentChar(mCommonStockInfo)
                }
                model.all_rate = mStocksModel.all_rate
                model.score = mStocksModel.stockScore
                model.scoreType = mStocksModel.stockScoreType
                model.stockBrowseTime = mStocksModel.browseTime
                // 类型为0时按1处理
                model.stockType = if (mStocksModel.type == 0) 1 else mStocksModel.type
                list.add(model)
            }
            return list
        }
        return ArrayList()
    }
}
