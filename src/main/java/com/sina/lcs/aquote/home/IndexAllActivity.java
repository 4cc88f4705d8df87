/*
 * Hosts a single IndexFragment in the fragment container, added under the tag "IndexFragment", and
 * titles the screen "全部指数" through the toolbar hook. The remaining lifecycle and key overrides
 * only wrap the super calls with tracing hooks and add no behaviour of their own.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.IndexFragment;
import com.sina.lcs.quotation.R;

public class IndexAllActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_all);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The lookup and the add below use the same tag string; the restore check only works while the
     * two match.
     */
    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("IndexFragment") != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        IndexFragment fragment = new IndexFragment();
        // Added only when no fragment was restored under this tag, so after recreation the
        // container holds a single copy.
        fragmentTransaction.add(R.id.fragment_container, fragment, "IndexFragment");
        // commit() schedules the transaction, so the fragment attaches after onCreate returns
        // rather than at this call.
        fragmentTransaction.commit();
    }

    /**
     * Runs after the base class's toolbar setup, so this title is the one applied last.
     */
    @Override
    protected void onInitToolBar(Toolbar toolBar) {
        super.onInitToolBar(toolBar);
        setTitle("全部指数");
    }

    /**
     * Only reports the key to the tracing agent before the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
