/*
 * Shows a paged list of sent pushes, 15 per page, in a RecyclerView whose header/footer adapter
 * wraps a CustomerPushHistoryIntermediary. onCreate sets the title, wires the views and loads page
 * 1 with the progress bar. Reaching the bottom requests the next page while is_loading_more holds,
 * and pull-to-refresh restarts from page 1. The page and is_loading_more fields are shared by the
 * scroll listener, the refresh callback and the network callbacks. A failure on the first page is
 * turned into an empty-state layout.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.CustomerApi;
import com.sina.licaishiadmin.model.VMCustomerPushModel;
import com.sina.licaishiadmin.ui.intermediary.CustomerPushHistoryIntermediary;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;

import java.util.List;

public class CustomerPushHistoryActivity extends BaseActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    public NBSTraceUnit _nbs_trace;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CustomerPushHistoryIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private int type;
    private int group_id;

    /**
     * 1-based number of the last requested page.
     */
    private int page = 1;
    private boolean is_loading_more = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout_recyclerview);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.tv_push_history);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The views must exist before loadData, since its callbacks use mSwipeRefreshLayout and
        // the intermediary.
        initView();
        setViewListener();
        loadData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new CustomerPushHistoryIntermediary(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                if (is_loading_more) {
                    // The page is bumped before the request; on failure it is rolled back.
                    page += 1;
                    loadData(false);
                }
            }
        });
    }

    private void loadData(boolean shouldShowProgressBar) {
        if (shouldShowProgressBar) {
            showProgressBar();
        }
        // Page size is sent as the string 15, matching the threshold in renderData.
        CustomerApi.getPushCustomerHistory("CustomerPushHistoryActivity", type, group_id, page, "15", new UIDataListener<List<VMCustomerPushModel>>() {
            @Override
            public void onSuccess(List<VMCustomerPushModel> data) {
                // The list is rendered even when empty: an empty page 1 is passed to refreshData
                // and sets is_loading_more to false.
                renderData(data);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }


            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // On page 1, an empty-connection error code shows the no-history message and any
                // other error shows the server's message, both in the empty layout; on later pages
                // the bump from onBottom is undone so the next bottom event retries that page.
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode() && page == 1) {
                    showEmptyLayout(getString(R.string.tv_empty_push_history), "", R.drawable.common_empyt_lion);
                } else if (page == 1) {
                    showEmptyLayout(errorMessage, "", R.drawable.common_empyt_lion);
                } else {
                    page -= 1;
                }
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void renderData(List<VMCustomerPushModel> data) {
        // For example, 15 rows keep paging on, while 7 rows mean the last page was reached.
        if (data.size() >= 15) {
            is_loading_more = true;
        } else {
            is_loading_more = false;
        }
        // Page 1 replaces the list, and later pages are appended to it.
        if (page == 1) {
            mIntermediary.refreshData(data);
        } else {
            mIntermediary.addData(data);
        }
    }


    @Override
    public void reloadData() {
        // Reloads the current page with the progress bar.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Only the page is reset; is_loading_more is set again by renderData from the size of the
        // new first page.
        page = 1;
        loadData(false);
    }

    /**
     * Each key and lifecycle override only brackets the superclass call with NBS instrumentation
     * calls.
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
