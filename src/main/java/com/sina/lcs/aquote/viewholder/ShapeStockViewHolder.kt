/*
 * Shows a ranking card with four tabs, each listing stocks under one chart-pattern rank type.
 * `onBind` stores the `NShapeStock`, and `getPageModel` picks the sub-model for the selected
 * `rankType`. That sub-model is pushed into the `HSRankChildView`. A selection listener, attached
 * again on every bind, switches `rankType` and `itemType`, and its show-more callback opens
 * `NewStockRankActivity` for the current tab. `titleList` is shared mutable state: `init` seeds
 * the tabs with it, binding overwrites it from data, and `getPageModel` copies its entries into
 * sub-models that have empty titles.
 */
package com.sina.lcs.aquote.viewholder

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.adapter.BaseViewHolder
import com.sina.lcs.aquote.quote.NewStockRankActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.widgets.HSRankChildView
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.model.NShapeStock

class ShapeStockViewHolder(itemView: View) : BaseViewHolder<NShapeStock>(itemView) {
    /**
     * Passed as the first argument to `rankView.setData` in `init`.
     */
    private val title: String = "形态好股"
    /**
     * Index order matches `rankType` everywhere: 0 `MACDCROSS`, 1 `MACDAWAY`, 2 `KDJCROSS`, 3
     * `KDJAWAY`. Entries are replaced in place by `onBind`.
     */
    private val titleList: Array<String> = arrayOf("MACD金叉", "MACD底背离", "KDJ金叉", "KDJ底背离")
    /**
     * Kept across binds, so a rebind shows whichever tab was last selected rather than resetting
     * to the first.
     */
    private var rankType: HSRankType = HSRankType.MACDCROSS
    val rankView: HSRankChildView
    private var stockModel: NShapeStock? = null
    /**
     * Always `checkId + 1` after a tab click, so tabs 0..3 give 1..4. The starting value 1 matches
     * the default `MACDCROSS` tab and is sent as `RANKING_TYPE`.
     */
    private var itemType: Int = 1
    private var listener: BaseViewHolder.OnRankDataListener? = null

    /**
     * Returns null when nothing is bound yet or for a type without a branch. This writes into the
     * bound data object, so a sub-model with an empty title keeps the `titleList` entry from then
     * on.
     */
    private fun getPageModel(position: HSRankType): NPageStockModel? {
        if (stockModel == null) {
            return null
        }
        var model: NPageStockModel? = null
        when (position) {
            HSRankType.MACDCROSS -> {
                model = if(stockModel != null) stockModel?.macd_jc else null
                if(TextUtils.isEmpty(model?.title)){
                    if(model != null) {
                        model.title = titleList.get(0)
                    }
                }
            }
            HSRankType.MACDAWAY -> {
                model = if(stockModel != null) stockModel?.macd_bdl else null
                if(TextUtils.isEmpty(model?.title)){
                    if(model != null) {
                        model.title = titleList.get(1)
                    }
                }
            }
            HSRankType.KDJCROSS -> {
                model = if(stockModel != null) stockModel?.kdj_jc else null
                if(TextUtils.isEmpty(model?.title)){
                    if(model != null) {
                        model.title = titleList.get(2)
                    }
                }
            }
            HSRankType.KDJAWAY -> {
                model = if(stockModel != null) stockModel?.kdj_bdl else null
                if(TextUtils.isEmpty(model?.title)){
                    if(model != null) {
                        model.title = titleList.get(3)
                    }
                }
            }
            else -> {
            }
        }
        if(model != null) {
            // Each call copies the parent's `update_time` onto the chosen sub-model.
            model.update_time = if(stockModel != null) stockModel!!.update_time else null
        }
        return model
    }

    /**
     * Runs after `init`, so `rankView` is already set up when the listener is stored.
     */
    constructor(itemView: View, listener: BaseViewHolder.OnRankDataListener?) : this(itemView) {
        this.listener = listener
    }

    /**
     * For example, `pickTitle("", "X")` and `pickTitle(null, "X")` both give "X", while
     * `pickTitle("Y", "X")` gives "Y".
     */
    private fun pickTitle(value: String?, fallback: String): String =
        if (value.isNullOrEmpty()) fallback else value

    override fun onBind(t: NShapeStock?) {
        onBind(t, false, false)
    }

    /**
     * `needInit` is read before `stockModel` is replaced, so it is true on the first bind and
     * after any bind with null.
     */
    fun onBind(t: NShapeStock?, isTradeDay: Boolean, isPullRefresh: Boolean) {
        var needInit = this.stockModel == null
        this.stockModel = t
        rankView.setRateVisible(false)
        // `getPageModel` runs twice here, and each run applies the same title fill and
        // `update_time` copy again.
        rankView.setViewData(getPageModel(rankType), rankType, isTradeDay)
        rankView.setDesc(getPageModel(rankType)?.item ?:"")
        rankView.setOnSelectedListener(object : HSRankChildView.OnSelectedListener {
            override fun onSubChecked(checkId: Int) {
                super.onSubChecked(checkId)

            }

            override fun onChecked(checkId: Int) {
                when (checkId) {
                    0 -> {
                        rankType = HSRankType.MACDCROSS
                        LcsEventClick().eventName("行情首页沪深tab_形态好股_MACD金叉").report()
                    }
                    1 -> {
                        rankType = HSRankType.MACDAWAY
                        LcsEventClick().eventName("行情首页沪深tab_形态好股_MACD底背离").report()
                    }
                    2 -> {
                        rankType = HSRankType.KDJCROSS
                        LcsEventClick().eventName("行情首页沪深tab_形态好股_KDJ金叉").report()
                    }
                    3 -> {
                        rankType = HSRankType.KDJAWAY
                        LcsEventClick().eventName("行情首页沪深tab_形态好股_KDJ底背离").report()
                    }
                }

                // For example, `checkId` 2 selects `KDJCROSS` and sets `itemType` to 3. An id
                // outside 0..3 leaves `rankType` unchanged but still changes `itemType`.
                itemType = checkId +1
                rankView.setDesc(getPageModel(rankType)?.item ?:"")
                rankView.setViewData(getPageModel(rankType), rankType, isTradeDay)
            }

            override fun onShowMore() {
                // Stays null if `rankType` has no matching branch, and is then sent as a null
                // extra.
                var title: String? = null
                when (rankType) {
                    HSRankType.MACDCROSS -> {
                        title = titleList[0]
                        LcsEventClick().eventName("行情首页沪深tab_形态好股_MACD金叉_查看全部").report()
                    }
                    HSRankType.MACDAWAY -> {
                        title = titleList[1]
                        LcsEventClick().eventName("行情首页沪深tab_形态好股_MACD底背离_查看全部").report()
                    }
                    HSRankType.KDJCROSS -> {
                        title = titleList[2]
                        LcsEventClick().eventName("行情首页沪深tab_形态好股_KDJ金叉_查看全部").report()
                    }
                    HSRankType.KDJAWAY -> {
                        title = titleList[3]
                        LcsEventClick().eventName("行情首页沪深tab_形态好股_KDJ底背离_查看全部").report()
                    }
                    else -> {
                    }
                }

                // The extras carry the enum's `type` code, the 1-based tab index and the current
                // tab title.
                var intent = Intent(itemView.context, NewStockRankActivity::class.java)
                intent.putExtra(NewStockRankActivity.RANK_TYPE, rankType.type)
                intent.putExtra(NewStockRankActivity.RANKING_TYPE, itemType)
                intent.putExtra(NewStockRankActivity.RANK_TITLE, title)
                itemView.context.startActivity(intent)
            }
        })

        // Tab titles are taken from the data on the first bind or on pull-to-refresh
        if(t != null && (needInit || isPullRefresh)) {
            // A null or empty title in the data keeps the entry already in the list, whether that
            // is the default or an earlier server title. This runs after `setViewData`, so on the
            // first bind any empty model titles were filled from the older list values.
            titleList[0] = pickTitle(t.macd_jc?.title, titleList[0])
            titleList[1] = pickTitle(t.macd_bdl?.title, titleList[1])
            titleList[2] = pickTitle(t.kdj_jc?.title, titleList[2])
            titleList[3] = pickTitle(t.kdj_bdl?.title, titleList[3])
            rankView.setTabTitles(titleList)
        }
    }

    init {
        // `init` comes after every property declaration, so `titleList` and `title` are already
        // initialized when `setData` uses them.
        rankView = itemView.findViewById(R.id.hs_rank_child_view)
        rankView.setData(title, titleList, arrayOf())
    }

    companion object {
        fun getViewHolder(parent: ViewGroup): ShapeStockViewHolder {
            // The view is inflated with the parent's layout params but not attached, and the
            // primary constructor leaves `listener` null.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_hs_sub_new_stock, parent, false)
            return ShapeStockViewHolder(view)
        }
    }
}
