/*
 * Renders a grid of up to six stock cells from a list of market-chance models, in one of two modes
 * chosen by a flag. onBind stores the mode and the list, sets the "more" label, then calls
 * initData. initData wires the "more" link to go2Rank and passes each of the first six models to
 * rendering with its slot's views. Both go2Rank and the cell click handlers read the mode flag
 * when clicked. onBind only works once onCreateView has inflated the layout, since every view
 * lookup goes through it.
 */
package com.sina.lcs.quotation.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NMarketChanceModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.constant.ColorValue

/**
 * 市场机会个股排行
 */
class SubNewStockFragment : BaseFragment<BaseFragmentPresenter<*, *>>() {

    private var rView: View? = null
    private var tvMore: TextView? = null

    private  var hsRankType= HSRankType.BEHAVIOUR

    private var marketChanceModel: List<NMarketChanceModel>? = null

    /**
     * Selects between the two modes: it chooses the label, the shown value, the colouring rule,
     * the source text and which click events are reported. Click listeners read it when clicked,
     * not when wired, so a later onBind changes what existing cells report.
     */
    private var isSignal = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rView = inflater.inflate(R.layout.lcs_quotation_shape_new_fragment_grid, container, false)
        initView()
        return rView
    }

    private fun initView() {
        tvMore = rView?.findViewById(R.id.tv_more)
    }

    /**
     * The mode defaults to signal mode. This must run after onCreateView, or tvMore is null and
     * the slot lookups fail.
     */
    fun onBind(chanceModel: List<NMarketChanceModel>, isSignal: Boolean = true) {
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

    fun initData() {
        tvMore?.setOnClickListener { go2Rank() }

        // Only indices 0 to 5 have slots, so extra models are ignored. With a shorter list, the
        // unused slots keep whatever they showed before. A null list renders nothing.
        marketChanceModel?.forEachIndexed { index, model ->
            when (index) {
                0 -> rendering(view?.findViewById(R.id.tv_name1)!!, view?.findViewById(R.id.tv_up1)!!, view?.findViewById(R.id.tv_source1)!!, view?.findViewById(R.id.sp_click1)!!, model)
                1 -> rendering(view?.findViewById(R.id.tv_name2)!!, view?.findViewById(R.id.tv_up2)!!, view?.findViewById(R.id.tv_source2)!!, view?.findViewById(R.id.sp_click2)!!, model)
                2 -> rendering(view?.findViewById(R.id.tv_name3)!!, view?.findViewById(R.id.tv_up3)!!, view?.findViewById(R.id.tv_source3)!!, view?.findViewById(R.id.sp_click3)!!, model)
                3 -> rendering(view?.findViewById(R.id.tv_name4)!!, view?.findViewById(R.id.tv_up4)!!, view?.findViewById(R.id.tv_source4)!!, view?.findViewById(R.id.sp_click4)!!, model)
                4 -> rendering(view?.findViewById(R.id.tv_name5)!!, view?.findViewById(R.id.tv_up5)!!, view?.findViewById(R.id.tv_source5)!!, view?.findViewById(R.id.sp_click5)!!, model)
                5 -> rendering(view?.findViewById(R.id.tv_name6)!!, view?.findViewById(R.id.tv_up6)!!, view?.findViewById(R.id.tv_source6)!!, view?.findViewById(R.id.sp_click6)!!, model)
            }
        }
    }

    /**
     * 打开市场机会排行页
     */
    private fun go2Rank() {
        LcsEventClick()
                .eventName(if (isSignal) "行情_沪深_市场机会_查看更多_买卖信号" else "行情_沪深_市场机会_查看更多_新股次新股")
                .report()
        val intent = Intent(context, HSNewSignalStockRankActivity::class.java)
        // The rank page gets the mode under the key "IsSignal".
        intent.putExtra("IsSignal", isSignal)
        context?.startActivity(intent)
    }

    /**
     * A null model shows "--" for both name and source, in the neutral colour.
     */
    fun rendering(tv_name: TextView, tv_up: TextView, tv_source: TextView, spClick: View, data: NMarketChanceModel?) {
        tv_name.text = data?.name ?: "--"
        if ("--" != tv_name.text) {
            tv_name.setTextColor(Color.parseColor("#333333"))
        }else{
            tv_name.setTextColor(ColorValue.COLOR_EQUAL)
        }
        // Signal mode shows chg and the other mode shows rate. An empty or null value leaves the
        // previous text in place, though its colour is still reset below.
        val up: CharSequence? = if (isSignal) data?.chg else data?.rate
        if(!TextUtils.isEmpty(up)){
            tv_up.text = up
        }
        // In signal mode, colour follows the sign of chg: "-2.1%" falls and "3.5%" rises, and a
        // null chg also counts as rising. In the other mode, the server's color field decides: "1"
        // rises, "-1" falls, and anything else is neutral.
        val color =
                if (isSignal) {
                    if (data?.chg?.contains("-") == true) ColorValue.COLOR_FALL else ColorValue.COLOR_RISE
                } else {
                    when (data?.color) {
                        "1" -> ColorValue.COLOR_RISE
                        "-1" -> ColorValue.COLOR_FALL
                        else -> ColorValue.COLOR_EQUAL
                    }
                }
        tv_up.setTextColor(color)
        tv_source.text = if (isSignal) data?.tag ?: "--" else data?.desc ?: "--"
        if ("--" != tv_source.text) {
            tv_source.setTextColor(Color.parseColor("#A5A5A5"))
        }else{
            tv_source.setTextColor(ColorValue.COLOR_EQUAL)
        }
        // The listener keeps this cell's model. It reports a mode-specific event and then opens
        // stock detail, even if symbol is null.
        spClick.setOnClickListener {
            if(isSignal){
                LcsEventClick()
                        .eventName("行情_沪深_市场机会个股_买卖信号")
                        .stockName(data?.name).symbo(data?.symbol)
                        .report()
            }else{
                LcsEventClick()
                        .eventName("行情_沪深_市场机会个股_新股次新股")
                        .stockName(data?.name).symbo(data?.symbol)
                        .report()
            }
            StockDetailNavHelper.startStockDetailActivity(it.context, data?.symbol)
        }
    }
}
