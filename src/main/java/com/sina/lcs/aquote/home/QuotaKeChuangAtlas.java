/*
 * A Ke Chuang board screen with one tab per progress stage of the NHSAtalasStockModel passed in
 * the intent. Each tab shows a QuotationKeChuangDynamicFragment for that stage's state and is
 * titled with the stage text and its count. The screen opens on the tab whose state matches the
 * status extra. Pull-to-refresh reloads only the fragment on the current page, and the back image
 * finishes the activity. onCreate reads the model from the intent and uses it at once, so the
 * screen has to be started with that extra, as startQuotaKeChuangAtlasActivity does.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.adapter.FragmentAdapter;
import com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSAtalasProgressStockModel;
import com.sina.lcs.quotation.model.NHSAtalasStockModel;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:科创板
 */

public class QuotaKeChuangAtlas extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private SlidingTabLayout mTabLayout;
    private List<NHSAtalasProgressStockModel> mTabs = new ArrayList<>();

    private FragmentPagerAdapter mAdapter;

    private ViewPager mQuotaAtlasVp;

    private int mPosition;
    private List<Fragment> mFragments = new ArrayList<>();
    private ImageView mBack;
    private LcsRefreshLayout mRefreshLayout;

    /**
     * Puts the model and the status under the two keys that onCreate reads back.
     */
    public static void startQuotaKeChuangAtlasActivity(Context context, NHSAtalasStockModel atalasStockModel, String status) {
        Intent intent = new Intent(context, QuotaKeChuangAtlas.class);
        intent.putExtra("quota_atlas_list", atalasStockModel);
        intent.putExtra("dclr_text", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_ke_chuang_atlas);

        NHSAtalasStockModel atalasStockModels = (NHSAtalasStockModel) getIntent().getSerializableExtra("quota_atlas_list");

        String dclrText = getIntent().getStringExtra("dclr_text");

        // The tabs are exactly the model's progress list; its size fixes the number of titles and
        // fragments.
        mTabs = atalasStockModels.getProgress();
        // initView must run before initData, because initData uses the pager, tab layout, back
        // image and refresh layout found here.
        initView();

        initData(dclrText);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTabLayout = findViewById(R.id.quota_kechuang_slide_tab);
        mQuotaAtlasVp = findViewById(R.id.quota_kechuang_vp);
        mBack = findViewById(R.id.back);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is enabled; load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void initData(String dclrText) {
        String[] titles = new String[mTabs.size()];
        int position = 0;
        for (int i = 0; i < mTabs.size(); i++) {
            // The status is compared with each stage's state, ignoring case. For states A, B and C
            // and the status "b", position becomes 1. If several match, the last one wins; an
            // empty status or no match leaves position at 0.
            if (!TextUtils.isEmpty(dclrText) && dclrText.equalsIgnoreCase(mTabs.get(i).getDclr_state())) {
                position = i;
            }
            // A stage with the text X and the count 12 gets the title "X(12)".
            titles[i] = mTabs.get(i).getDclr_text() + "(" + mTabs.get(i).getNum() + ")";
            // Fragment i is created with stage i's state, so fragment and title indices line up,
            // which the refresh handler relies on when it picks a fragment by pager index.
            mFragments.add(QuotationKeChuangDynamicFragment.newInstance("list", mTabs.get(i).getDclr_state()));
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mQuotaAtlasVp.setAdapter(mAdapter);

        // The titles array has one entry per fragment, one title for each page.
        mTabLayout.setViewPager(mQuotaAtlasVp, titles);
        // The start page is set after the tab layout is bound, so the indicator follows it.
        mQuotaAtlasVp.setCurrentItem(position);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPosition = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Refreshes the fragment on the current pager item, then ends the refresh animation at once without
        // waiting for the data.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((QuotationKeChuangDynamicFragment) mFragments.get(mQuotaAtlasVp.getCurrentItem())).refreshData();
                mRefreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key and lifecycle overrides below only bracket the super calls with NBS
        // instrumentation hooks.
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
