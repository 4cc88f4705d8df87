/*
 * Shows four stock ranking pages in a ViewPager under a sliding tab strip, in either a signal mode
 * or a new-stock mode picked by a boolean intent extra. onCreate reads the flag first, then
 * inflates the layout, binds views, attaches listeners, and finally builds the pages and their tab
 * titles. Each page is a ShapeNewStockFragment whose Bundle arguments carry a rank type code, a
 * ranking number and optional column headers. Both the tab strip and the sub-option radio group
 * route selection through checkTab, which switches the page and reports a click event named after
 * the mode and position.
 */
package com.sina.lcs.aquote.quote

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.widgets.RecyclerRadioGroup
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.fragment.ShapeNewStockFragment

class HSNewSignalStockRankActivity : BaseActivity() {

    var _nbs_trace: NBSTraceUnit? = null
    private var clRowLayout: View? = null
    private lateinit var tabTitles: SlidingTabLayout
    private var viewPager: ViewPager? = null
    private lateinit var tabSubTitles: RecyclerRadioGroup
    /**
     * Per-tab sub-option labels, indexed by top tab position; it starts empty.
     */
    private var subTitles: Array<Array<String>> = emptyArray()
    private var titleList: Array<String> = emptyArray()
    /**
     * Tab labels for new-stock mode; their order matches the fragment index in initFragments and
     * the event names in checkTab.
     */
    private val titleListNew = arrayOf("今日涨幅", "累计涨幅", "涨跌停率", "破发股票")
    private val titleListSignal = arrayOf("MACD金叉", "MACD底背离", "KDJ金叉", "KDJ底背离")

    var fragments: ArrayList<Fragment>? = null

    private var isSignal = false

    companion object {
        /**
         * Intent extra key for the mode flag; when it is absent, the screen opens in new-stock
         * mode.
         */
        const val IS_SIGNAL: String = "IsSignal"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        // Reads the flag before super.onCreate so isSignal is already set when the base class and
        // the later setup steps run.
        initIntent()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lcs_quotation_activity_new_shape_rank_stock)
        initView()
        addListener()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initIntent() {
        isSignal = intent.getBooleanExtra(IS_SIGNAL, false)
    }

    private fun initView() {
        clRowLayout = findViewById(R.id.cl_row_layout)
        tabTitles = findViewById(R.id.tab_titles)
        viewPager = findViewById(R.id.vp_signal_new)
        tabSubTitles = findViewById(R.id.rg_subtitles)
    }

    private fun addListener() {
        tabSubTitles.setOnSelectedItemChangedListener(object : RecyclerRadioGroup.OnSelectedItemChangedListener {
            override fun onItemSelected(index: Int) {
                checkTab(index)
            }
        })

        tabTitles.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                checkTab(position)
                // getOrNull yields null when position is past the end of subTitles, and
                // setSubTitles then hides the sub-option group.
                setSubTitles(subTitles.getOrNull(position))
            }

            override fun onTabReselect(position: Int) {}

        })
    }

    private fun initData() {
        // The chosen title array must hold as many entries as initFragments builds pages (four),
        // since both feed the same tabs.
        titleList = if (isSignal) titleListSignal else titleListNew
        fragments = initFragments()
        viewPager?.run {
            // With four pages, a limit of 4 keeps every page alive, so switching tabs never
            // recreates a fragment.
            offscreenPageLimit = 4
            adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    // The non-null assertion relies on fragments being assigned just above, before
                    // the adapter is installed.
                    return fragments!![position]
                }

                override fun getCount(): Int {
                    return fragments!!.size
                }
            }
        }
        if (!isSignal) {
            // Equal tab widths are used only for the new-stock labels; signal tabs keep their own
            // widths.
            tabTitles.setTabSpaceEqual(true)
        }
        tabTitles.setViewPager(viewPager, titleList)
    }

    private fun initFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        for (index in 0..3) {
            var type = HSRankType.BEHAVIOUR
            // In signal mode rankingType stays index + 1 and rankTypes stays empty, e.g. index 2
            // gives KDJCROSS with rankingType 3 and no column headers.
            var rankingType = index + 1
            var rankTypes = emptyArray<String>()

            if (isSignal) {
                type = when (index) {
                    0 -> HSRankType.MACDCROSS
                    1 -> HSRankType.MACDAWAY
                    2 -> HSRankType.KDJCROSS
                    3 -> HSRankType.KDJAWAY
                    else -> { HSRankType.BEHAVIOUR }
                }
            } else {
                when (index) {
                    0 -> {
                        type = HSRankType.BEHAVIOUR;
                        rankingType = 1
                        // Column header labels the fragment receives through RANK_TYPES; each
                        // new-stock page gets its own set.
                        rankTypes = arrayOf("最新价", "今日涨幅")
                    }
                    1 -> {
                        type = HSRankType.CONSTANT_RISE;
                        rankingType = 2
                        rankTypes = arrayOf("最新价", "今日涨幅", "累计涨幅")
                    }
                    2 -> {
                        type = HSRankType.PRICE_LIMIT;
                        rankingType = 3
                        rankTypes = arrayOf("最新价", "今日涨幅", "涨跌停率")
                    }
                    3 -> {
                        type = HSRankType.IPO_TUMBLE;
                        rankingType = 4
                        rankTypes = arrayOf("最新价", "破发跌幅", "上市天数")
                    }
                }
            }
            val rankFragment = ShapeNewStockFragment()
            val bundle = Bundle()
            // The enum's int code is passed, not the enum itself, so the fragment must map it
            // back.
            bundle.putInt(ShapeNewStockFragment.RANK_TYPE, type.type)
            bundle.putInt(ShapeNewStockFragment.RANKING_TYPE, rankingType)
            bundle.putStringArray(ShapeNewStockFragment.RANK_TYPES, rankTypes)
            rankFragment.arguments = bundle
            fragments.add(rankFragment)
        }
        return fragments
    }

    private fun setSubTitles(subTitles: Array<String>?) {
        // Handles both the null from getOrNull and an empty label array the same way, by hiding
        // the group.
        if (subTitles.isNullOrEmpty()) {
            tabSubTitles.visibility = View.GONE
        } else {
            tabSubTitles.visibility = View.VISIBLE
            tabSubTitles.setup(subTitles)
        }
    }

    private fun checkTab(pos: Int) {
        // Passing false jumps to the page without a smooth scroll animation.
        viewPager?.setCurrentItem(pos, false)
        if (isSignal) {
            // Positions outside 0..3 only move the pager and report no event.
            when (pos) {
                0 -> { LcsEventClick().eventName("行情首页沪深tab_形态好股_MACD金叉").report()}
                1 -> { LcsEventClick().eventName("行情首页沪深tab_形态好股_MACD底背离").report()}
                2 -> { LcsEventClick().eventName("行情首页沪深tab_形态好股_KDJ金叉").report() }
                3 -> { LcsEventClick().eventName("行情首页沪深tab_形态好股_KDJ底背离").report()}
            }
        } else {
            when (pos) {
                0 -> { LcsEventClick().eventName("行情首页_新股次新股_今日涨幅").report()}
                1 -> { LcsEventClick().eventName("行情首页_新股次新股_累计涨幅").report()}
                2 -> { LcsEventClick().eventName("行情首页_新股次新股_涨跌停率").report()}
                3 -> { LcsEventClick().eventName("行情首页_新股次新股_破发股票").report()}
            }
        }
    }

    override fun onInitToolBar(toolbar: Toolbar) {
        super.onInitToolBar(toolbar)
        // The toolbar title follows the same mode flag as the tabs.
        title = if (isSignal) "买卖信号" else "新股与次新股"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press for monitoring before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Restart, resume and start are each bracketed by monitoring calls around the super call.
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
