/*
 * Shows a circle's notice list, with pull-to-refresh and load-more paging. The circle id comes
 * from the "circle_id" intent extra, which newIntentInstance fills in. getNoticeListData fetches
 * the current page and increments page after each success. Refresh calls reset page to 1 and
 * replace the list, including the planner info. Load-more calls append to the list and are
 * triggered only when the last non-empty page held at least 15 items. The shared FooterUtil footer
 * shows whether more notices can be loaded. The lifecycle overrides wrap the framework callbacks
 * with instrumentation begin and end hooks.
 */
package com.sina.licaishicircle.sections.notice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MNoticeListModel;
import com.sina.licaishicircle.sections.notice.intermediary.CircleNoticeIntermediary;
import com.pelrezo.framework.network.net.core.NetRequest;

import java.util.List;

public class CircleNoticeListActivity extends BaseActionBarActivity {

    /**
     * Trace unit field used by the instrumentation agent. Nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CircleNoticeIntermediary mNoticeIntermediary;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private RecyclerView mRecyclerview;

    /**
     * The page number to request next. It starts at 1 and grows by one after every successful
     * response, even when that response is empty.
     */
    private int page = 1;
    /**
     * Holds the size of the last non-empty page. It stays at 0 until the first data arrives, so
     * load-more cannot fire before then.
     */
    private int data_size = 0;//检查是否加载到了最后一页
    private String circle_id;//圈子id

    private FooterUtil footerUtil;  //上拉加载更多
    private View footerView;    //上拉加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_notice_list_layout);
        // Must run before initView, because it reads circle_id and initView sends the first
        // request.
        initActionBar();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Callers should build the launch intent here, so that the "circle_id" key matches the one
     * initActionBar reads.
     */
    public static Intent newIntentInstance(Context context, String circleID) {
        Intent mIntent = new Intent(context, CircleNoticeListActivity.class);
        mIntent.putExtra("circle_id", circleID);
        return mIntent;
    }

    private void initView() {

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging, then refreshes without the progress bar, because the swipe
                // spinner already shows activity.
                page = 1;
                getNoticeListData(true, false);

            }
        });
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_notice);
        mLayoutManager = new LinearLayoutManager(this);
        mNoticeIntermediary = new CircleNoticeIntermediary(this);

        mRecyclerview.addOnScrollListener(new RecyclerOnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only when the list is scrolled to the very top. This
                // keeps a downward swipe in the middle of the list from starting a refresh.
                if (isSlideToTop(recyclerView)) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // 15 is treated as a full page. For example, if the last page returned 15 items,
                // the next page is requested; if it returned 9, nothing more is fetched.
                if (data_size >= 15) {
                    getNoticeListData(false, false);

                }
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                // An offset of 0 means the first item is fully visible.
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mNoticeIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        // The intermediary is given the same adapter so that its refreshData and addData calls can
        // update the list.
        mNoticeIntermediary.setAdapter(mAdapter);


        //上拉加载更多
        footerUtil = new FooterUtil(this);
        footerView = footerUtil.getFooterView();
        // The footer is added before the first request, so FooterUtil can update it in every
        // callback.
        mAdapter.addFooter(footerView);
        // The first load is a refresh with the progress bar shown.
        getNoticeListData(true, true);
    }

    private void initActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("公告列表");
        circle_id = getIntent().getStringExtra("circle_id");
    }

    @Override
    public void reloadData() {
        page = 1;
        getNoticeListData(true, true);
    }

    //获取公告列表
    private void getNoticeListData(final boolean isref, final boolean isshow_pd) {
        // The progress bar appears only for the initial load and reloadData. Swipe refreshes and
        // load-more requests do not show it.
        if (isref && isshow_pd)
            showProgressBar();
        CircleApis.getNoticeInfo(this, circle_id, page, new NetRequest.OnNetCallback<MNoticeListModel>() {

            @Override
            public void onFail(NetRequest<MNoticeListModel> request) {
                // Called unconditionally, which is harmless when the progress bar was never shown.
                dismissProgressBar();
                if (isref) {
                    // A failed refresh disables pull-to-refresh and shows the empty layout. A
                    // failed load-more only resets the footer.
                    mSwipeRefreshLayout.setEnabled(false);
                    showEmptyLayout();
                } else {
                    //上拉加载更多
                    footerUtil.setLoading(false);
                }
            }

            @Override
            public void onSuccess(NetRequest<MNoticeListModel> request) {
                if (isref && isshow_pd)
                    dismissProgressBar();
                // page is incremented before the data is checked, so an empty response still moves
                // paging forward.
                page++;//页数递增
                if (request != null && request.getDataObject() != null) {
                    MNoticeListModel mModel = request.getDataObject();
                    List<MBaseNoticeModel> data = mModel.data;

                    // An empty or null list leaves data_size unchanged and shows the empty layout
                    // only for a refresh.
                    if (data != null && data.size() > 0) {
                        data_size = data.size();

                        mSwipeRefreshLayout.setRefreshing(false);

                        //上拉加载更多 显示或隐藏  满一页显示加载更多 否则隐藏
                        if (data.size() < 15) {
                            footerUtil.setLoading(false);
                        } else {
                            footerUtil.setLoading(true);
                        }

                        // A refresh replaces all rows and updates the planner info. A load-more
                        // appends rows and clears the footer's loading state.
                        if (isref) {
                            mNoticeIntermediary.setmPlannerInfoModel(mModel.planner_info);
                            mNoticeIntermediary.refreshData(data);
                        } else {
                            footerUtil.setLoading(false);
                            mNoticeIntermediary.addData(data);

                        }

                        //上拉加载更多 显示数量
                        if (data.size() >= 15) {
                            footerUtil.showLoadMoreText();  //显示加载更多
                        } else {
                            footerUtil.setFooterState(0, "已加载全部");  //显示已加载全部
                        }
                    } else {
                        if (isref) {
                            showEmptyLayout();
                        }
                    }

                }
            }
        }).setSwipeRefreshLayout(mSwipeRefreshLayout).showEmptyLayout();
    }

    /**
     * Shows the shared empty state with this screen's message and icon. Both failed requests and
     * empty first pages use it.
     */
    private void showEmptyLayout() {
        showEmptyLayout("还没有公告~", "", R.drawable.lcs_circle_empty_icon);
    }

    @Override
    public Activity getChildContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName() );
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the framework call with the instrumentation begin and end
        // hooks.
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
