/*
 * Shows the customers who received one push, under a header describing that push. onCreate reads
 * the push model from the intent extras, picks the title and header from its type, builds a
 * RecyclerView whose header/footer adapter wraps a CustomerListIntermediary, and loads page 1.
 * Reaching the bottom requests the next page of 15 while is_loading_more holds. Pull-to-refresh
 * goes back to page 1 with has_msg set to 1, so the reply can also refresh the header. The page,
 * has_msg and is_loading_more fields are shared between the scroll listener, the refresh callback
 * and the network callbacks.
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
import com.sina.licaishiadmin.model.MCustomerModel;
import com.sina.licaishiadmin.model.VMCustomerPushDetailModel;
import com.sina.licaishiadmin.model.VMCustomerPushModel;
import com.sina.licaishiadmin.ui.intermediary.CustomerListIntermediary;
import com.sina.licaishiadmin.ui.view.PushDetailHeaderView;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;

import java.util.List;

public class CustomerPushDetailActivity extends BaseActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    public NBSTraceUnit _nbs_trace;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CustomerListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Left at 0 when the intent carries no push model; sent as the push id of every request.
     */
    private int push_id;
    private int has_msg = 0; // 是否需要请求 msg_info, 用来更新 header view.
    /**
     * Also the index into titleArray, where index 0 holds the history title, so it must stay
     * between 0 and 4.
     */
    private int push_type = 1; //1:文字推送 2:观点推送 3:计划推送 4,优惠券推送

    private VMCustomerPushModel customerPushModel;

    private PushDetailHeaderView mPushDetailHeaderView; //用来显示推送详情数据

    /**
     * 1-based number of the last requested page; each page holds up to 15 customers.
     */
    private int page = 1;
    /**
     * Set by renderData from the size of the last page received; gates the bottom-scroll request.
     */
    private boolean is_loading_more = true;

    /**
     * 1:文字推送 2:观点推送 3:计划推送 4,优惠券推送
     */
    private int[] titleArray = {R.string.tv_push_history, R.string.tv_text_push_detail,
            R.string.tv_viewpoint_push_detail,
            R.string.tv_plan_push_detail, R.string.tv_coupon_push_detail};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout_recyclerview);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Must run before initView, because the header view is built from push_type and filled
        // from customerPushModel.
        getIntentData();
        initView();
        setViewListener();
        loadData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customerPushModel = (VMCustomerPushModel) bundle.getSerializable("customer_push");
            if (customerPushModel != null) {
                push_type = customerPushModel.getType();
                push_id = customerPushModel.getPush_id();
            }
        }
        // With no extras or no model, push_type stays 1 and the text-push title is shown; a type
        // outside 0 to 4 would throw ArrayIndexOutOfBoundsException here.
        setTitle(titleArray[push_type]);
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mPushDetailHeaderView = new PushDetailHeaderView(this, push_type); //根据推送类型选择显示的headerView
        // The header first shows the data passed in the intent; only a reply to a request with
        // has_msg 1 can replace it with server data.
        mPushDetailHeaderView.refreshData(customerPushModel);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new CustomerListIntermediary(this);
        // Adapter and intermediary are wired both ways before the adapter is attached to the list
        // and the header is added.
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeader(mPushDetailHeaderView);

    }


    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Stays true until a reply gives fewer than 15 rows. The page is bumped before the
                // request, and a failed request steps it back so the next bottom event retries it.
                if (is_loading_more) {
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
        // Sends push_id, has_msg, the current page and a page size of 15 as a string; the
        // threshold of 15 in renderData must match this size, or paging would stop early or never
        // stop.
        CustomerApi.getPushCustomerMsgDetail("CustomerPushDetailActivity", push_id, has_msg, page, "15", new UIDataListener<VMCustomerPushDetailModel>() {
            @Override
            public void onSuccess(VMCustomerPushDetailModel data) {
                // has_msg starts at 0, so on the first load the header keeps the intent data;
                // msg_info is applied only after a pull-to-refresh has set has_msg to 1.
                if (has_msg == 1 && data.getMsg_info() != null) {
                    mPushDetailHeaderView.refreshData(data.getMsg_info());  //刷新headerView
                }
                // A missing or empty user page skips renderData, so the list shown and
                // is_loading_more stay as they were.
                if (data.getUser_page() != null && data.getUser_page().data != null && !data.getUser_page().data.isEmpty()) {
                    renderData(data.getUser_page().data);
                }
                // The progress bar and the swipe spinner are both cleared, whichever of the two
                // started the request.
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }


            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Page 1 is never stepped back, and a failed first load or refresh leaves the
                // current list and header in place.
                if (page > 1) {
                    page -= 1;
                }
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void renderData(List<MCustomerModel> data) {
        // A page of 15 or more means more may follow: 15 rows keep paging on, while 9 rows turn it
        // off until a refresh brings a full page again.
        if (data.size() >= 15) {
            is_loading_more = true;
        } else {
            is_loading_more = false;
        }

        // Page 1, from the first load or a refresh, replaces the list; later pages are appended.
        if (page == 1) {
            mIntermediary.refreshData(data);
        } else {
            mIntermediary.addData(data);
        }
    }

    @Override
    public void reloadData() {
        // Reloads the current page with the progress bar, keeping page and has_msg as they are.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and asks for msg_info too, so header and list are refreshed together;
        // the swipe layout's own spinner stands in for the progress bar.
        page = 1;
        has_msg = 1;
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
