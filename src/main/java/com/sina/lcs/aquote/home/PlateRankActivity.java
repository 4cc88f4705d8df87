/*
 * A tabbed plate ranking screen: a ViewPager holds one PlateRankFragment per PlateRankType
 * constant, and a TabIndicator bound to it shows four fixed titles. The starting page comes from
 * the PLATE_TYPE intent extra. Each later page selection reports a click event named after that
 * tab. The toolbar is titled and shows a search view whose clicks are also reported. The lifecycle
 * overrides wrap each super call in NBS instrumentation calls.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.PlateRankFragment;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

public class PlateRankActivity extends BaseActivity {

    private ViewPager tabViewPage;

    private TabIndicator tabs;
    private List<String> titles = new ArrayList<>();

    private FragmentAdapter fragmentAdapter;

    /**
     * Intent extra holding the starting page index; when it is absent, page 0 is shown.
     */
    public static final String PLATE_TYPE = "plate_type";
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_plate_rank);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        tabs = findViewById(R.id.gbs_quote_tabs);
        tabViewPage = findViewById(R.id.gbs_quote_view_pager);
        initTabLayout();
        initViewPager();
    }

    private void initViewPager() {
        // The title order matches the order of the page cases in onPageSelected below, so title i
        // and event i describe the same tab.
        titles.add("全部板块");
        titles.add("行业板块");
        titles.add("概念板块");
        titles.add("地区板块");

        List<Fragment> mFragments = new ArrayList<>();
        // Fragments are created in the enum's declaration order, and each is told its type before
        // the adapter gets it.
        for (PlateRankType plateRankType : PlateRankType.values()) {
            PlateRankFragment mPlateRankFragment = new PlateRankFragment();
            mPlateRankFragment.setmPlateRankType(plateRankType);
            mFragments.add(mPlateRankFragment);
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        tabViewPage.setAdapter(fragmentAdapter);
        // A limit of 10 keeps up to ten pages on each side of the current one alive, so moving
        // between these tabs does not tear their fragments down.
        tabViewPage.setOffscreenPageLimit(10);
        tabs.setupWithViewPager(tabViewPage);
        // The start page is set before the change listener is added, so opening the screen on a
        // page does not report a page event.
        int plateType = getIntent().getIntExtra(PLATE_TYPE, 0);
        tabViewPage.setCurrentItem(plateType);
        tabViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Positions 0 to 3 each report their own event; any other position reports
                // nothing.
                switch (position) {
                    case 0: {
                        new LcsEventClick().eventName("板块列表详情页_全部板块").report();
                        break;
                    }
                    case 1: {
                        new LcsEventClick().eventName("板块列表详情页_行业板块").report();
                        break;
                    }
                    case 2: {
                        new LcsEventClick().eventName("板块列表详情页_概念板块").report();
                        break;
                    }
                    case 3: {
                        new LcsEventClick().eventName("板块列表详情页_地区板块").report();
                        break;
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {

    }

    @Override
    protected void onSearchClicked() {
        super.onSearchClicked();
        // The search event is reported after the base class has handled the click.
        new LcsEventClick().eventName("板块列表详情页_搜索").report();
    }

    @Override
    protected void onInitToolBar(Toolbar mToolbar) {
        super.onInitToolBar(mToolbar);
        // Showing the search view here is what makes onSearchClicked reachable on this screen.
        setTitle("板块");
        showSearchView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override below calls the matching NBS hook around the super call, begin
        // before and end after, and changes no behaviour of its own.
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
