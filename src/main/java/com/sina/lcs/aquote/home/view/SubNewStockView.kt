/*
 * Renders a grid card of up to six stocks, either as buy/sell signals or as new and sub-new
 * stocks. It inflates its layout in the constructor. The caller then calls onBind with a list and
 * a mode flag: onBind sets the "more" label, stores the list and calls initData. initData wires
 * the "more" click and hands each of the first six items to rendering together with its numbered
 * slot views. The isSignal field is shared state: rendering reads it, and so do the click
 * handlers, which read it when tapped.
 */
package com.sina.lcs.aquote.home.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NMarketChanceModel
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.lcs.stock_chart.constant.ColorValue

/**
 * 新股次新股、买卖信号
 */
class SubNewStockView : LinearLayout  {

    /**
     * Inflating with attachToRoot true makes the grid's views children of this LinearLayout, so
     * initView must run after it for findViewById to find tv_more.
     */
    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.lcs_quotation_shape_new_fragment_grid,this,true)
        initView()
    }

    /**
     * 买卖信号 or 次新股新股
     */
    private var isSignal = true

    /**
     * 当前状态是买卖信号 or 次新股新股
     */
    private var hsRankType :HSRankType = HSRankType.BEHAVIOUR

    /**
     * 内容
     */
    private var marketChanceModel : List<NMarketChanceModel>? = null

    private var tvMore : TextView? = null

    /**
     * Only the "more" label is cached; the per-item views are looked up again on every initData
     * call.
     */
    private fun initView() {
        tvMore = findViewById(R.id.tv_more)
    }

    /**
     * 赋值
     */
    fun onBind(chanceModel: List<NMarketChanceModel>, isSignal: Boolean = true) {
        // Set before initData because rendering reads this field, and the click lambdas read it at
        // tap time, so a later onBind with another flag changes what listeners set by an earlier
        // bind report and open.
        this.isSignal = isSignal
        if (isSignal) {
            tvMore?.text = "查看更多形态好股 >"
            hsRankType = HSRankType.BEHAVIOUR
        } else {
            tvMore?.text = "查看更多 >"
            hsRankType = HSRankType.MACDCROSS
        }

        marketChanceModel = chanceModel

        initData()
    }

    /**
     * Item index i fills the views whose ids end in i+1, so a list of 8 fills six slots and drops
     * the last two; a null list renders nothing and only sets the "more" listener.
     */
    fun initData() {
        tvMore?.setOnClickListener {
            go2Rank()
        }

        var tvName: TextView
        var tvUp: NumberTextView
        var tvSource: TextView
        var spClick: View
        marketChanceModel?.forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    tvName = findViewById(R.id.tv_name1)
                    tvUp = findViewById(R.id.tv_up1)
                    tvSource = findViewById(R.id.tv_source1)
                    spClick = findViewById(R.id.sp_click1)
                    rendering(tvName, tvUp, tvSource, spClick, data)
                }
                1 -> {
                    tvName = findViewById(R.id.tv_name2)
                    tvUp = findViewById(R.id.tv_up2)
                    tvSource = findViewById(R.id.tv_source2)
                    spClick = findViewById(R.id.sp_click2)
                    rendering(tvName, tvUp, tvSource, spClick, data)
                }
                2 -> {
                    tvName = findViewById(R.id.tv_name3)
                    tvUp = findViewById(R.id.tv_up3)
                    tvSource = findViewById(R.id.tv_source3)
                    spClick = findViewById(R.id.sp_click3)
                    rendering(tvName, tvUp, tvSource, spClick, data)
                }
                3 -> {
                    tvName = findViewById(R.id.tv_name4)
                    tvUp = findViewById(R.id.tv_up4)
                    tvSource = findViewById(R.id.tv_source4)
                    spClick = findViewById(R.id.sp_click4)
                    rendering(tvName, tvUp, tvSource, spClick, data)
                }
                4 -> {
                    tvName = findViewById(R.id.tv_name5)
                    tvUp = findViewById(R.id.tv_up5)
                    tvSource = findViewById(R.id.tv_source5)
                    spClick = findViewById(R.id.sp_click5)
                    rendering(tvName, tvUp, tvSource, spClick, data)
                }
                5 -> {
                    tvName = findViewById(R.id.tv_name6)
                    tvUp = findViewById(R.id.tv_up6)
                    tvSource = findViewById(R.id.tv_source6)
                    spClick = findViewById(R.id.sp_click6)
                    rendering(tvName, tvUp, tvSource, spClick, data)
                }
            }
        }
    }

    /**
     * 跳转到榜单
     */
    private fun go2Rank() {
        // The reported event name follows the current mode flag.
        LcsEventClick().eventName(
            if (isSignal) "行情_沪深_市场机会_查看更多_买卖信号" else "行情_沪深_市场机会_查看更多_新股次新股"
        ).report()

        val intent = Intent(context, HSNewSignalStockRankActivity::class.java)
        // The rank screen receives the mode under the key "IsSignal".
        intent.putExtra("IsSignal", isSignal)
        context?.startActivity(intent)
    }

    /**
     * 填充View
     */
    fun rendering(tvName: TextView, tvUp: TextView, tvSource: TextView, spClick: View, data: NMarketChanceModel?) {
        //stockName
        tvName.text = data?.name ?: "--"
        // A real name is shown in dark gray, while the "--" placeholder for a missing name gets
        // the neutral color.
        if ("--" != tvName.text) {
            tvName.setTextColor(Color.parseColor("#333333"))
        } else {
            tvName.setTextColor(ColorValue.COLOR_EQUAL)
        }

        // Signal mode shows chg and the other mode shows rate; when the chosen value is null or
        // empty, tvUp keeps the text it already had.
        val chg = if (isSignal) data?.chg else data?.rate
        if (!TextUtils.isEmpty(chg)) {
            tvUp.text = chg
        }

        // In signal mode the color comes from the sign in the chg text, so "-1.2%" gives fall, and
        // "3.4%" or a missing chg gives rise. The other mode maps the color code "1" to rise and
        // "-1" to fall, and any other value, null included, to neutral.
        val color = if (isSignal) {
            data?.chg?.let {
                if (it.contains("-")) {
                    ColorValue.COLOR_FALL
                } else {
                    ColorValue.COLOR_RISE
                }
            } ?: ColorValue.COLOR_RISE
        } else {
            when(data?.color){
                "1" -> ColorValue.COLOR_RISE
                "-1" -> ColorValue.COLOR_FALL
                else -> ColorValue.COLOR_EQUAL
            }
        }

        tvUp.setTextColor(color)
        // Signal mode shows tag and the other mode shows desc, with "--" when the value is
        // missing.
        tvSource.text = if (isSignal ) data?.tag ?: "--" else "${data?.desc ?: "--" }"
        if ("--" != tvSource.text) {
            tvSource.setTextColor(Color.parseColor("#A5A5A5"))
        } else {
            tvSource.setTextColor(ColorValue.COLOR_EQUAL)
        }
        // The listener captures this item, reports its name and symbol under the mode's event,
        // then opens stock detail, passing a null symbol if data is null.
        spClick.setOnClickListener {
            if (isSignal) {
                LcsEventClick().eventName("行情_沪深_市场机会个股_买卖信号").stockName(data?.name).symbo(data?.symbol).report()
            } else {
                LcsEventClick().eventName("行情_沪深_市场机会个股_新股次新股").stockName(data?.name).symbo(data?.symbol).report()
            }

            //跳转
            StockDetailNavHelper.startStockDetailActivity(it.context,data?.symbol)
        }
    }
}
