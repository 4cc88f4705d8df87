/*
 * Supplies ViewPager2 pages for a stock's detail screen and picks the tabs from the stock's
 * quotation type. Index stocks get one news tab. Other stocks get news, announcements, finance and
 * data tabs. createFragment maps each tab title to a fragment. The two web tabs fill URL templates
 * with the stock's symbol, or with its market and symbol.
 */
package com.sina.lcs.quotation.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.fragment.NewsWebViewFragment
import com.sina.lcs.quotation.fragment.ProductGGNewsFragment
import com.sina.lcs.quotation.fragment.ProductGmgNewsFragment
import com.sina.lcs.stock_chart.util.QuoteUtil

/**
 * The one %s placeholder takes the stock symbol.
 */
private const val NEWS_FINANCE_URL = "https://stock.example/FE_vue_wap/stockRelated.html#/finance_HKUS?symbol=%s"
/**
 * Placeholders are filled in order: market first, then symbol.
 */
private const val NEWS_DATA_URL = "https://info.example/gmg/gmg-app-h5/index.html#/stock-info?market=%s&symbol=%s"

class GmgQuotationAdapter(activity: FragmentActivity, val stock: Stock) : FragmentStateAdapter(activity) {

    private var isIndex = false
    var titles: List<String> = emptyList()

    init {
        isIndex = QuoteUtil.getQuotationType(stock.marketCode) == QuotationType.INDEX
        // The order of titles sets the page order and the page count.
        titles = if (isIndex) listOf(
                "资讯")
        else listOf("资讯", "公告", "财务", "资料")
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    /**
     * Pages are chosen by title text, so a title with no matching branch yields an empty Fragment.
     */
    override fun createFragment(position: Int): Fragment = when (titles[position]) {
        "资讯" -> {
            // Index stocks use a different news fragment, which gets the symbol through arguments.
            if (isIndex)
                ProductGGNewsFragment().apply {
                    arguments = Bundle().apply {
                        putString("STOCK_SYMBOL", stock.symbol)
                    }
                }
            else ProductGmgNewsFragment.build(stock.market, stock.symbol, ProductGmgNewsFragment.TYPE_NEWS)
        }
        "公告" -> ProductGmgNewsFragment.build(stock.market, stock.symbol, ProductGmgNewsFragment.TYPE_ANNOUNCEMENT)
        "财务" -> NewsWebViewFragment.build(NEWS_FINANCE_URL.format(stock.symbol))
        "资料" -> NewsWebViewFragment.build(NEWS_DATA_URL.format(stock.market, stock.symbol))
        else -> Fragment()
    }
}
