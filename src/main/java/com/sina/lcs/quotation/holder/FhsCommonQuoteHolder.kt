/*
 * Fills one row of a stock search list with the stock's name, symbol, last price, change percent
 * and market badge, and passes row taps to the listener. bindHolder reads the nullable Stock and
 * hands it to one private helper per view. The price and the percent take their text color from
 * FdStockUtils.getPriceColor. Each bind installs a new click handler, so a tap reports the stock
 * most recently bound to this row.
 */
package com.sina.lcs.quotation.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.StockUtils

/**
 * @描述:普通股票搜索列表
 **/
class FhsCommonQuoteHolder(itemView: View,var listener:((symbol:Stock?)->Unit)?) : RecyclerView.ViewHolder(itemView) {
    val stockName: TextView = itemView.findViewById(R.id.tv_stock_name)
    private val currentPrice: TextView = itemView.findViewById(R.id.tv_lastest_quoted_price)//最新报价
    val stockCode: TextView = itemView.findViewById(R.id.tv_stock_id)
    private val changePercent: TextView = itemView.findViewById(R.id.tv_quoted_price_change)//涨跌幅
    private val iconImage = itemView.findViewById<ImageView>(R.id.iv)
    /**
     * With a null stock, name and code are cleared, and price and percent are computed from 0.0.
     */
    fun bindHolder(stock: Stock?) {
        stockName.text = stock?.name
        stockCode.text = stock?.symbol
        //设置最新报价
        bindCurrentPrice(currentPrice, stock)
        //设置市场标签
        bindIconImageView(iconImage,stock)
        //涨跌幅
        bindStockUpDownPercent(changePercent, stock)

        bindClickLis(stock)
    }

    /**
     * The listener property is read when the tap happens, so reassigning it later takes effect
     * without rebinding.
     */
    private fun bindClickLis(stock: Stock?) {
        itemView.setOnClickListener{
            listener?.invoke(stock)
        }
    }

    private fun bindStockUpDownPercent(changePercent: TextView, stock: Stock?) {
        // A missing quote or missing statistics falls back to 0, so the percent is still computed
        // instead of skipped.
        val lastPrice: Float = (stock?.dynaQuotation?.lastPrice ?: 0.0).toFloat()
        val closePrice: Float = (stock?.statistics?.preClosePrice ?: 0.0).toFloat()
        val upDropPercent = FdStockUtils.getUpDropPercent(lastPrice, closePrice,2)
        // If no color is obtained, the method returns before setting the text, so the view keeps
        // its earlier text and color.
        val color = changePercent.context?.let { FdStockUtils.getPriceColor(it, stock) } ?: return
        changePercent.text = upDropPercent
        changePercent.setTextColor(color)
    }

    private fun bindIconImageView(iconImage: ImageView, stock: Stock?) {
        // With a null stock, or one that matches no market, the image is left as it was.
        stock ?: return
        // Markets are checked in order (US, HK, Shanghai, Shenzhen), and the first match picks the
        // badge.
        if (stock.isUsExchange()){
            iconImage.setImageResource(R.drawable.lcs_quotation_label_us)
        }else if (stock.isHkExchange()){
            iconImage.setImageResource(R.drawable.lcs_quotation_label_hk)
        }else if (StockUtils.isShMarket(stock)){
            iconImage.setImageResource(R.drawable.lcs_quotation_label_sh)
        }else if (StockUtils.isSzMarket(stock)){
            iconImage.setImageResource(R.drawable.lcs_quotation_label_sz)
        }
    }

    private fun bindCurrentPrice(currentPrice: TextView, stock: Stock?) {
        val lastPrice:Double = stock?.dynaQuotation?.lastPrice ?: 0.0
        val formatNum = FdStockUtils.formatNum(lastPrice, false, 3)
        val color = currentPrice.context?.let { FdStockUtils.getPriceColor(it, stock) } ?: return
        currentPrice.text = formatNum
        currentPrice.setTextColor(color)
    }
}
