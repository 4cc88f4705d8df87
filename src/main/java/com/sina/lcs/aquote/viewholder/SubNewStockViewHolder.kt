/*
 * Shows a new and sub-new stock ranking card backed by one NIPOModel that carries four prepared
 * ranking pages. onBind stores the model, fills default column names once and renders the page
 * chosen by rankType. The tab listener then changes rankType, itemType and the column names
 * together, re-renders from the same model and reports a click event. The show-more callback
 * passes those three values to NewStockRankActivity.
 */
package com.sina.lcs.aquote.viewholder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.adapter.BaseViewHolder
import com.sina.lcs.aquote.quote.NewStockRankActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.widgets.HSRankChildView
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NIPOModel
import com.sina.lcs.quotation.model.NPageStockModel

class SubNewStockViewHolder(itemView: View) : BaseViewHolder<NIPOModel>(itemView) {

    companion object {
        fun getViewHolder(parent: ViewGroup): SubNewStockViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_hs_sub_new_stock, parent, false)
            return SubNewStockViewHolder(view)
        }
    }

    /**
     * Also stores a rank data listener; the primary constructor leaves it null.
     */
    constructor(itemView: View, listener: BaseViewHolder.OnRankDataListener?) : this(itemView) {
        this.listener = listener
    }

    private var listener: BaseViewHolder.OnRankDataListener? = null
    private var stockModel: NIPOModel? = null
    //标题
    private val title = "新股与次新股"
    //标题 集合

    private val titleList = arrayOf("今日涨幅", "累计涨幅", "涨跌停率", "破发股票")

    private var rankType = HSRankType.BEHAVIOUR
    //当前选中的排行（从1开始）
    private var itemType = 1

    private val rankView = itemView.findViewById<HSRankChildView>(R.id.hs_rank_child_view)
    /**
     * Column names for the current ranking, empty until the first bind; they are also sent to the
     * full ranking screen.
     */
    private var typeNames = arrayOf<String>()

    /**
     * Sets the header and the four tab titles once per holder.
     */
    init {
        rankView.setData(title, titleList, arrayOf())
    }

    fun getRankView(): HSRankChildView {
        return rankView
    }

    override fun onBind(t: NIPOModel?) {
        onBind(t, false)
    }

    /**
     * The listener is registered again on each bind so that it captures this call's isTradeDay.
     * rankType outlives rebinds, so a recycled holder keeps the last chosen tab.
     */
    fun onBind(t: NIPOModel?, isTradeDay: Boolean) {
        stockModel = t
        rankView.showDesc(false)
        // Only the first bind sets default columns; later binds keep the set from the last tab
        // chosen.
        if (typeNames.isEmpty()) {
            setTypeNames("最新价", "今日涨幅")
        }
        rankView.setViewData(getPageModel(rankType), rankType, isTradeDay)
        rankView.setOnSelectedListener(object : HSRankChildView.OnSelectedListener {
            override fun onChecked(position: Int) {
                when (position) {
                    0 -> {
                        rankType = HSRankType.BEHAVIOUR
                        setTypeNames("最新价", "今日涨幅")
                        LcsEventClick().eventName("行情首页_新股次新股_今日涨幅").report()
                    }
                    1 -> {
                        rankType = HSRankType.CONSTANT_RISE
                        setTypeNames("最新价", "今日涨幅", "累计涨幅")
                        LcsEventClick().eventName("行情首页_新股次新股_累计涨幅").report()
                    }
                    2 -> {
                        rankType = HSRankType.PRICE_LIMIT
                        setTypeNames("最新价", "今日涨幅", "涨跌停率")
                        LcsEventClick().eventName("行情首页_新股次新股_涨跌停率").report()
                    }
                    3 -> {
                        rankType = HSRankType.IPO_TUMBLE
                        setTypeNames("最新价", "破发跌幅", "上市天数")
                        LcsEventClick().eventName("行情首页_新股次新股_破发股票").report()
                    }
                }
                // Tab positions 0 to 3 map to itemType 1 to 4; for example, position 2 gives
                // itemType 3 with PRICE_LIMIT.
                itemType = position + 1
                rankView.setViewData(getPageModel(rankType), rankType, isTradeDay)
            }

            override fun onShowMore() {
                LcsEventClick().eventName("行情首页_新股次新股_查看全部").report()
                val context: Context = itemView.context
                val intent = Intent(context, NewStockRankActivity::class.java)
                intent.putExtra(NewStockRankActivity.RANK_TYPE, rankType.type)
                intent.putExtra(NewStockRankActivity.RANKING_TYPE, itemType)
                intent.putExtra(NewStockRankActivity.RANK_TYPES, typeNames)
                itemView.context.startActivity(intent)
            }
        })
    }

    /**
     * Keeps the names for the show-more intent and gives the same list to the rank view as
     * columns.
     */
    private fun setTypeNames(vararg typeNames: String) {
        this.typeNames = typeNames as Array<String>
        rankView.setTypeNames(*typeNames)
    }

    /**
     * Returns null when no model is bound or the type has no matching field; for example,
     * IPO_TUMBLE reads tumble_publish_price.
     */
    private fun getPageModel(type: HSRankType): NPageStockModel? {
        if (stockModel == null) {
            return null
        }
        var pageStockModel: NPageStockModel? = null
        when (type) {
            HSRankType.BEHAVIOUR -> pageStockModel = stockModel?.now
            HSRankType.CONSTANT_RISE -> pageStockModel = stockModel?.up_sum
            HSRankType.PRICE_LIMIT -> pageStockModel = stockModel?.up_rate
            HSRankType.IPO_TUMBLE -> pageStockModel = stockModel?.tumble_publish_price
            else -> {}
        }
        return pageStockModel
    }

}
