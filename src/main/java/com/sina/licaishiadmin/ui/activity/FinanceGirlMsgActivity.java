/*
 * Shows a paged list of finance-girl messages with pull-to-refresh, loading page 1 with a progress
 * bar on create. The fields page, is_load_more and scrollY are shared by the refresh,
 * bottom-scroll and empty-layout listeners and by the network callbacks. A successful response
 * goes through renderData into GirlMsgIntermediary, which replaces the list on page 1 and appends
 * on later pages. An empty or failed first page swaps the list for ll_empty. initView must run
 * before setViewListener and loadData, since both use the views it binds.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.MsgApi;
import com.sina.licaishiadmin.model.MFinanceGirlMsgModel;
import com.sina.licaishiadmin.ui.intermediary.GirlMsgIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.OnRcvScrollListener;

/**
 * 理财女孩活动通知
 */

public class FinanceGirlMsgActivity extends BaseShareActivity {
    public NBSTraceUnit _nbs_trace;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayout ll_empty;

    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private GirlMsgIntermediary girlMsgIntermediary;

    /**
     * Running sum of vertical scroll deltas, clamped at 0, used to allow pull-to-refresh only
     * while the list is at its top.
     */
    private int scrollY = 0;
    /**
     * Starts false and becomes true only after a page returns at least 15 items, so paging needs
     * at least one full page first.
     */
    private boolean is_load_more;
    /**
     * One-based page number, sent with each request and used to decide between replacing and
     * appending.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_girl_msg);

        initToolbar();
        initView();
        setViewListener();

        loadData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.msg_finance_girl);
    }

    private void initView() {
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The intermediary and adapter refer to each other, so the adapter is set on the
        // intermediary after both exist.
        girlMsgIntermediary = new GirlMsgIntermediary(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, girlMsgIntermediary);
        girlMsgIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes renderData replace the list. No progress bar is shown
                // because the swipe spinner is already visible.
                page = 1;
                loadData(false);
            }
        });

        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // For example, if page 1 returned 15 items, reaching the bottom requests page 2.
                // After a shorter page the bottom does nothing.
                if (is_load_more) {
                    page++;
                    loadData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, scrolling down 120 and then up 150 sums to -30, which is clamped to
                // 0 and enables refresh again.
                scrollY = scrollY + dy;
                if (scrollY < 0) scrollY = 0;
                if (scrollY <= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

        });

        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the empty layout retries from page 1 with the progress bar shown.
                page = 1;
                loadData(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 更新消息状态
     */
    private void updateMsgStatus(){
        MsgApi.updataMessageRead(FinanceGirlMsgActivity.class.getSimpleName(), "12", new UIDataListener() {
            @Override
            public void onSuccess(Object response) {
               Snackbar.make(mSwipeRefreshLayout,"更新消息状态成功!",Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        });
    }


    /**
     * 获取理财女孩消息数据
     */
    private void loadData(boolean isFirst) {

        // Only the first load shows the progress bar. Refresh and paging rely on the swipe spinner
        // or the list itself.
        if (isFirst)
            showProgressBar();

        MsgApi.getFinanceGirlMsgData(FinanceGirlMsgActivity.class.getSimpleName(), String.valueOf(page), new UIDataListener<MFinanceGirlMsgModel>() {
            @Override
            public void onSuccess(MFinanceGirlMsgModel response) {
                // Both indicators are cleared before the response is checked, so they stop even on
                // an empty page.
                mSwipeRefreshLayout.setRefreshing(false);
                dismissProgressBar();

                // An empty first page switches to the empty layout; an empty later page keeps the
                // loaded items and stops further paging.
                if (response == null || response.getData() == null || response.getData().size() == 0) {
                    if (page == 1) showGirlMsgEmptyLayout();
                    else is_load_more = false;
                    return;
                }
                renderData(response);

            }

            @Override
            public void onFailure(int status, String msg) {
                // On failure is_load_more keeps its old value, and a later page number is stepped
                // back so reaching the bottom again retries the same page.
                if (page > 1) page--;
                else showGirlMsgEmptyLayout();
                dismissProgressBar();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void renderData(MFinanceGirlMsgModel response) {
        showGirlMsgContentLayout();
        // For example, 15 items keep paging enabled and 14 items stop it. The threshold assumes a
        // full page holds 15 items.
        is_load_more = response.getData().size() >= 15;


        // page 1 covers the first load, a refresh and a retry from the empty layout.
        if (page == 1) {
            girlMsgIntermediary.refreshData(response.getData());
        } else {
            girlMsgIntermediary.addData(response.getData());
        }

    }

    private void showGirlMsgContentLayout() {
        // The list and the empty layout are kept in opposite visibility, so they are toggled only
        // when the empty layout is showing.
        if (ll_empty.getVisibility() == View.VISIBLE) {
            ll_empty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showGirlMsgEmptyLayout() {

        // Switches only from GONE, so an empty layout already visible causes no change.
        if (ll_empty.getVisibility() == View.GONE) {
            ll_empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    private void turn2MsgSettingActivity() {
        Intent intent = new Intent(this, MsgSettingActivity.class);

        Bundle bundle = getIntent().getExtras();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showUpdataSuccessTip(String tip) {
        Snackbar snackbar = Snackbar.make(ll_empty, tip + " " + DateUtils.format2H_M_S(System.currentTimeMillis() + 60 * 1000 * 60 * 8),
                Snackbar.LENGTH_LONG);

        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.accent));
        snackbar.setAction(getString(R.string.lcs_live_tradetime_update_successtip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        snackbar.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then keeps the normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart, resume and start overrides wrap their super calls with NBS begin and end
        // markers.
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
        // The state monitor is told of the stop before the super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
