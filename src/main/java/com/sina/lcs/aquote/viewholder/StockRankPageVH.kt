/*
 * Shows a stock ranking page as a row of ten tab titles above a pager of ten ranking fragments,
 * where picking a tab swaps the visible page. Three parallel arrays (titles, types, subtypes) set
 * up in init describe each tab; the type/subtype pair and the column headers from getTypeNames go
 * into each fragment's arguments. The init block fills those arrays first, then builds the tabs,
 * the fragments and the pager adapter, because each later step reads the arrays. The companion's
 * getSelectedList and setSelectedList use the same type/subtype numbers to read or replace one
 * ranking list inside a RankingBean.
 */
package com.sina.lcs.aquote.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.adapter.BaseViewHolder
import com.sina.lcs.aquote.widgets.NoScrollViewPager
import com.sina.lcs.aquote.widgets.RecyclerRadioGroup
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.fragment.StockRankFragment
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NPageStockModel

/**
 * The constructor is private, so instances come from getViewHolder; childFragmentManager hosts the
 * pager's fragments.
 */
class StockRankPageVH private constructor(
    itemView: View,
    val childFragmentManager: FragmentManager
) : BaseViewHolder<NHSStockModel>(itemView) {

    /**
     * Index of the current tab into types, subtypes and the pager; starts at 0 and changes only in
     * the radio group listener.
     */
    private var selectedPosition  = 0
    private val vp2RankStock: NoScrollViewPager
    private val sustainRadioGroup: RecyclerRadioGroup
    /**
     * titles, types and subtypes are parallel: the same index describes one tab, and each holds
     * ten entries, matching the 0..9 loop in initFragments and the cases in getTypeNames.
     */
    private val titles : Array<String>
    private val types : Array<Int>
    private val subtypes : Array<Int>

    /**
     * Declared above the init block, so its null initializer runs before init assigns the list;
     * after init it is never null, which the adapter's !! relies on.
     */
    private var fragments: ArrayList<Fragment>? = null

    /**
     * Reads types at the selected tab. Both 连涨 and 连跌 give 1, so the value alone does not
     * identify the tab.
     */
    fun getStockType(): Int {
        return types[selectedPosition]
    }

    fun onBind() {

    }

    override fun onBind(t: NHSStockModel?) {

    }

    /**
     * Builds one StockRankFragment per tab, each with its own Bundle of the tab's type, subtype
     * and column headers.
     */
    private fun initFragments(): ArrayList<Fragment> {
        val array = ArrayList<Fragment>()
        // The range is inclusive, so ten passes; fewer than ten entries in types or subtypes would
        // make types[pos] throw.
        for (pos in 0..9) {
            val fragment: Fragment = StockRankFragment()
            val bundle = Bundle()
            bundle.putInt("rank_type",types[pos])
            bundle.putInt("rank_subtype", subtypes[pos])
            // getTypeNames also reports a click event, so building the fragments reports one event
            // for each of the ten positions on every construction.
            bundle.putStringArray("rank_types", getTypeNames(pos))
            fragment.arguments = bundle
            array.add(fragment)
        }
        return array
    }

    /**
     * A null or empty array hides the radio group (GONE, taking no space); otherwise it shows it
     * and passes the titles to setup.
     */
    private fun setupSubTitles(subTitles: Array<String>?) {
        if (!subTitles.isNullOrEmpty()) {
            sustainRadioGroup.visibility = View.VISIBLE
            sustainRadioGroup.setup(subTitles)
        } else {
            sustainRadioGroup.visibility = View.GONE
        }
    }

    private fun onTabClicked() {
        // false switches pages without a scroll animation.
        vp2RankStock.setCurrentItem(selectedPosition, false)
    }

    /**
     * 上报对应榜单的点击事件，并返回该榜单的列标题
     */
    private fun getTypeNames(pos : Int): Array<String?> {
        when(pos) {
            0 -> {
                LcsEventClick().eventName("行情首页_股票排行_涨幅榜").report()
                return arrayOf("最新价", null, "今日涨幅")
            }
            1 -> {
                LcsEventClick().eventName("行情首页_股票排行_跌幅榜").report()
                return arrayOf("最新价", null, "今日跌幅")
            }
            2 -> {
                LcsEventClick().eventName("行情首页_股票排行_连涨连跌").report()
                return arrayOf("最新价", "连续涨幅", "连涨天数")
            }
            3 -> {
                LcsEventClick().eventName("行情首页_股票排行_连涨连跌").report()
                return arrayOf("最新价", "连续跌幅", "连跌天数")
            }
            4 -> {
                LcsEventClick().eventName("行情首页_股票排行_涨停表现").report()
                return arrayOf("最新价", "今日涨幅", "涨停历史")
            }
            5 -> {
                LcsEventClick().eventName("行情首页_股票排行_涨停表现").report()
                return arrayOf("最新价", "今日涨幅", "涨停历史")
            }
            6 -> {
                LcsEventClick().eventName("行情首页_股票排行_换手率").report()
                return arrayOf("最新价", "今日涨幅", "换手率")
            }
            7 -> {
                LcsEventClick().eventName("行情首页_股票排行_量比榜").report()
                return arrayOf("最新价", "今日涨幅", "量比")
            }
            8 -> {
                LcsEventClick().eventName("行情首页_股票排行_振幅榜").report()
                return arrayOf("最新价", "今日涨幅", "今日振幅")
            }
            9 -> {
                LcsEventClick().eventName("行情首页_股票排行_创新高_年新高").report()
                return arrayOf("最新价", "今日涨幅", "最大涨幅")
            }
            else ->
                return arrayOf()
        }
    }

    companion object {

        /**
         * Inflates the page layout and wraps it; this is the only way to create the holder.
         */
        fun getViewHolder(
            parent: ViewGroup,
            childFragmentManager: FragmentManager
        ): StockRankPageVH {
            // attachToRoot is false, so the parent supplies layout params while the list attaches
            // the view itself.
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.lcs_quotation_layout_stock_rank_page,
                parent,
                false
            )

            return StockRankPageVH(view, childFragmentManager)
        }

        /**
         * 返回排行榜对应指标数据
         */
        fun getSelectedList(hsStockModel: NHSStockModel.RankingBean?, type: Int?, subType: Int?): NPageStockModel? {
            var list: NPageStockModel? = null
            // A null type returns null before any lookup.
            if (type == null) {
                return list
            }
            when (type ) {
                1 -> {
                    // Any subType other than 1, including null, takes the second list.
                    list = if (subType == 1) {
                        //连涨
                        hsStockModel?.up_down?.up_three
                    } else {
                        //连跌
                        hsStockModel?.up_down?.down_three
                    }
                }

                2 -> {
                    // limit_up has a single list, so subType is ignored here.
                    list = hsStockModel?.limit_up
                }

                4 -> {
                    list = if (subType == 1) {
                        //今日涨幅
                        hsStockModel?.rise?.rise_today
                    } else {
                        //5日涨幅
                        hsStockModel?.rise?.rise_five
                    }
                }

                256 -> {
                    list = if (subType == 1) {
                        //今日跌幅
                        hsStockModel?.fall?.fall_today
                    } else {
                        //5日跌幅
                        hsStockModel?.fall?.fall_five
                    }
                }

                64 -> {
                    // Only 1, 2 and 4 pick week, month and season; any other value, including null
                    // and 8, gives the year list.
                    when (subType) {
                        //周新高
                        1 -> {
                            list = hsStockModel?.new_high?.week
                        }

                        //月新高
                        2 -> {
                            list = hsStockModel?.new_high?.month
                        }

                        //季新高
                        4 -> {
                            list = hsStockModel?.new_high?.season
                        }

                        //年新高
                        else -> {
                            list = hsStockModel?.new_high?.year
                        }
                    }
                }

                128 -> {
                    when (subType) {
                        //周新低
                        1 -> {
                            list = hsStockModel?.new_low?.week
                        }

                        //月新低
                        2 -> {
                            list = hsStockModel?.new_low?.month
                        }

                        //季新低
                        4 -> {
                            list = hsStockModel?.new_low?.season
                        }

                        //年新低
                        else -> {
                            list = hsStockModel?.new_low?.year
                        }
                    }
                }

                8 -> {
                    list = if (subType == 1) {
                        //今日振幅
                        hsStockModel?.swing?.swing_today
                    } else {
                        //5日振幅
                        hsStockModel?.swing?.swing_five
                    }
                }

                16 -> {
                    list = hsStockModel?.turnover_rate
                }

                32 -> {
                    list = hsStockModel?.quantity
                }

                512 -> {
                    // Values 1, 2, 4 and 8 pick a star_market list; any other value falls back to
                    // rise.
                    when (subType) {
                        //涨幅
                        1 -> {
                            list = hsStockModel?.star_market?.rise
                        }

                        //跌幅
                        2 -> {
                            list = hsStockModel?.star_market?.fall
                        }

                        //换手率
                        4 -> {
                            list = hsStockModel?.star_market?.turnover_rate
                        }

                        //振幅
                        8 -> {
                            list = hsStockModel?.star_market?.swing
                        }

                        else -> {
                            list = hsStockModel?.star_market?.rise
                        }
                    }
                }
            }
            // A type with no branch above, or a null model or null nested object on the path,
            // leaves list null.
            return list
        }

        /**
         * Copies one ranking list reference from targetModel into the matching slot of
         * sourceModel, chosen by the same type/subType rules as getSelectedList. Nothing is
         * written if type is null, if sourceModel or the nested object holding the slot is null,
         * or if type has no branch here.
         */
        fun setSelectedList(sourceModel: NHSStockModel.RankingBean?, targetModel: NHSStockModel.RankingBean?, type: Int?, subType: Int?) {
            if (type == null) {
                return
            }
            when (type) {
                1 -> {
                    // As in getSelectedList, a subType other than 1, including null, writes
                    // down_three.
                    if (subType == 1) {
                        //连涨
                        sourceModel?.up_down?.up_three = targetModel?.up_down?.up_three
                    } else {
                        //连跌
                        sourceModel?.up_down?.down_three = targetModel?.up_down?.down_three
                    }
                }

                2 -> {
                    // The whole limit_up reference is replaced, whatever the subType.
                    sourceModel?.limit_up = targetModel?.limit_up
                }

                4 -> {
                    if (subType == 1) {
                        //今日涨幅
                        sourceModel?.rise?.rise_today = targetModel?.rise?.rise_today
                    } else {
                        //5日涨幅
                        sourceModel?.rise?.rise_five = targetModel?.rise?.rise_five
                    }
                }

                64 -> {
                    // Only 1, 2 and 4 pick week, month and season; any other subType writes the
                    // year slot.
                    when (subType) {
                        //周新高
                        1 -> {
                            sourceModel?.new_high?.week = targetModel?.new_high?.week
                        }

                        //月新高
                        2 -> {
                            sourceModel?.new_high?.month = targetModel?.new_high?.month
                        }

                        //季新高
                        4 -> {
                            sourceModel?.new_high?.season = targetModel?.new_high?.season
                        }

                        //年新高
                        else -> {
                            sourceModel?.new_high?.year = targetModel?.new_high?.year
                        }
                    }
                }

                128 -> {
                    when (subType) {
                        //周新低
                        1 -> {
                            sourceModel?.new_low?.week = targetModel?.new_low?.week
                        }

                        //月新低
                        2 -> {
                            sourceModel?.new_low?.month = targetModel?.new_low?.month
                        }

                        //季新低
                        4 -> {
                            sourceModel?.new_low?.season = targetModel?.new_low?.season
                        }

                        //年新低
                        else -> {
                            sourceModel?.new_low?.year = targetModel?.new_low?.year
                        }
                    }
                }

                8 -> {
                    if (subType == 1) {
                        //今日振幅
                        sourceModel?.swing?.swing_today = targetModel?.swing?.swing_today
                    } else {
                        //5日振幅
                        sourceModel?.swing?.swing_five = targetModel?.swing?.swing_five
                    }
                }

                16 -> {
                    sourceModel?.turnover_rate = targetModel?.turnover_rate
                }

                32 -> {
                    sourceModel?.quantity = targetModel?.quantity
                }
            }
        }
    }

    /**
     * Order matters: the views and the three arrays must be set before setupSubTitles and
     * initFragments, which read them.
     */
    init {
        vp2RankStock = itemView.findViewById(R.id.vp_rank_stock)
        sustainRadioGroup = itemView.findViewById(R.id.radio_group_sustain)

        titles = arrayOf("涨幅榜", "跌幅榜", "连涨", "连跌", "涨停表现", "涨速", "换手", "量比", "振幅", "年创新高")
        // Each index pairs with titles and subtypes; for example index 0 is 涨幅榜 with type 4 and
        // subtype 1, which getSelectedList maps to rise.rise_today.
        types = arrayOf(4, 256, 1, 1, 2, 1024, 16, 32, 8, 64)
        subtypes = arrayOf(1, 1, 1, 2, 1, 1, 1, 1, 1, 8)

        // titles is non-empty, so the radio group is always shown here.
        setupSubTitles(titles)
        sustainRadioGroup.setOnSelectedItemChangedListener(object :
            RecyclerRadioGroup.OnSelectedItemChangedListener {
            override fun onItemSelected(position: Int) {
                // Stores the index first, because onTabClicked reads selectedPosition to choose
                // the page.
                selectedPosition = position
                onTabClicked()
            }
        })

        // Runs after the arrays are filled, since each fragment's arguments come from types,
        // subtypes and getTypeNames.
        fragments = initFragments()
        vp2RankStock.setCanSroll(false)
        // Keeps two pages on each side of the current one alive, so nearby tabs keep their
        // fragments' views.
        vp2RankStock.offscreenPageLimit = 2
        // The adapter hands out the prebuilt fragments instead of creating new ones, so every
        // position always maps to the instance made in initFragments.
        vp2RankStock.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments!!.size
            }

            override fun getItem(position: Int): Fragment {
                // position comes from the pager and stays below getCount, so the index is always
                // in range.
                return fragments!![position]
            }
        }
    }
}
