/*
 * Shows a card with a ranking model's top buying entry and top selling entry, and turns taps on
 * the card into navigation. The constructor inflates the layout into this view and sets up the
 * click listeners once. onBind stores the model in winnerRank and then fills or clears both halves
 * of the card. The listeners read winnerRank when a tap happens, so they act on the last bound
 * model, and they do nothing before the first bind or when the matching list is empty. Each tap
 * that navigates first reports analytics events and then opens a web page through the shared
 * navigator.
 */
package com.sina.lcs.aquote.home.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.pelredex.LcsEventClick
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NWinnerListModel
import com.sina.lcs.quotation.util.QuotationHelper
import com.pelrezo.framework.util.ToastUtil

class WinnerView(context: Context) : ConstraintLayout(context) {

    /**
     * Holds the last model passed to onBind and is null until then. Every click listener reads it
     * when a tap happens, not when the listener is created.
     */
    private var winnerRank: NWinnerListModel? = null

    init {
        // Passing this as root with attach set to true makes the layout's views children of this
        // view. That is why findViewById works in initView and in the bind methods, and why
        // initView must run after this call.
        LayoutInflater.from(context).inflate(R.layout.lcs_quotation_item_stock_major_rank,
                this, true)

        initView()
    }

    private fun initView() {
        val tvDragonTigerNews = findViewById<TextView>(R.id.tv_today_update)
        tvDragonTigerNews.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copying the field into a local gives a stable reference, so the null check
                // allows a smart cast.
                val rank = winnerRank
                if (rank != null) {
                    // onBind already hides this link when tdate is empty, but the check is
                    // repeated because the field is only read at tap time.
                    if (!TextUtils.isEmpty(rank.tdate)) {
                        LcsEventClick().eventName("行情_沪深_市场机会_查看更多_龙虎动态").report()
                        LcsEventClick().eventName("行情首页沪深tab_龙虎榜_点击查看XX日龙虎榜").report()
                        // tdate goes into the URL fragment as is: a tdate of 2020-01-02 gives
                        // ...dynamicStar?date=2020-01-02.
                        QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(
                                context, "http://h5.quotes.example/lcs/wap/dragonAndTiger.html#/dynamicStar?date=${rank.tdate}")
                    }
                }
            }
        })

        val inListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // getOrNull(0) turns an empty buy list into null, so a tap on an empty buy card
                // does nothing.
                val rankBuy = winnerRank?.buy?.getOrNull(0)
                rankBuy?.let { turnToLinkDetailActivity(it) }
            }
        }
        // The same listener goes on every view of the buy card, so a tap anywhere on it opens the
        // same entry.
        findViewById<View>(R.id.v_in).setOnClickListener(inListener)
        findViewById<ImageView>(R.id.iv_in).setOnClickListener(inListener)
        findViewById<View>(R.id.divider_in).setOnClickListener(inListener)
        findViewById<TextView>(R.id.tv_stock_in).setOnClickListener(inListener)
        findViewById<TextView>(R.id.tv_title_in).setOnClickListener(inListener)
        findViewById<TextView>(R.id.tv_price_in).setOnClickListener(inListener)
        findViewById<TextView>(R.id.tv_price_unit_in).setOnClickListener(inListener)
        findViewById<TextView>(R.id.tv_buy_in).setOnClickListener(inListener)
        findViewById<TextView>(R.id.tv_operation_in).setOnClickListener(inListener)

        // This local function reads winnerRank at tap time, just as the buy listener does.
        fun setSellListener() {
            val sell = winnerRank?.sell?.getOrNull(0)
            sell?.let { turnToLinkDetailActivity(it) }
        }
        val dragonTigerListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                setSellListener()
            }
        }
        findViewById<View>(R.id.v_out).setOnClickListener(dragonTigerListener)
        findViewById<ImageView>(R.id.iv_out).setOnClickListener(dragonTigerListener)
        findViewById<View>(R.id.divider_out).setOnClickListener(dragonTigerListener)
        findViewById<TextView>(R.id.tv_stock_out).setOnClickListener(dragonTigerListener)
        findViewById<TextView>(R.id.tv_title_out).setOnClickListener(dragonTigerListener)
        findViewById<TextView>(R.id.tv_price_out).setOnClickListener(dragonTigerListener)
        findViewById<TextView>(R.id.tv_price_unit_out).setOnClickListener(dragonTigerListener)
        findViewById<TextView>(R.id.tv_buy_out).setOnClickListener(dragonTigerListener)
        findViewById<TextView>(R.id.tv_operation_out).setOnClickListener(dragonTigerListener)
    }

    fun onBind(winnerRank: NWinnerListModel?) {
        this.winnerRank = winnerRank
        // A null model or an empty tdate hides the link and clears both cards.
        if (winnerRank == null || TextUtils.isEmpty(winnerRank.tdate)) {
            findViewById<TextView>(R.id.tv_today_update).visibility = View.INVISIBLE
            setBuyCardStatus(null)
            setSellCardStatus(null)
        } else {
            findViewById<TextView>(R.id.tv_today_update).visibility = View.VISIBLE
            // An empty buy or sell list gives null, and the matching card is cleared.
            setBuyCardStatus(winnerRank.buy.getOrNull(0))
            setSellCardStatus(winnerRank.sell.getOrNull(0))
        }
    }

    /**
     * Fills the buy card from one entry, or blanks all four fields when given null, so no text
     * from an earlier model stays on screen after a rebind.
     */
    private fun setBuyCardStatus(data: NWinnerListModel.NBrokerTradeModel?) {
        data?.let {
            findViewById<TextView>(R.id.tv_title_in).text = data.company_name
            setStock(findViewById<TextView>(R.id.tv_stock_in), it.stock_num)
            findViewById<TextView>(R.id.tv_price_in).text = data.buy_price
            // The leading space keeps the unit apart from the price text.
            findViewById<TextView>(R.id.tv_price_unit_in).text = " ${data.buy_unit}"
        } ?: run {
            findViewById<TextView>(R.id.tv_title_in).text = ""
            findViewById<TextView>(R.id.tv_stock_in).text = ""
            findViewById<TextView>(R.id.tv_price_in).text = ""
            findViewById<TextView>(R.id.tv_price_unit_in).text = ""
        }
    }

    private fun setSellCardStatus(data: NWinnerListModel.NBrokerTradeModel?) {
        data?.let {
            findViewById<TextView>(R.id.tv_title_out).text = data.company_name
            setStock(findViewById<TextView>(R.id.tv_stock_out), it.stock_num)
            findViewById<TextView>(R.id.tv_price_out).text = data.sell_price
            findViewById<TextView>(R.id.tv_price_unit_out).text = " ${data.sell_unit}"
        } ?: run {
            findViewById<TextView>(R.id.tv_title_out).text = ""
            findViewById<TextView>(R.id.tv_stock_out).text = ""
            findViewById<TextView>(R.id.tv_price_out).text = ""
            findViewById<TextView>(R.id.tv_price_unit_out).text = ""
        }
    }

    /**
     * Builds the text "N 支个股" and styles only the number part, giving it a color and a size of 15
     * in dip because the flag is true. For a stockNum of 12 the spans cover indexes 0 to 2, which
     * are the two digits. For -3 they cover "-3", because the string's length includes the sign.
     */
    private fun setStock(tv: TextView, stockNum: Int) {
        val stockStr = "$stockNum 支个股"
        val stringBuilder = SpannableStringBuilder(stockStr)
        val fColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_f74143))
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the span would take on its
        // style. The builder is not edited after this, so only the range matters.
        stringBuilder.setSpan(fColorSpan, 0, stockNum.toString().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val sColorSpan = AbsoluteSizeSpan(15, true)
        stringBuilder.setSpan(sColorSpan, 0, stockNum.toString().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tv.text = stringBuilder
    }

    /**
     * An entry with an empty company_code is dropped before any event is reported.
     */
    private fun turnToLinkDetailActivity(data: NWinnerListModel.NBrokerTradeModel) {
        if (TextUtils.isEmpty(data.company_code)) return
        LcsEventClick().eventName("行情_沪深_市场机会个股_龙虎动态").stockName(data.company_name).symbo(data.company_code).report()
        // Any type other than "buy", including null, goes to the else branch.
        if (data.type == "buy") {
            LcsEventClick().eventName("行情首页沪深tab_龙虎榜_出货王者tab_营业部卡片").messageId(data.company_code).messageType(data.type).report()
        } else {
            LcsEventClick().eventName("行情首页沪深tab_龙虎榜_扫货王者tab_营业部卡片").messageId(data.company_code).messageType(data.type).report()
        }

        // This one fixed company name gets a toast instead of navigation, and the events above
        // have already been reported by this point.
        if (!TextUtils.isEmpty(data.company_name) && "机构专用" == data.company_name) {
            ToastUtil.showMessage("该席位暂无法统计历史数据")
            return
        }
        // company_code is placed into the URL as is.
        QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(context,
                "http://h5.quotes.example/lcs/wap/dragonAndTiger.html#/?is_anchor=1&company_code=${data.company_code}")
    }
}
