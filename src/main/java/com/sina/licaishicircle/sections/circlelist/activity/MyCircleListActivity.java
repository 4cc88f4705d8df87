/*
 * Shows the user's circle list by placing a CircleFragment into R.id.lay_root, and adds a manage
 * item to the action bar. Choosing manage opens CircleManagerActivity when ModuleProtocolUtils
 * reports a login; otherwise it asks the common module protocol to start login. Every other menu
 * item, the up arrow included, finishes the activity. The class implements the fragment's
 * unread-count listener, but its handler does nothing. The lifecycle and key overrides wrap super
 * calls with NBS tracing hooks.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

/**
 * @Describe 我的圈子列表
 */
public class MyCircleListActivity extends BaseActionBarActivity implements CircleFragment.OnMsgUpdateListener {

    public NBSTraceUnit _nbs_trace;

    public static Intent newIntentInstance(Context paramContext) {
        Intent localIntent = new Intent(paramContext, MyCircleListActivity.class);
        return localIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_mycirclelist);
        setTitle("我的圈子");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty bundle is still set as the arguments, so the fragment always has a non-null
        // arguments object.
        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CircleFragment circleFragment = new CircleFragment();
        circleFragment.setArguments(bundle);
        // replace is used instead of add. When the activity is recreated, the new fragment takes
        // the place of whatever fragment was restored into lay_root, so the list does not appear
        // twice.
        transaction.replace(R.id.lay_root, circleFragment).commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated manager menu visible.
        getMenuInflater().inflate(R.menu.lcs_circle_menu_manager, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // action_circle_manage is the only id handled specially. Any other id, including
        // android.R.id.home from the up arrow, falls through to finish().
        if (item.getItemId() == R.id.action_circle_manage) {
            if (ModuleProtocolUtils.isLogin(getContext())) {
                startActivity(CircleManagerActivity.newIntentInstance(getContext()));
            } else {
                // When the user is not logged in, only the login flow is started. This method does
                // not open the manager screen afterwards.
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).login(getContext());
            }
        } else {
            finish();
        }
        // The exit hook runs on both branches. Returning true marks every item as consumed, so the
        // superclass never handles it.
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return true;
    }

    /**
     * The unread count and the new-invite flag are accepted but ignored here.
     */
    @Override
    public void onUpdateUnreadNum(int unReadNum, boolean hasNewInvite) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before the superclass handles it as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
        // The start is reported before super.onStart, and the matching end hook is reported after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
