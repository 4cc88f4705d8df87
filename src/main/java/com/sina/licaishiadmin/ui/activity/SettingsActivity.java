/*
 * Hosts the settings screen: once the layout is set, initView hides the action bar, tints the
 * status bar and routes every tappable row to the single onClick switch. That switch finishes the
 * screen, opens the about page, starts the dialer, opens a protocol page and reports the click, or
 * shows a confirmation dialog whose OK button runs logout. logout clears push, login, cookie,
 * draft and preference state in a fixed order and ends with LoginHandler.logout. The remaining
 * lifecycle overrides only wrap the superclass calls with NBS instrumentation hooks.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.android.uilib.util.StatusBarUtil;
import com.android.uilib.widget.MaterialDialog;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.MsgApi;
import com.sina.licaishiadmin.constants.ProtocolConstants;
import com.sina.licaishiadmin.login.LoginHandler;
import com.sina.licaishiadmin.push.NotificationService;
import com.pelredex.LcsEventClick;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishiadmin.util.ViewpointUtils;
import com.pelrezo.framework.network.volley.UIDataListener;

public class SettingsActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * _nbs_trace is a public field for the NBS instrumentation library; no code in this class
     * reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation, including layout inflation
        // and initView, falls inside the span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // initView must follow setContentView, because every findViewById in it depends on the
        // inflated activity_settings layout; an id missing from that layout would make the chained
        // setOnClickListener throw.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Left empty: nothing on this screen is reloaded.
     */
    @Override
    public void reloadData() {

    }

    private void initView() {
        // The action bar is hidden, and the layout's own iv_back view handles going back in
        // onClick.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // The status bar gets color_F74143 through immersive mode, and setPaddingSmart is then
        // applied to ll_root, the root of this layout.
        StatusBarUtil.immersive(this, ContextCompat.getColor(this, R.color.color_F74143));
        StatusBarUtil.setPaddingSmart(this, ll_root);
        // Every row shares this activity as its listener, so a new clickable view must be
        // registered here and also given a case in onClick, otherwise taps on it do nothing.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_connect).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);

        findViewById(R.id.tv_protocol_1st).setOnClickListener(this);//理财师入驻服务协议
        findViewById(R.id.tv_protocol_3rd).setOnClickListener(this);//入驻服务协议之补充协议
        findViewById(R.id.tv_protocol_4th).setOnClickListener(this);//理财师入驻审核制度
        findViewById(R.id.tv_protocol_5th).setOnClickListener(this);//隐私政策
        findViewById(R.id.tv_protocol_6th).setOnClickListener(this);//免责声明
        findViewById(R.id.tv_protocol_7th).setOnClickListener(this);//用户协议
        findViewById(R.id.tv_protocol_8th).setOnClickListener(this);//权限开启说明
    }

    @Override
    public void onClick(View v) {
        // The enter and exit hooks bracket the whole switch; every case ends in break, so
        // onClickEventExit is reached for every id, including ids that have no case.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_about:
                ActivityUtils.toNextActivity(SettingsActivity.this, AboutLcsActivity.class);
                break;
            case R.id.rl_connect:
                call();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            // Each protocol case opens its ProtocolConstants URL in the link detail page, then
            // reports a click with the shared event name and the row's title as messageTitle, so
            // reports from the seven rows differ only by that title.
            case R.id.tv_protocol_1st:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.URL_1ST);
                new LcsEventClick().eventName("我的_设置_协议列表").messageTitle("理财师入驻服务协议").report();
                break;
            case R.id.tv_protocol_3rd:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.URL_3RD);
                new LcsEventClick().eventName("我的_设置_协议列表").messageTitle("入驻服务协议之补充协议").report();
                break;
            case R.id.tv_protocol_4th:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.URL_4TH);
                new LcsEventClick().eventName("我的_设置_协议列表").messageTitle("理财师入驻审核制度").report();
                break;
            case R.id.tv_protocol_5th:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.PRIVACY_POLICY);
                new LcsEventClick().eventName("我的_设置_协议列表").messageTitle("隐私政策").report();
                break;
            case R.id.tv_protocol_6th:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.DISCLAIMER);
                new LcsEventClick().eventName("我的_设置_协议列表").messageTitle("免责声明").report();
                break;
            case R.id.tv_protocol_7th:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.USER_AGREEMENT);
                new LcsEventClick().eventName("我的_设置_协议列表").messageTitle("用户协议").report();
                break;
            case R.id.tv_protocol_8th:
                ActivityUtils.turn2LinkDetailActivity(this, ProtocolConstants.URL_8TH);
                new LcsEventClick().eventName("我的_设置_协议列表").messageTitle("权限开启说明").report();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void call() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed; FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showLogoutDialog() {
        // The dialog reference is final so both button listeners can dismiss the same instance;
        // only the positive button runs logout, and it does so before dismissing.
        final MaterialDialog materialDialog = new MaterialDialog(SettingsActivity.this);
        materialDialog.setTitle("确认退出");
        materialDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                logout();
                materialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                materialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }).setMessage(R.string.sure_logout).show();
    }

    /**
     * Every step runs synchronously, in this order, on the calling thread; the push-channel
     * request is started first and its result is never awaited, so the rest of the teardown goes
     * ahead whether or not that server call succeeds.
     */
    private void logout() {

        // 注销清除推送token
        deleteMessageChannelUser();
        // 媒体平台退出登录
        LcsUtil.storeLogoutToken(this);
        //微博登出
        AccessTokenKeeper.clear(SettingsActivity.this);
        //清空存储的用户信息
        LcsUtil.clearUserInfo(SettingsActivity.this);
        //清除微博登录存储cookie
        LcsUtil.clearWeiboCookie(SettingsActivity.this);
        //清除cookie
        LCSApp.clearCookies(SettingsActivity.this);
        //清空所有草稿
        ViewpointUtils.clearAllViewpoint(SettingsActivity.this);
        //注销个推
        PushManager.getInstance().turnOffPush(getApplicationContext());
        // After the push SDK is turned off, notifications are cancelled and the new-message
        // preference is reset to the tv_msg_girl_hint text.
        NotificationService.cancelNotify();
        LcsSharedPreferenceUtil.setNewMsgFromGril(SettingsActivity.this, getString(R.string.tv_msg_girl_hint));
        //清除初始话创建计划的ID
        LcsSharedPreferenceUtil.setUserPlanId(SettingsActivity.this, 0);
        //发送需要finish的Activity的关闭
        sendBroadcast(new Intent("com.sina.licaishi.to.finish.action"));
        // The finish broadcast just before uses an exact action string, so only receivers
        // registered for that same string are notified. LoginHandler.logout runs last, after user
        // info, cookies, drafts and the plan id have already been cleared.
        LoginHandler.logout(this);
    }


    /**
     * 删除消息推送 CID
     */
    private void deleteMessageChannelUser() {
        // 注销消息推送通道
        String cid = LcsSharedPreferenceUtil.getCID(this);
        // The CID is read from shared preferences at call time and passed with UserPageActivity's
        // simple name as the first argument. Success only writes a log line under the APNS tag,
        // and failure produces no output.
        MsgApi.deleteMessageChannelUser(UserPageActivity.class.getSimpleName(), cid, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean bModel) {
                Log.i("APNS", "succ");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to NBS and then handled normally; the result is whatever the
        // superclass returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override calls the NBS begin hook before super and the end hook after, so
        // the measured interval covers exactly the superclass work.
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
        // onStart and onStop report this class name to NBSApplicationStateMonitor before calling
        // super.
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
