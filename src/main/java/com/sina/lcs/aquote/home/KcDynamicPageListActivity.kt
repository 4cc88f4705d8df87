/*
 * Shows a full-screen list page that hosts a QuotationKeChuangDynamicFragment, created with
 * "dynamic", inside fl_list below a shared toolbar layout. The status bar is made translucent, so
 * initView pushes the toolbar down by the status-bar height, sets the title, hides the right-hand
 * action container and makes the navigation button finish the activity. Each lifecycle override
 * wraps its super call with NBS instrumentation calls. Where there is a matching begin and end
 * call, the begin call runs before super and the end call runs after it.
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
import com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.DensityUtil

class KcDynamicPageListActivity : FragmentActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns runs only after initView,
        // so the traced span covers the base class's creation work, the layout inflation and the
        // fragment setup.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // With a translucent status bar the content draws underneath it, which is why initView
        // adds a top margin to the toolbar.
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        setContentView(R.layout.activity_kc_dynamic_page_list)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }
    private fun initView() {
        // 设置toolbar
        val mCommonToolbar = findViewById<Toolbar>(R.id.common_toolbar)
        // The toolbar's parent must give it MarginLayoutParams, or this cast fails. The margin is
        // changed in place during onCreate, before the first layout pass, so no relayout is
        // requested.
        val layoutParams = mCommonToolbar
                .layoutParams as ViewGroup.MarginLayoutParams
        val marginTop = DensityUtil.getStatusBarHeight1(this)
        layoutParams.topMargin = marginTop
        findViewById<Toolbar>(R.id.common_toolbar)
                .setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.common_toolbar_title).text = "科创动态"
        findViewById<LinearLayout>(R.id.common_toolbar_right_action_container).visibility = View.GONE

        val rankFragment = QuotationKeChuangDynamicFragment.newInstance("dynamic")
        // commitAllowingStateLoss does not throw if the activity's state has already been saved;
        // the transaction may then be lost instead. replace swaps out whatever fragment fl_list
        // already holds.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_list, rankFragment,"KcDynamicPageListActivity")
                .commitAllowingStateLoss()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key event is recorded first and then passed to the normal handling, so its return
        // value is unchanged.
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
        // The monitor is told the activity has started before super.onStart, and onStop reports it
        // stopped before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
