/*
 * Sets up a circle-management screen with a one-page ViewPager. onCreate inflates the layout,
 * turns on the up arrow and sets the title, then builds the pager. The pager's only page is a
 * JoinCircleFragment that gets an isfrom_type argument of 1. The remaining overrides wrap the
 * superclass lifecycle and key calls with NBS tracing hooks: a begin hook goes before each super
 * call and an end hook goes after it.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.JoinCircleFragment;

/**
 * @describe 圈子管理
 */
public class CircleManagerActivity extends BaseActionBarActivity {

    /**
     * Static, so every instance shares it. initTabView reassigns it on each creation, and only
     * index 0 is read.
     */
    private static String[] TITLES;
    public NBSTraceUnit _nbs_trace;
    private ViewPager mViewPager;
    private PagerManager factory;
    private ModelPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before any other work. It is paired with activityCreateEndIns, which is
        // the last step of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_manager_layout);
        // Relies on the base activity supplying an action bar, because getSupportActionBar returns
        // null when there is none.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("圈子管理");
        // This must run after setContentView, because initTabView looks up R.id.pager in the
        // inflated layout.
        initTabView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds an explicit intent with no extras. MyCircleListActivity starts it from its manage
     * menu item.
     */
    public static Intent newIntentInstance(Context paramContext) {
        Intent localIntent = new Intent(paramContext, CircleManagerActivity.class);
        return localIntent;
    }

    private void initTabView() {
        TITLES = new String[]{"我加入的圈子"};
        mViewPager = (ViewPager) findViewById(R.id.pager);
        factory = new PagerManager();
        // TITLES[0] becomes the page title shown for the single fragment.
        factory.addFragment(getJoinCircleFragment(), TITLES[0]);
        mAdapter = new ModelPagerAdapter(getSupportFragmentManager(), factory);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * @describe 我加入的圈子
     */
    private Fragment getJoinCircleFragment() {
        Bundle bundle = new Bundle();
        // The origin flag goes in through the fragment's arguments before the fragment is
        // attached, so it is kept when the fragment is recreated from saved state.
        bundle.putInt("isfrom_type", 1);
        JoinCircleFragment mJoinCircleFragment = new JoinCircleFragment();
        mJoinCircleFragment.setArguments(bundle);
        return mJoinCircleFragment;
    }

    /**
     * The base class requires this override, but nothing is reloaded on this screen.
     */
    @Override
    public void reloadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded first, and the superclass still decides how keys such as back
        // are handled.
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
        // The start is reported before super.onStart, and activityStartEndIns is reported after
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
