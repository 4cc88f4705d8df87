package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.ToastUtil;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.CustomerApi;
import com.sina.licaishiadmin.api.PlanApi;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishiadmin.model.MAdminCouponModel;
import com.sina.licaishiadmin.model.VMBaseViewModel;
import com.sina.licaishiadmin.model.VMPlanModel;
import com.sina.licaishiadmin.ui.intermediary.CustomerPushListIntermediary;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.ListDataWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the item a customer push carries: extra "push_type" 2 the planner's viewpoints, 3 plans,
 * 4 coupons. With "start_mode" 2 the pick goes back to the caller as the result (extras
 * "push_type" and "push_model"); otherwise it opens CustomerPushActivity with it.
 */
public class CustomerPushListActivity extends BaseActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CustomerPushListActivity";
    private static final int MENU_NEXT = 1;
    private static final int PAGE_NUM = 15;

    private int start_mode;
    private int push_type;
    private Object checkedModel;
    private int page = 1;
    private int pages = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomerPushListIntermediary mIntermediary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout_recyclerview);
        start_mode = getIntent().getIntExtra("start_mode", 1);
        push_type = getIntent().getIntExtra("push_type", 2);
        switch (push_type) {
            case 3:
                setTitle(R.string.tv_add_plan);
                break;
            case 4:
                setTitle(R.string.tv_add_coupon);
                break;
            default:
                setTitle(R.string.tv_add_viewpoint);
                break;
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mIntermediary = new CustomerPushListIntermediary(this);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(manager, mIntermediary);
        mIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        mIntermediary.setCheckListener(new CustomerPushListIntermediary.CheckListener() {
            @Override
            public void check(Object obj, boolean isCheck, int position) {
                checkedModel = isCheck ? obj : null;
            }
        });
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                if (page < pages) {
                    page++;
                    loadData(false);
                }
            }
        });
        loadData(true);
    }

    private void loadData(boolean shouldShowProgressBar) {
        if (shouldShowProgressBar) {
            showProgressBar();
        }
        switch (push_type) {
            case 3:
                PlanApi.getPlanList(TAG, page, "", new Listener<VMPlanModel>() {
                    @Override
                    List<?> items(VMPlanModel data) {
                        pages = data.pages;
                        return data.data;
                    }
                });
                break;
            case 4:
                CustomerApi.getCouponList(TAG, "", page, String.valueOf(PAGE_NUM), new Listener<ListDataWrapper<ArrayList<MAdminCouponModel>>>() {
                    @Override
                    List<?> items(ListDataWrapper<ArrayList<MAdminCouponModel>> data) {
                        if (data.getData() == null) {
                            return null;
                        }
                        pages = data.getData().getPages();
                        return data.getData().data;
                    }
                });
                break;
            default:
                ViewApi.getPlannerViewList(TAG, page, PAGE_NUM, new Listener<VMBaseViewModel>() {
                    @Override
                    List<?> items(VMBaseViewModel data) {
                        pages = data.pages;
                        return data.data;
                    }
                });
                break;
        }
    }

    /** Shows a page of the answer: page 1 replaces the list (or shows the empty page), later pages append. */
    private abstract class Listener<T> implements UIDataListener<T> {
        abstract List<?> items(T data);

        @Override
        public void onSuccess(T data) {
            stopLoading();
            List<?> items = data == null ? null : items(data);
            if (items == null || items.isEmpty()) {
                if (page == 1) {
                    showEmptyLayout(getString(R.string.tv_none_data));
                }
                return;
            }
            if (page == 1) {
                showContentLayout();
                mIntermediary.refreshData(items);
                checkedModel = null;
            } else {
                mIntermediary.addData(items);
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            stopLoading();
            if (page == 1) {
                showEmptyLayout(msg);
            } else {
                page--;
            }
        }
    }

    private void stopLoading() {
        dismissProgressBar();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_NEXT, Menu.NONE, start_mode == 2 ? R.string.ok : R.string.tv_push_choose)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NEXT) {
            if (!(checkedModel instanceof Serializable)) {
                ToastUtil.showMessage(this, push_type == 3 ? R.string.tv_choose_plan_hint
                        : push_type == 4 ? R.string.tv_choose_coupon_hint : R.string.tv_choose_viewpoint_hint);
                return true;
            }
            if (start_mode == 2) {
                Intent data = new Intent();
                data.putExtra("push_type", push_type);
                data.putExtra("push_model", (Serializable) checkedModel);
                setResult(RESULT_OK, data);
            } else {
                ActivityUtils.turn2CustomerPushActivity(this, push_type, checkedModel);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
