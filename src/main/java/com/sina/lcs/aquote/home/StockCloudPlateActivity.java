/*
 * Shows the market cloud map as three swipeable tabs: industry, concept and region. Each tab is a
 * StockCloudPlateFragment built with category type 1, 2 or 3. startAction passes the starting tab
 * index and a display mode. onCreate stores the display mode before building the fragments,
 * because getFragment copies it into each fragment's arguments. The titles and fragments go to an
 * adapter shared by the pager and the tab indicator. Page changes, plate clicks and filter choices
 * inside the fragments are reported as analytics events, and the lifecycle overrides wrap super
 * calls with monitoring hooks.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:大盘云图列表页面
 */
public class StockCloudPlateActivity extends BaseActivity{
    public NBSTraceUnit _nbs_trace;

    private ViewPager mViewPager;
    private TabIndicator viewIndicator;
    private CommonPagerAdapter tabadapter;
    /**
     * titles and fragmentlist are parallel lists: the title at index i labels the fragment at
     * index i, so they must grow together and stay the same length.
     */
    private List<String> titles=new ArrayList<>();
    private List<Fragment> fragmentlist=new ArrayList<>();
    /**
     * Set from the intent in onCreate, with 0 when the extra is absent; getFragment reads it, so
     * it must be set before any fragment is built.
     */
    private int showType;

    /**
     * type is a pager index from 0 to 2, not the fragment's category: type 0 opens the industry
     * tab, whose fragment gets categroyType 1.
     */
    public static void startAction(Context context, int type, int showType){
        Intent intent = new Intent(context, StockCloudPlateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showType", showType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_stock_cloud_layout);
        viewIndicator = findViewById(R.id.viewindicator);
        mViewPager=findViewById(R.id.viewpager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        showType = getIntent().getIntExtra("showType", 0);
        titles.add("行业");
        titles.add("概念");
        titles.add("地区");
        // Each category type is the tab index plus one: index 0 gets 1, index 1 gets 2 and index 2
        // gets 3.
        fragmentlist.add(getFragment(1));
        fragmentlist.add(getFragment(2));
        fragmentlist.add(getFragment(3));
        tabadapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentlist, titles);
        mViewPager.setAdapter(tabadapter);
        viewIndicator.setupWithViewPager(mViewPager);
        // This runs before the page listener is added, so the starting tab sends no tab event;
        // only later switches do. ViewPager clamps an out-of-range index, so a type of 5 opens the
        // last tab.
        mViewPager.setCurrentItem(getIntent().getIntExtra("type",0));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                switch (i) {
                    case 0:
                        new LcsEventClick()
                                .eventName("大盘云图详情页_tab行业")
                                .report();
                        break;
                    case 1:
                        new LcsEventClick()
                                .eventName("大盘云图详情页_tab概念")
                                .report();

                        break;
                    case 2:
                        new LcsEventClick()
                                .eventName("大盘云图详情页_tab地区")
                                .report();

                        break;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The argument key is spelled "categroyType", and the fragment must read that exact key.
     * tabSeletedListener is declared lower down, but field initializers run when the activity is
     * constructed, before onCreate calls this method, so it is already set here.
     */
    private StockCloudPlateFragment getFragment(int type) {
        StockCloudPlateFragment stockCloudPlateFragment = new StockCloudPlateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categroyType", type);
        bundle.putInt("showType", showType);
        stockCloudPlateFragment.setArguments(bundle);
        // Every fragment gets its own listener, but all of them report the same plate-area event,
        // whichever tab or plate was clicked.
        stockCloudPlateFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                new LcsEventClick()
                        .eventName("大盘云图详情页_云图区域板块点击")
                        .report();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        stockCloudPlateFragment.setOnTabSelectedListener(tabSeletedListener);
        return stockCloudPlateFragment;
    }

    /**
     * The mapping matches the one on the plate-detail page; only the event name differs.
     * currentPosition 0 is time range (ids 0, 1, 2), 1 is sort metric (ids 0, 1) and 2 is count,
     * where the id is the count itself. For example, position 2 with id 50 reports "前50".
     */
    private StockCloudPlateFragment.OnTabSeletedListener tabSeletedListener = (currentPosition, id) -> {
        switch (currentPosition) {
            case 0:
                if (id == 0) {
                    //今日
                    new LcsEventClick()
                            .eventName("大盘云图详情页_筛选条件")
                            .customParams("今日")
                            .report();
                } else if (id == 1) {
                    new LcsEventClick()
                            .eventName("大盘云图详情页_筛选条件")
                            .customParams("近5日")
                            .report();
                } else if (id == 2) {
                    new LcsEventClick()
                            .eventName("大盘云图详情页_筛选条件")
                            .customParams("近10日")
                            .report();
                }
                break;
            case 1:
                if (id == 0) {
                    new LcsEventClick()
                            .eventName("大盘云图详情页_筛选条件")
                            .customParams("涨跌幅")
                            .report();
                } else if (id == 1) {
                    new LcsEventClick()
                            .eventName("大盘云图详情页_筛选条件")
                            .customParams("资金净流入")
                            .report();
                }
                break;
            case 2:
                // Only 10, 30 and 50 report an event; any other id in this group is ignored.
                if (id == 10) {
                    new LcsEventClick()
                            .eventName("大盘云图详情页_筛选条件")
                            .customParams("前10")
                            .report();
                } else if (id == 30) {
                    new LcsEventClick()
                            .eventName("大盘云图详情页_筛选条件")
                            .customParams("前30")
                            .report();
                } else if (id == 50) {
                    new LcsEventClick()
                            .eventName("大盘云图详情页_筛选条件")
                            .customParams("前50")
                            .report();
                }
                break;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is only recorded; the result comes from super, so key handling is the default.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin before super and end after it, so the monitor times only the framework's restart
        // work; onResume and onStart use the same pattern.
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
        // The stop is reported before super runs, and no end marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
