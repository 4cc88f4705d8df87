/*
 * A full-screen stock search: the activity adds a SearchStockFragment and gives it all of its
 * intent extras as arguments, so the group id, group name and SIMILAR flag reach the fragment
 * unchanged. startAction builds the intent with the group extras only. The base toolbar is hidden,
 * and the lifecycle overrides add NBS instrumentation around the super calls.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.SearchStockFragment;
import com.sina.lcs.quotation.R;

public class SearchStockActivity extends BaseActivity {
    public static String GROUP_ID = "group_id";
    public static String GROUP_NAME = "group_name";
    /** Set by the 相似K线 page: a chosen stock opens its 相似K线 page instead of its detail. */
    public static String SIMILAR = "similar";
    public NBSTraceUnit _nbs_trace;

    /**
     * Sets only GROUP_ID and GROUP_NAME; SIMILAR is not set by this helper.
     */
    public static void startAction(Context context, String groupId, String groupName) {
        Intent intent = new Intent();
        intent.setClass(context, SearchStockActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_activity_empty_fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SearchStockFragment fragment = new SearchStockFragment();
        // All extras are forwarded as they are, so any key the fragment reads has to be put on the
        // intent under the same name.
        fragment.setArguments(getIntent().getExtras());
        // The fragment is added only on a fresh create; after a recreate the fragment manager has
        // already restored the earlier instance.
        if (savedInstanceState == null) {
            transaction.add(R.id.add_myatock_root, fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /** The fragment's search bar has its own 取消, so the base's toolbar stays hidden. */
    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key and lifecycle overrides below only call the NBS hooks around the matching super
        // call.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
