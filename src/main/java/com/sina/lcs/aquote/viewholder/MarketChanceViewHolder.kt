/*
 * Builds a "market chance" card in which three tabs drive a ViewPager that can't be swiped,
 * holding three custom page views created once in init. A tab selection reports a tab-specific
 * event, then jumps the pager to the same index without animation. The tab order and the order of
 * viewList must match, because tab.position is used directly as the page index. Data arrives later
 * through the three onBind methods, each forwarded to exactly one page view.
 */
package com.sina.lcs.aquote.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.tabs.TabLayout
import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.home.view.SubNewStockView
import com.sina.lcs.aquote.home.view.WinnerView
import com.sina.lcs.aquote.widgets.NoScrollViewPager
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NMarketChanceModel
import com.sina.lcs.quotation.model.NWinnerListModel

/**
 * Inflated with a null root, so the row has no layout params until initView sets them.
 */
class MarketChanceViewHolder(parent: View) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.lcs_quotation_layout_market_chance, null, false
        )
    ) {

    /**
     * Page 0 and page 2 both use SubNewStockView; they are separate instances with different
     * binders.
     */
    private lateinit var signalStockView: SubNewStockView
    private lateinit var winnerView: WinnerView
    private lateinit var subNewStockView: SubNewStockView

    /**
     * Holds the pages in tab order; the pager adapter reads every position from this list.
     */
    private var viewList: ArrayList<View>? = null
    private lateinit var tabLayout: TabLayout

    init {
        viewList = arrayListOf()
        initView(parent)
    }

    /**
     * Runs from init, so the lateinit page views exist before any onBind call.
     */
    private fun initView(parent: View) {

        val lp = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // Full width, height wrapping the content, replacing the params missing because of the
        // null-root inflate.
        this.itemView.layoutParams = lp

        viewList?.clear()
        signalStockView = SubNewStockView(parent.context)
        viewList?.add(signalStockView)
        winnerView = WinnerView(parent.context)
        viewList?.add(winnerView)
        subNewStockView = SubNewStockView(parent.context)
        viewList?.add(subNewStockView)

        val vpMarketChance = itemView.findViewById<NoScrollViewPager>(R.id.vp_market_chance)
        // With swiping disabled, tabs are the only way to change pages.
        vpMarketChance.setCanSroll(false)
        vpMarketChance.adapter = object : PagerAdapter() {

            override fun getCount(): Int {
                return if (viewList != null) viewList!!.size else 0
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            // Adds the prebuilt view and returns that view as the page key, which isViewFromObject
            // matches by equality.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = if (viewList != null) viewList!![position] else null
                container.addView(view)
                return view!!
            }

            // Removes the same prebuilt view; it stays in viewList, so re-instantiation reuses it
            // with its bound data.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(
                    if (viewList != null) viewList!![position] else null
                )
            }
        }
        // This local shadows the field of the same name, which receives it only at the end of
        // initView.
        val tabLayout = itemView.findViewById<TabLayout>(R.id.tab_layout)
        // A color of 0 is fully transparent, so tab presses show no ripple.
        tabLayout.tabRippleColor = ColorStateList.valueOf(
            0
        )
        // Tab order must match viewList order: 0 signals, 1 winners, 2 new stocks.
        addTab(tabLayout, "买卖信号")
        addTab(tabLayout, "龙虎动态")
        addTab(tabLayout, "新股与次新股")
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        LcsEventClick().eventName("行情_沪深_市场机会tab_买卖信号").report()
                    }
                    1 -> {
                        LcsEventClick().eventName("行情_沪深_市场机会tab_龙虎动态").report()
                    }
                    2 -> {
                        LcsEventClick().eventName("行情_沪深_市场机会tab_新股次新股").report()
                    }
                }
                // Passing false switches pages instantly instead of smooth-scrolling.
                vpMarketChance.setCurrentItem(tab.position, false)
            }

            // Reselecting the current tab neither reports an event nor moves the pager.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        this.tabLayout = tabLayout
    }

    /**
     * The custom layout's root must be a TextView: a missing view throws NullPointerException and
     * another view type fails the cast.
     */
    private fun addTab(tabLayout: TabLayout, name: String) {
        val tab = tabLayout.newTab().setCustomView(
            R.layout.item_quotation_market_chance_tab
        )
        val tvTab = tab.customView as TextView?
            ?: throw NullPointerException()
        tvTab.text = name
        tabLayout.addTab(tab)
    }

    /**
     * Feeds page 0 through the single-argument onBind of SubNewStockView.
     */
    fun onBindSignal(nShapeStock: List<NMarketChanceModel>) {
        signalStockView.onBind(nShapeStock)
    }

    /**
     * Feeds page 2 through the same view class as page 0, but calls the overload with false as a
     * second argument.
     */
    fun onBindNew(nipoModel: List<NMarketChanceModel>) {
        subNewStockView.onBind(nipoModel, false)
    }

    /**
     * Feeds the winner list to page 1.
     */
    fun onBind(nWinnerListModel: NWinnerListModel) {
        winnerView.onBind(nWinnerListModel)
    }

}
