/*
 * Shows the user's customer groups in a pull-to-refresh list. It first fills the list with
 * placeholder groups, then fetches the real groups from the server. The push config and group list
 * from the response are cached on the app singleton, where onResume and the push-screen check read
 * them back. Clicks on the push rows open the push or push-history screens. On first load, if the
 * expression parser has nothing loaded, it fills it on a background thread.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.CustomerApi;
import com.sina.licaishiadmin.model.VMCustomerGroupModel;
import com.sina.licaishiadmin.model.VMCustomerHomePageModel;
import com.sina.licaishiadmin.ui.activity.CustomerPushTypeActivity;
import com.sina.licaishiadmin.ui.intermediary.CustomerIntermediary;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.CustomerPushUtils;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ExpsParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户的列表页面——容器
 */
public class CustomerFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the latest successful response and is written only in onSuccess.
     */
    private VMCustomerHomePageModel customerHomePageModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private CustomerIntermediary mIntermediary;

    @Override
    public void initData() {
        setHasOptionsMenu(true);
        // initView must run before setViewListener and loadData, because both use the refresh
        // layout and intermediary it creates.
        initView();
        setViewListener();
        loadData(true);
        // Parsing starts only when the parser's collection is empty, so later initData calls skip
        // it.
        if (ExpsParser.getInstace().expss.size() <= 0) {
            initExpsFile();
        }
    }

    private void initExpsFile() {
        // Runs on a separate thread so that parsing does not block the main thread; the
        // application context is passed rather than the activity.
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                ExpsParser.getInstace().initExps(getActivity().getApplicationContext());
            }
        });
        t1.start();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The same color is given four times, so the refresh spinner has a single color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        initRecyclerView();
        initGroupData();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mIntermediary = new CustomerIntermediary(getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(manager, mIntermediary);
        // The intermediary is given the adapter that wraps it, which ties the two together for
        // later data refreshes.
        mIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化默认的列表数据
     */
    private void initGroupData() {
        // Placeholder list shown before the network reply: types 2 to 6 (summaries only for 3 to
        // 6), then type 0 and type 7. That makes 7 entries in the order 2,3,4,5,6,0,7.
        List<VMCustomerGroupModel> listData = new ArrayList<>();
        // 分组类型 2 到 6
        for (int i = 2; i < 7; i++) {
            VMCustomerGroupModel model = new VMCustomerGroupModel();
            model.setType(i);
            if (i == 3) {
                model.setSummary(getString(R.string.tv_potential_customer_tip));
            } else if (i == 4) {
                model.setSummary(getString(R.string.tv_paid_customer_tip));
            } else if (i == 5) {
                model.setSummary(getString(R.string.tv_not_renewed_customer_tip));
            } else if (i == 6) {
                model.setSummary(getString(R.string.tv_loss_customer_tip));
            }
            listData.add(model);
        }
        VMCustomerGroupModel model = new VMCustomerGroupModel();
        model.setType(0);
        listData.add(model);
        model = new VMCustomerGroupModel();
        model.setType(7);
        listData.add(model);
        mIntermediary.refreshData(listData);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载客户首页数据
     */
    private void loadData(boolean showLoadingDialog) {
        // True for the first load and for reloadData; a swipe refresh passes false because the
        // layout already shows its own spinner.
        if (showLoadingDialog) {
            showProgressBar();
        }
        CustomerApi.getCustomerGroup("CustomerFragment", new UIDataListener<VMCustomerHomePageModel>() {
            @Override
            public void onSuccess(VMCustomerHomePageModel vmCustomerHomePageModel) {
                customerHomePageModel = vmCustomerHomePageModel;
                // These cached values feed onResume's re-render and the push-screen check in
                // turn2CustomerPushTypeActivity.
                LCSApp.getInstance().pushConfigModel = vmCustomerHomePageModel.getPush_info();
                // 将系统分组列表缓存
                LCSApp.getInstance().customerGroupModelList = vmCustomerHomePageModel.getGroup_list();
                renderData(vmCustomerHomePageModel.getGroup_list());
                dismissProgressBar();
                // Both callbacks stop the swipe spinner, so a refresh never stays spinning after
                // the request ends.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int status, String info) {
                // On failure the list keeps whatever it last showed, either the placeholders or
                // the cached groups.
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 渲染用户数据
     */
    private void renderData(List<VMCustomerGroupModel> list) {
        // The server groups are passed through CustomerPushUtils.reformPushCustomer before they
        // reach the intermediary.
        mIntermediary.refreshData(CustomerPushUtils.reformPushCustomer(list));
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.base_layout_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        setTitle(getString(R.string.tv_customer_management));
        // Re-renders from the app-wide cache; a null or empty cache leaves the current list
        // unchanged. On first entry this may run before loadData's reply arrives.
        if (LCSApp.getInstance().customerGroupModelList != null
                && !LCSApp.getInstance().customerGroupModelList.isEmpty()) {
            renderData(LCSApp.getInstance().customerGroupModelList);
        }
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the switch; ids other than the two push
        // rows do nothing.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_push:
                turn2CustomerPushTypeActivity();
                break;
            case R.id.ll_push_history:
                ActivityUtils.turn2CustomerPushHistoryActivity(getActivity());
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void turn2CustomerPushTypeActivity() {
        // Opening the push screen depends on the helper check against the cached config and
        // groups. The extra is the same app-wide cached config that the check reads.
        if (CustomerPushUtils.whetherEnterPush(getActivity(), LCSApp.getInstance().pushConfigModel,
                LCSApp.getInstance().customerGroupModelList)) {
            Intent intent = new Intent(getActivity(), CustomerPushTypeActivity.class);
            intent.putExtra("push_info", LCSApp.getInstance().pushConfigModel);
            startActivityNoAnim(intent);
        }
    }
}
