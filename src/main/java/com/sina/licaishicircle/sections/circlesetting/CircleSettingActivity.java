/*
 * Settings screen for a single circle: it reads the circle id from its launch intent, opens the
 * notice list or the mute list for that id, and shares a rendered invitation image. onCreate
 * builds the views, including an off-screen CircleShareView, and then loadData fetches circle
 * info. A successful fetch fills the share view, and an empty result or a failed request shows a
 * toast and closes the screen. The lifecycle and key overrides only wrap their super calls with
 * NBS tracing hooks.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.ShareInfoModel;
import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 圈子设置Activity
 */
public class CircleSettingActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Extra key that newIntentInstance writes and loadData reads. Both sides must use this
     * constant or circleId arrives as null.
     */
    private static final String PARAM_CIRCLE_SETTING_CIRCLE_ID = "param_circle_setting_circle_id";
    public NBSTraceUnit _nbs_trace;
    /**
     * Null until loadData runs, and also null when the activity was started without the extra.
     */
    private String circleId;

    /**
     * Preferred way to start this screen, because it stores the id under the key loadData expects.
     */
    public static Intent newIntentInstance(Context context, String circleId) {
        Intent intent = new Intent(context, CircleSettingActivity.class);
        intent.putExtra(PARAM_CIRCLE_SETTING_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        curr_activity = this;
        setContentView(R.layout.activity_circle_setting);
        // initView must run before loadData, because the circle-info callback writes into
        // shareView, which initView creates.
        initView();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void reloadData() {

    }

    private void loadData() {
        circleId = getIntent().getStringExtra(PARAM_CIRCLE_SETTING_CIRCLE_ID);
        getShareData();
    }

    private void initView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.lcs_circle_setting_title);
        findViewById(R.id.rl_announce).setOnClickListener(this);
        findViewById(R.id.rl_forbidden).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        // The share view is never attached to this window. It is laid out and drawn into a bitmap
        // only when the user shares.
        shareView = new CircleShareView(this);
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_announce) {//公告
            startActivity(CircleNoticeListActivity.newIntentInstance(getContext(), circleId));
        } else if (v.getId() == R.id.rl_forbidden) {//禁言
            Intent intent = new Intent();
            intent.putExtra("circle_id", circleId);
            intent.setClass(getContext(), CircleShutUpActivity.class);
            getContext().startActivity(intent);
        } else if (v.getId() == R.id.rl_share) {//分享
            ShareInfoModel shareInfoModel = new ShareInfoModel();
            // The bitmap is rendered at click time from whatever the share view holds at that
            // moment.
            shareInfoModel.setBigBitmap(shareView.getBitmap());
            ModuleProtocolUtils.getCommonModuleProtocol(this).shareToWechatSession(this, shareInfoModel);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private CircleShareView shareView;

    private void getShareData() {
        // The progress bar stays up until one of the two callbacks below dismisses it.
        showNoEndProgressBar();
        CircleApis.getCircleInfo(CircleSettingActivity.this, circleId, new NetRequest.OnNetCallback<CircleSettingWrapperModel>() {
            @Override
            public void onSuccess(NetRequest<CircleSettingWrapperModel> request) {
                dismissProgressBar();
                // A null request or null payload is handled the same way as onFail: the user sees
                // a toast and the screen closes.
                if (request == null || request.getDataObject() == null) {
                    ToastUtil.showMessage(getContext(), "获取圈子信息失败");
                    finish();
                    return;
                }
                // Passes the whole circle model, and CircleShareView.setData extracts the planner
                // fields from it.
                shareView.setData(request.getDataObject());
            }

            @Override
            public void onFail(NetRequest<CircleSettingWrapperModel> request) {
                dismissProgressBar();
                ToastUtil.showMessage(getContext(), "获取圈子信息失败");
                finish();
            }
        });
    }

    /**
     * Lets the base activity use this concrete instance wherever it needs the child activity.
     */
    @Override
    public Activity getChildContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {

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
