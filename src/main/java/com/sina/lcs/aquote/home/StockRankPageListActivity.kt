/*
 * Shows a stock-ranking page. A StockRankVH is built on the rank_container layout, using a
 * "selected_type" value read from the intent. The toolbar setup is the same as in the other list
 * pages: a top margin equal to the status-bar height, a fixed title, a hidden right-hand action
 * area and a navigation button that finishes the activity. The lifecycle overrides wrap their
 * super calls with NBS instrumentation calls in the same order as KcDynamicPageListActivity.
 */
package com.sina.lcs.aquote.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sina.lcs.aquote.viewholder.StockRankVH
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.DensityUtil

/**
 * 股票排行
 */
class StockRankPageListActivity : FragmentActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing begins before super.onCreate and ends with activityCreateEndIns after initView,
        // so the holder's construction falls inside the traced span.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // The translucent status bar lets the content draw beneath it, so the toolbar margin below
        // compensates.
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        setContentView(R.layout.activity_rank_page_list)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }
    private fun initView() {
        // 设置toolbar
        val mCommonToolbar = findViewById<Toolbar>(R.id.common_toolbar)
        // The toolbar's parent must supply MarginLayoutParams; the margin is set before the first
        // layout pass.
        val layoutParams = mCommonToolbar
                .layoutParams as ViewGroup.MarginLayoutParams
        val marginTop = DensityUtil.getStatusBarHeight1(this)
        layoutParams.topMargin = marginTop
        findViewById<Toolbar>(R.id.common_toolbar)
                .setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.common_toolbar_title).text = "股票排行"
        findViewById<LinearLayout>(R.id.common_toolbar_right_action_container).visibility = View.GONE

        // A missing intent or a missing extra both fall back to 0, for example a launch without
        // "selected_type" passes 0. The holder is not kept in a field; only its constructor runs
        // here.
        StockRankVH(findViewById<LinearLayout>(R.id.rank_container),20,this.intent?.getIntExtra("selected_type",0)?:0)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key code, then returns whatever the default handling returns.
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
        // The start and stop notifications are sent before the matching super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
