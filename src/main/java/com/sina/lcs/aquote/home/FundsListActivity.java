/*
 * Hosts five FundsListFragment tabs, one for each of 自选, 沪深, 行业, 概念 and 地区, in a view pager tied
 * to a TabIndicator under the title 主力资金. onCreate turns the optional CURRENT_TYPE extra into a
 * starting index before initViews builds the pager, so the pager opens on that tab. The title
 * list, the CURRENT_TYPE switch and the onPageSelected switch all rely on the same order, so
 * changing one means changing the other two. Tab changes report click events, and the toolbar
 * search icon reports one event and then opens stock search.
 */
package com.sina.lcs.aquote.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.adapter.FragmentAdapter;
import com.sina.lcs.aquote.home.fragment.FundsListFragment;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;

import java.util.Arrays;
import java.util.List;

public class FundsListActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private TabIndicator mTabLayout;
    private NoScrollViewPager mViewPager;
    private FragmentAdapter fragmentAdapter;
    /**
     * Intent extra key; its value should be one of the TYPE_* strings below, which match the tab
     * titles.
     */
    public static final String CURRENT_TYPE = "CURRENT_TYPE";
    public static final String TYPE_ZIXUAN = "自选";
    public static final String TYPE_HUSHEN = "沪深";
    public static final String TYPE_HANGYE = "行业";
    public static final String TYPE_GAINIAN = "概念";
    public static final String TYPE_AREA = "地区";
    /**
     * Starting tab index; it stays 0 (自选) when the extra is absent or matches no TYPE_* string, so
     * "xyz" leaves it at 0.
     */
    private int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_funds_list);
        Intent intent = getIntent();
        String mCurrentType = intent.getStringExtra(CURRENT_TYPE);
        // This check is needed because a switch on a null String throws NullPointerException.
        if (null != mCurrentType) {
            switch (mCurrentType) {
                case TYPE_ZIXUAN:
                    currentItem = 0;
                    break;
                case TYPE_HUSHEN:
                    currentItem = 1;
                    break;
                case TYPE_HANGYE:
                    currentItem = 2;
                    break;
                case TYPE_GAINIAN:
                    currentItem = 3;
                    break;
                case TYPE_AREA:
                    currentItem = 4;
                    break;
            }
        }
        // Must run after currentItem is set, because initViewPager reads it.
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        super.onInitToolBar(toolbar);
        setTitle("主力资金");
        // Called after setTitle so the search icon takes the place of the right action container
        // on this page's toolbar.
        showSearchView();
    }

    @Override
    public void showSearchView() {
        // commonToolbar comes from BaseActivity; when it is null, or the layout has no search
        // icon, the toolbar is left unchanged.
        if (null != commonToolbar) {
            LinearLayout rightActionContainer = (LinearLayout) commonToolbar.findViewById(R.id.common_toolbar_right_action_container);
            ImageView ivSearch = (ImageView) commonToolbar.findViewById(R.id.iv_circle_toolbar_search);
            if (null != ivSearch){
                rightActionContainer.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                ivSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The event is reported before navigation, once per tap.
                        new LcsEventClick().eventName("主力资金详情页_地区tab_涨跌幅主力资金详情页_搜索").report();
                        StockDetailNavHelper.startStockSearchActivity(FundsListActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    private void initViews() {
        mTabLayout = findViewById(R.id.funds_list_tablayout);
        mViewPager = findViewById(R.id.funds_list_viewpager);
        initViewPager();
    }

    private void initViewPager() {
        // Index i of titles is tab i, and the TYPE_* constants use the same strings, so a
        // CURRENT_TYPE value and its tab title agree.
        List<String> titles = Arrays.asList("自选", "沪深", "行业", "概念", "地区");
        List<Fragment> fragmentList = Arrays.asList(
                FundsListFragment.newInstance(titles.get(0)),
                FundsListFragment.newInstance(titles.get(1)),
                FundsListFragment.newInstance(titles.get(2)),
                FundsListFragment.newInstance(titles.get(3)),
                FundsListFragment.newInstance(titles.get(4)));
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);

        mViewPager.setAdapter(fragmentAdapter);
        // Keeps up to 3 pages on each side of the current one alive. At tab 0, pages 0 to 3 exist
        // and tab 4 is built on demand; at tabs 1, 2 or 3, all five stay alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCanSroll(false);
        mTabLayout.setupWithViewPager(mViewPager);
        // Set before the listener is attached below, so the preset starting tab does not report a
        // tab click event.
        mViewPager.setCurrentItem(currentItem);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Position 2 reports two events, and a position outside 0 to 4 reports nothing.
                switch (position) {
                    case 0:
                        new LcsEventClick().eventName("主力资金详情页_自选tab").report();
                        break;
                    case 1:
                        new LcsEventClick().eventName("主力资金详情页_沪深tab").report();
                        break;
                    case 2:
                        new LcsEventClick().eventName("主力资金详情页_行业tab").report();
                        new LcsEventClick().eventName("行情板块tab_行业主力净流入_行业").report();
                        break;
                    case 3:
                        new LcsEventClick().eventName("主力资金详情页_概念tab").report();
                        break;
                    case 4:
                        new LcsEventClick().eventName("主力资金详情页_地区tab").report();
                        break;

                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * This and the following lifecycle overrides only bracket the super calls with NBS monitoring
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
