/*
 * Shows the "yesterday's limit-up" page as three swipeable lists, with a TabIndicator bound to a
 * ViewPager. StatusBarUtil inflates the layout and styles the status bar. A FragmentAdapter pairs
 * three StockRateFragment instances with the entries of `titles` by index. A page-change listener
 * then reports one click event per selected page, using constants from StockSensorConstant. The
 * lifecycle overrides carry the same NBS instrumentation wrapping as the other activities.
 */
package com.sina.lcs.aquote.home

import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.pelredex.LcsEvent
import com.pelredex.LcsReporter
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.constant.StockSensorConstant
import com.sina.lcs.aquote.home.adapter.FragmentAdapter
import com.sina.lcs.aquote.home.fragment.StockRateFragment
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.indicator.TabIndicator
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

/**
 * 昨日涨停 今日表现
 */
class YesterdaySurveyActivity: BaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * These titles are indexed in step with the fragment list in initViewPager and with the
     * position cases in onPageSelected. Reordering one without the others mislabels tabs or sends
     * the wrong event.
     */
    val titles = listOf("今日涨幅榜","今日跌幅榜","换手率榜")

    override fun onInitToolBar(toolbar: Toolbar?) {
        super.onInitToolBar(toolbar)
        // Sets the activity title through the base class's toolbar hook instead of writing to a
        // toolbar view directly.
        title = "昨日涨停表现"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // This call is used in place of setContentView: it inflates activity_yesterday_survey and
        // also applies the bg_white status-bar styling.
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this,R.layout.activity_yesterday_survey,R.drawable.bg_white,true)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initView() {
        initViewPager()
    }

    /**
     * 初始化viewpager
     */
    private fun initViewPager() {
        // Each fragment gets a string argument; position 0 receives "1", position 1 receives "2"
        // and position 2 receives "4", matching the three titles in order.
        val mFragmentList = listOf<Fragment>(StockRateFragment.newInstance("1"), StockRateFragment.newInstance("2"), StockRateFragment.newInstance("4"))
        val fragmentAdapter = FragmentAdapter(supportFragmentManager, mFragmentList, titles)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = fragmentAdapter
        // The indicator is bound after the adapter is set, so it can build its tabs from the
        // adapter's page titles.
        findViewById<TabIndicator>(R.id.tab_indicator).setupWithViewPager(viewPager)
        // The listener is registered after the adapter is set, so showing page 0 when the screen
        // opens sends no event; the first-tab event is sent only when the user moves back to page
        // 0.
        viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener  {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Fires for both tab taps and swipes. Each of positions 0 to 2 sends exactly one click
            // event, and any other position sends nothing.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        //涨幅榜
                        LcsReporter.reportClick(LcsEvent().eventName(StockSensorConstant.BEHAVIOUR_SUBPAGE_TAB_UP))
                    }
                    1->{
                        //跌幅榜
                        LcsReporter.reportClick(LcsEvent().eventName(StockSensorConstant.BEHAVIOUR_SUBPAGE_TAB_DOWN))
                    }
                    2->{
                        //换手率榜
                        LcsReporter.reportClick(LcsEvent().eventName(StockSensorConstant.BEHAVIOUR_SUBPAGE_TAB_HANDOFF))
                    }
                }
            }

        })
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key code before the default handling, whose result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the monitor before the matching super calls run.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
