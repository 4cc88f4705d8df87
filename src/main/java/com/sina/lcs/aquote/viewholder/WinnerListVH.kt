/*
 * Shows one row of a winner list with a card for the first buy entry and a card for the first sell
 * entry, and turns taps into analytics reports and page navigation. onBind stores the model in
 * winnerRank. The click listeners, set once in initView, read winnerRank only when tapped, so they
 * always act on the latest bound data. The card setters fill or blank the texts, and setStock
 * formats the count. Card taps go through turnToLinkDetailActivity, which reports events and then
 * either shows a toast or opens a page keyed by company code.
 */
package com.sina.lcs.aquote.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelredex.LcsEventClick
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NWinnerListModel
import com.sina.lcs.quotation.model.NWinnerListModel.NBrokerTradeModel
import com.sina.lcs.quotation.util.QuotationHelper
import com.pelrezo.framework.util.ToastUtil

class WinnerListVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Kept so the header tap handler can take its context when opening the date page.
     */
    private var todayUpdate: TextView? = null
    /**
     * Last model passed to onBind. It is null before the first bind and after a null bind, and
     * every tap handler then does nothing.
     */
    private var winnerRank: NWinnerListModel? = null

    init {
        initView(itemView)
    }

    /**
     * Runs once from init. The listeners hold no row data themselves, so a recycled holder needs
     * no rewiring.
     */
    private fun initView(view: View) {
        todayUpdate = view.findViewById(R.id.tv_today_update)
        view.findViewById<TextView>(R.id.tv_today_update).setOnClickListener {
            winnerRank?.let {
                // An empty date makes the header tap a no-op, which matches onBind hiding the
                // header in that case.
                if (!TextUtils.isEmpty(it.tdate)){
                    // Each header tap reports two separate events before navigating.
                    LcsEventClick()
                        .eventName("行情_沪深_市场机会_查看更多_龙虎动态")
                        .report()
                    //上报--行情首页沪深tab_龙虎榜_点击查看XX日龙虎榜
                    LcsEventClick()
                        .eventName("行情首页沪深tab_龙虎榜_点击查看XX日龙虎榜")
                        .report()
                    // The model's date is appended to the page address as its date parameter.
                    QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(
                        todayUpdate!!.context,
                        "http://h5.quote.example/lcs/wap/dragonAndTiger.html#/dynamicStar?date=${it.tdate}"
                    )
                }
            }
        }

        // All nine views of the buy card share this listener, so a tap anywhere on the card acts
        // the same. getOrNull(0) turns an empty buy list into a no-op instead of an index
        // exception.
        val listener = View.OnClickListener {
            winnerRank?.buy?.getOrNull(0)?.let {
                turnToLinkDetailActivity(it)
            }
        }
        view.findViewById<View>(R.id.v_in).setOnClickListener(listener)
        view.findViewById<ImageView>(R.id.iv_in).setOnClickListener(listener)
        view.findViewById<View>(R.id.divider_in).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.tv_stock_in).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.tv_title_in).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.tv_price_in).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.tv_price_unit_in).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.tv_buy_in).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.tv_operation_in).setOnClickListener(listener)

        // This is the sell-side counterpart: the same nine-view wiring, keyed to the first sell
        // entry.
        val listener2 = View.OnClickListener {
            winnerRank?.sell?.getOrNull(0)?.let {
                turnToLinkDetailActivity(it)
            }
        }
        view.findViewById<View>(R.id.v_out).setOnClickListener(listener2)
        view.findViewById<ImageView>(R.id.iv_out).setOnClickListener(listener2)
        view.findViewById<View>(R.id.divider_out).setOnClickListener(listener2)
        view.findViewById<TextView>(R.id.tv_stock_out).setOnClickListener(listener2)
        view.findViewById<TextView>(R.id.tv_title_out).setOnClickListener(listener2)
        view.findViewById<TextView>(R.id.tv_price_out).setOnClickListener(listener2)
        view.findViewById<TextView>(R.id.tv_price_unit_out).setOnClickListener(listener2)
        view.findViewById<TextView>(R.id.tv_buy_out).setOnClickListener(listener2)
        view.findViewById<TextView>(R.id.tv_operation_out).setOnClickListener(listener2)
    }

    /**
     * Every branch rewrites all card texts, so a recycled holder never keeps a previous row's
     * values.
     */
    fun onBind(data: NWinnerListModel?) {
        winnerRank = data
        // Cards are only filled when a date is present; otherwise the header is hidden but keeps
        // its space, and the cards are cleared. A side with an empty list is cleared too.
        if (data != null && !TextUtils.isEmpty(data.tdate)) {
            itemView.findViewById<TextView>(R.id.tv_today_update).visibility = View.VISIBLE
            // Only index 0 of each list is shown. An empty list yields null, and that card is
            // blanked.
            setBuyCardStatus(data.buy.getOrNull(0))
            setSellCardStatus(data.sell.getOrNull(0))
        } else {
            // A later bind of this holder with a date shows it again.
            itemView.findViewById<TextView>(R.id.tv_today_update).visibility = View.INVISIBLE
            setBuyCardStatus(null)
            setSellCardStatus(null)
        }
    }

    /**
     * A null model blanks all four buy texts rather than leaving them untouched.
     */
    private fun setBuyCardStatus(tradeModel: NBrokerTradeModel?) {
        if (tradeModel != null) {
            itemView.findViewById<TextView>(R.id.tv_title_in).text = tradeModel.company_name
            setStock(itemView.findViewById(R.id.tv_stock_in), tradeModel.stock_num)
            itemView.findViewById<TextView>(R.id.tv_price_in).text = tradeModel.buy_price
            // The leading space separates the unit from the price. For example, price "3.5" and
            // unit "X" display as "3.5" followed by " X".
            itemView.findViewById<TextView>(R.id.tv_price_unit_in).text = " ${tradeModel.buy_unit}"
        } else {
            itemView.findViewById<TextView>(R.id.tv_title_in).text = ""
            itemView.findViewById<TextView>(R.id.tv_stock_in).text = ""
            itemView.findViewById<TextView>(R.id.tv_price_in).text = ""
            itemView.findViewById<TextView>(R.id.tv_price_unit_in).text = ""
        }
    }

    /**
     * Mirrors setBuyCardStatus but reads sell_price and sell_unit.
     */
    private fun setSellCardStatus(tradeModel: NBrokerTradeModel?) {
        if (tradeModel != null) {
            itemView.findViewById<TextView>(R.id.tv_title_out).text = tradeModel.company_name
            setStock(itemView.findViewById(R.id.tv_stock_out), tradeModel.stock_num)
            itemView.findViewById<TextView>(R.id.tv_price_out).text =
                tradeModel.sell_price
            itemView.findViewById<TextView>(R.id.tv_price_unit_out).text =
                " ${tradeModel.sell_unit}"
        } else {
            itemView.findViewById<TextView>(R.id.tv_title_out).text = ""
            itemView.findViewById<TextView>(R.id.tv_stock_out).text = ""
            itemView.findViewById<TextView>(R.id.tv_price_out).text = ""
            itemView.findViewById<TextView>(R.id.tv_price_unit_out).text = ""
        }
    }

    // Highlights the leading count in red and a larger size
    private fun setStock(tv: TextView, num: Int) {
        // The spans end at the length of the number's own text. For num 12 the text is "12 支个股",
        // and indices 0 to 2 are styled, so only "12" changes. For -3 the span covers "-3".
        val numStr = "$num"
        val text = num.toString() + " 支个股"
        val spannableStringBuilder = SpannableStringBuilder(text)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.red_f74143)),
            0,
            numStr.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The true flag makes 15 a density-independent size.
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(15, true),
            0,
            numStr.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tv.text = spannableStringBuilder
    }

    /**
     * With an empty company_code this returns before any event is reported or page opened.
     */
    private fun turnToLinkDetailActivity(tradeModel: NBrokerTradeModel) {
        if (TextUtils.isEmpty(tradeModel.company_code)) {
            return
        }
        LcsEventClick()
            .eventName("行情_沪深_市场机会个股_龙虎动态")
            .stockName(tradeModel.company_name)
            .symbo(tradeModel.company_code)
            .report()
        // This is an exact comparison with "buy". Any other type, including null, takes the else
        // branch.
        if (tradeModel.type == "buy") {
            LcsEventClick()
                .eventName("行情首页沪深tab_龙虎榜_出货王者tab_营业部卡片")
                .messageId(tradeModel.company_code)
                .messageType(tradeModel.type)
                .report()
        } else {
            LcsEventClick()
                .eventName("行情首页沪深tab_龙虎榜_扫货王者tab_营业部卡片")
                .messageId(tradeModel.company_code)
                .messageType(tradeModel.type)
                .report()
        }
        // This check runs after the events are reported. For that one company name, the tap ends
        // in a toast and no navigation.
        if (!TextUtils.isEmpty(tradeModel.company_name) && "机构专用" == tradeModel.company_name){
            ToastUtil.showMessage("该席位暂无法统计历史数据")
            return
        }
        // Logs the same address that is opened on the next line.
        Log.i("winnerListLog","url--->>>> http://h5.quote.example/lcs/wap/dragonAndTiger.html#/?is_anchor=1&company_code=${tradeModel.company_code}")
        QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(
            itemView.context,
            "http://h5.quote.example/lcs/wap/dragonAndTiger.html#/?is_anchor=1&company_code=${tradeModel.company_code}"
        )
    }
}
