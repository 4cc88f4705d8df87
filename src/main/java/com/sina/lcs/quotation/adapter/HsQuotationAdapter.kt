/*
 * Builds the pages of a ViewPager2 for one stock's quotation screen. The init block decides
 * `isVipApp` and `isAStock` and picks the tab title list from them. `getItemCount` reports that
 * list's size, and `createFragment` turns the title at a position into a fragment that carries the
 * stock's symbol. Because titles are matched as strings, each title in the lists must have a
 * matching branch in `createFragment`.
 */
package com.sina.lcs.quotation.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.sina.lcs.admin.TargetAppUtil
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.fragment.BaseWebViewFragmentCreator
import com.sina.lcs.quotation.fragment.ProductAnnouncementFragment
import com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment
import com.sina.lcs.quotation.fragment.ProductF10Fragment
import com.sina.lcs.quotation.fragment.ProductFundsFragment
import com.sina.lcs.quotation.fragment.ProductNewsFragment
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.stock_chart.util.QuoteUtil

class HsQuotationAdapter(
    activity: FragmentActivity,
    val stock: Stock
) : FragmentStateAdapter(activity) {

    /**
     * Every branch of init overwrites this default list, so the tabs a user sees always come from
     * init.
     */
    var titles = listOf("资讯", "观点")

    var isVipApp: Boolean
    var isAStock: Boolean

    init {

        // True only when the service's `targetApp` equals 1; any other value counts as non-VIP.
        isVipApp = LcsQuotationHttpServiceHelper.getInstance()
            .lcsQuotationService.targetApp == 1

        // Only stocks whose market code maps to `QuotationType.INDIVIDUAL` get the richer tab sets
        // below.
        isAStock = QuoteUtil.getQuotationType(
            stock.marketCode
        ) == QuotationType.INDIVIDUAL


        // Tabs depend on the app variant and on whether the stock is an individual A-share
        if (TargetAppUtil.isAdminApp()) {
            // The VIP lists are the same for admin and non-admin apps, so the admin check only
            // changes the non-VIP tabs.
            if (isVipApp) {
                titles = if (isAStock) {
                    listOf("资讯", "公告", "资金", "简况")
                } else {
                    listOf("资讯")
                }
            } else {
                titles = if (isAStock) {
                    listOf("亮点", "资金", "研报", "公告")
                } else {
                    listOf("资讯")
                }
            }
        } else {
            if (isVipApp) {
                titles = if (isAStock) {
                    listOf("资讯", "公告", "资金", "简况")
                } else {
                    listOf("资讯")
                }
            } else {
                // For example, a non-admin, non-VIP app showing an individual stock gets five
                // tabs, and position 1 resolves to "论点".
                titles = if (isAStock) {
                    listOf("亮点", "论点", "资金", "研报", "公告")
                } else {
                    listOf("资讯", "动态")
                }
            }
        }

    }


    /**
     * Positions run from 0 to `titles.size - 1` and index straight into `titles`, so list order is
     * tab order.
     */
    override fun getItemCount() = titles.count()

    override fun createFragment(position: Int): Fragment {

        // If a title is renamed in init without renaming its branch here, that tab falls through
        // to the blank `else` page.
        when (titles[position]) {

            "资讯" -> {

                return ProductNewsFragment().apply {
                    arguments = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
                }

            }

            "公告" -> {

                return if (isAStock) {
                    ProductAnnouncementV2Fragment().apply {
                        arguments = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
                    }
                } else {
                    ProductAnnouncementFragment().apply {
                        arguments = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
                    }
                }

            }

            "资金" -> {

                return ProductFundsFragment().apply {
                    arguments = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
                }

            }

            "简况" -> {

                return ProductF10Fragment().apply {
                    arguments = BundleHelper.obtainArg(
                        "",
                        "STOCK_NAME", stock.name,
                        "STOCK_SYMBOL", stock.symbol
                    )
                }

            }

            "动态" -> {

                // The routed object is cast with `as?`, so a missing route or a non-Fragment
                // result becomes null instead of throwing.
                var fragment: Fragment? =
                    ARouter.getInstance().build("/news/stock/dynamic").navigation() as? Fragment

                // A blank Fragment keeps the page count consistent with `titles` when routing
                // yields nothing.
                if (fragment == null) fragment = Fragment()

                return fragment.apply {
                    arguments = BundleHelper.obtainArg("", "STOCK_SYMBOL", stock.symbol)
                }

            }

            "研报" -> {

                val url =
                    "http://quotes.example/FE_vue_wap/stockRelated.html#/report?symbol=${stock.symbol}"

                // This tab passes the URL to `create` directly, whereas the "亮点" tab supplies it
                // through an arguments bundle.
                return BaseWebViewFragmentCreator.create(url, true)

            }

            "论点" -> {

                // This page reads the symbol under the key "symbol", not the "STOCK_SYMBOL" key
                // the other tabs use.
                val bundle = Bundle().apply {
                    putString("symbol", stock.symbol)
                }


                // A null navigation result is replaced by a blank Fragment before the cast.
                val fragment =
                    (ARouter.getInstance().build("/library/discover/fragment/arguments")
                        .navigation() ?: Fragment()) as Fragment

                return fragment.apply {
                    arguments = bundle
                }

            }

            "亮点" -> {

                val url =
                    "http://quotes.example/FE_vue_wap/stockRelated.html#/index?symbol=${stock.symbol}"

                val bundle = Bundle().also {
                    it.putString("url", url)
                    // Together with "url", this flag is handed to the created fragment in its
                    // arguments instead of going through `create`'s parameters.
                    it.putBoolean("immediatelyLoadUrl", true)
                }

                return BaseWebViewFragmentCreator.create().apply {
                    arguments = bundle
                }

            }


            else -> {
                // Any title without a branch above gets an empty Fragment with no arguments.
                return Fragment()
            }

        }

    }

}
