package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.CustomerApi;
import com.sina.licaishiadmin.model.MCustomerModel;
import com.sina.licaishiadmin.model.VMCustomerGroupModel;
import com.sina.licaishiadmin.model.VMCustomerListModel;
import com.sina.licaishiadmin.ui.intermediary.CustomerListIntermediary;
import com.sina.licaishiadmin.util.CustomerPushUtils;

import java.util.List;

/**
 * The customers of one group (extra "customer_group"), 15 a page, with a star toggle on each row.
 * Opening the group clears its red dot; in the starred group (type 2) a star change reloads the
 * list.
 */
public class CustomerListActivity extends BaseActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CustomerListActivity";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CustomerListIntermediary mIntermediary;
    private VMCustomerGroupModel groupModel;
    private int page = 1;
    private boolean is_loading_more = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout_recyclerview);
        groupModel = (VMCustomerGroupModel) getIntent().getSerializableExtra("customer_group");
        int type = groupModel != null ? groupModel.getType() : 0;
        setTitle(CustomerPushUtils.titleArray[type]);
        CustomerPushUtils.eraseCustomerRed(type);
        initView(type);
        loadData(true);
    }

    private void initView(int type) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mIntermediary = new CustomerListIntermediary(this, type);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(manager, mIntermediary);
        mIntermediary.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
        mIntermediary.setStarCustomerListener(new CustomerListIntermediary.OnStarCustomerListener() {
            @Override
            public void starCustomer(boolean isAdd) {
                onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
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
        int grp_id = groupModel != null ? groupModel.getGrp_id() : 0;
        CustomerApi.getCustomerGroupDetail(TAG, grp_id, 0, page, "15", new UIDataListener<VMCustomerListModel>() {
            @Override
            public void onSuccess(VMCustomerListModel data) {
                stopLoading();
                if (data.getCustomer_page() != null && data.getCustomer_page().data != null
                        && !data.getCustomer_page().data.isEmpty()) {
                    renderData(data.getCustomer_page().data);
                } else {
                    is_loading_more = false;
                    if (page == 1) {
                        showEmptyLayout(getString(R.string.tv_none_data));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                stopLoading();
                if (page == 1) {
                    showEmptyLayout(errorMessage);
                } else {
                    page -= 1;
                }
            }
        });
    }

    private void stopLoading() {
        dismissProgressBar();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void renderData(List<MCustomerModel> data) {
        is_loading_more = data.size() >= 15;
        if (page == 1) {
            showContentLayout();
            mIntermediary.refreshData(data);
        } else {
            mIntermediary.addData(data);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(false);
    }

    @Override
    public void reloadData() {
        page = 1;
        loadData(true);
    }
}
