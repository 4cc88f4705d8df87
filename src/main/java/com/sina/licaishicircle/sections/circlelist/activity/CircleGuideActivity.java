/*
 * Lets a user pick recommended circles and join them with one request. onCreate builds the views,
 * listeners, a header entry and then the recommendation fetch, in that order, because the
 * listeners and header need the intermediary created in initView. The intermediary reports each
 * check and uncheck to CircleChangeListener, which keeps circleIDS up to date and colors the join
 * button by whether it is empty. The screen closes on skip, on fetch failure, on an empty
 * recommendation list and on a successful join.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleGuideIntermediary;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//新用户引导界面
public class CircleGuideActivity extends BaseActionBarActivity {

    public NBSTraceUnit _nbs_trace;
    private RecyclerView mRecyclerview;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private List<MBaseCircleListModel> mDatas;
    private CircleGuideIntermediary circleGuideIntermediary;
    private LinearLayoutManager mLayoutManager;
    private ImageView guide_jump_iv;
    /**
     * Ids currently checked, in the order they were checked; sent unchanged to batchJoinCircle.
     */
    private List<String> circleIDS = new ArrayList<>();
    private TextView chose_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that all of creation is measured, and
        // activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_guide);
        // The inherited toolbar is hidden, and the layout's collapse_toolbar, held in a local that
        // shadows the field, becomes the action bar.
        toolbar.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.collapse_toolbar);
        setSupportActionBar(toolbar);
        toolbar.bringToFront();
        // mDatas must exist before setTopLayout adds the header entry to it.
        mDatas = new ArrayList<>();
        initView();
        setListenser();
        setTopLayout();
        getRecommendCircle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //添加headerView
    private void setTopLayout() {
        MBaseCircleListModel tempModel = new MBaseCircleListModel();
        // A model carrying only type 153 is passed to addData first as the header row, ahead of
        // the recommendations fetched later.
        tempModel.type = 153;
        mDatas.add(tempModel);
        circleGuideIntermediary.addData(mDatas);
    }

    private void setListenser() {
        guide_jump_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CircleGuideActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        circleGuideIntermediary.setCircleChangeListener(new CircleGuideIntermediary.CircleChangeListener() {
            @Override
            public void checkChange(String circleId, boolean isAdd) {
                // add and remove act on the list as is: a repeated add stores the id twice, and
                // remove deletes only the first match and does nothing for an unknown id.
                if (isAdd) {
                    circleIDS.add(circleId);
                } else {
                    circleIDS.remove(circleId);
                }
                //根据选中与否，改变发布按钮颜色
                if (circleIDS.size() > 0) {
                    chose_tv.setClickable(true);
                    chose_tv.setTextColor(CircleGuideActivity.this.getResources().getColor(R.color.lcs_red));
                } else {
                    chose_tv.setClickable(false);
                    chose_tv.setTextColor(CircleGuideActivity.this.getResources().getColor(R.color.grey));
                }
            }
        });
        chose_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a login no join is sent; the login flow starts instead and the selection
                // stays in circleIDS.
                if (ModuleProtocolUtils.isLogin(CircleGuideActivity.this)) {//已经登录了
                    addCircleList();
                } else {
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).login(CircleGuideActivity.this);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    public static Intent newIntentInstance(Context context) {
        Intent guideIntent = new Intent(context, CircleGuideActivity.class);
        return guideIntent;
    }

    //初始化view 绑定数据
    private void initView() {
        guide_jump_iv = (ImageView) findViewById(R.id.guide_jump_iv);
        chose_tv = findViewById(R.id.chose_tv);
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_circle);
        mLayoutManager = new LinearLayoutManager(this);
        circleGuideIntermediary = new CircleGuideIntermediary(this);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, circleGuideIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        circleGuideIntermediary.setAdapter(mAdapter);
    }

    /**
     * 获取推荐圈子列表
     */
    public void getRecommendCircle() {
        showProgressBar();
        // Requests page 1 with 15 items, tagged with CircleFragment's simple name rather than this
        // activity's.
        CircleApis.getRecommendCircleList(CircleFragment.class.getSimpleName(), this, 1, 15, new UIDataListener<MCircleListModel>() {
            @Override
            public void onSuccess(MCircleListModel recommendCircleListModel) {
                dismissProgressBar();
                // A null or empty list finishes the screen because there is nothing to choose, and
                // addData still receives the result afterwards.
                if (recommendCircleListModel.data == null || recommendCircleListModel.data.size() <= 0) {
                    CircleGuideActivity.this.finish();
                }
                circleGuideIntermediary.addData(recommendCircleListModel.data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                dismissProgressBar();
                // A failed fetch closes the guide instead of showing an error.
                CircleGuideActivity.this.finish();
            }
        });
    }

    /**
     * 添加选择的圈子
     */
    public void addCircleList() {
        // All checked ids go in one batch request. Success closes the guide, while failure only
        // shows a toast and keeps the selection for another try.
        CircleApis.batchJoinCircle(CircleGuideActivity.class.getSimpleName(), this, circleIDS, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean circleDetailModel) {
				ToastUtil.showMessage(CircleGuideActivity.this,"您选择的圈子加入成功！");
                CircleGuideActivity.this.finish();
			}

            @Override
            public void onFailure(int errCode, String msg) {
				ToastUtil.showMessage(CircleGuideActivity.this,"您选择的圈子加入失败，请重试！");
			}

        });
    }

    /**
     * This override and the lifecycle overrides below add only networkbench reporting around the
     * super call: begin or state calls come before it and end calls after it.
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

    /**
     * Does nothing, so a reload request leaves the list as it is.
     */
    @Override
    public void reloadData() {

    }
}
