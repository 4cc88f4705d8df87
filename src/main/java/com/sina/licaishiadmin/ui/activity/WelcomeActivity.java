/*
 * Splash screen that gates entry to the app. It requests phone-state, storage, camera and
 * microphone permissions through RxPermissions, then shows the protocols dialog until the user
 * accepts it, then routes the user onward. On first launch the route is the guide; with no stored
 * OAuth token it is the login chooser. Otherwise user info is fetched one second later and the
 * user goes to MainActivity on success, LcsVerifyActivity on error code -1002, or the login
 * chooser on any other failure. Each route finishes this activity, so Back does not return to the
 * splash.
 */
package com.sina.licaishiadmin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.licaishi.commonuilib.dialog.MonicaDialog;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishiadmin.live.FullScreenUtil;
import com.sina.licaishiadmin.ui.dialog.LcsLoginProtocolsDialog;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.EventTrack;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述：启动页
 */
public class WelcomeActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that layout inflation and the permission request
        // fall between startTracing and activityCreateEndIns at the end of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initStatusBar();
        //6.0以上权限判断
        new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits true only when every requested permission is
                        // granted, so a single denial closes the splash without routing anywhere.
                        if (aBoolean) {
                            // A true result means the protocols dialog is now showing and routing
                            // waits for its confirm button; returning here keeps the user from
                            // being routed twice.
                            if (showRuleDialog()) {
                                return;
                            }
                            turn2MainActionBarActivity();
                        } else {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the request itself fails, the user sees a toast and the activity
                        // closes, just as it does on a denial.
                        ToastUtil.showMessage("申请权限失败");
                        Log.i(TAG, throwable.getMessage());
                        finish();
                    }
                });
        // These calls do not depend on the permission result and run whether or not the user
        // grants access.
        EventTrack.setChannelSource(this, "admin_android");
        EventTrack.sensorEventInitPubParams();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 沉浸式状态栏
     */
    private void initStatusBar() {
        // The layout-fullscreen flag lets the content draw under the status bar, and the bar is
        // tinted with the translucent colour so the splash layout shows through it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.translucent));
    }

    /**
     * Returns false when the stored dialog version already equals "2", which is written only on
     * confirm. Otherwise it shows the protocols dialog and returns true, so the caller leaves
     * routing to the confirm callback.
     */
    private boolean showRuleDialog() {
        if (TextUtils.equals(LcsSharedPreferenceUtil.lastDisplayedPermissionDialogVersion(this), "2")) {
            return false;
        }
        LcsLoginProtocolsDialog loginProtocolsDialog = LcsLoginProtocolsDialog.Companion.newInstance(getSupportFragmentManager());
        loginProtocolsDialog.show(getSupportFragmentManager(), "LcsLoginProtocolsDialog");
        loginProtocolsDialog.setClickCallback(new DialogUtil.DialogCallBack() {
            @Override
            public void onConfirm(View view) {
                loginProtocolsDialog.dismiss();
                // Storing "2" here is what lets later launches skip the dialog. Cancelling never
                // writes it, so the dialog comes back on the next launch.
                LcsSharedPreferenceUtil.updateDisplayedPermissionDialogVersion(view.getContext(), "2");
                turn2MainActionBarActivity();
            }

            @Override
            public void onCancel(View view) {
                loginProtocolsDialog.dismiss();
                // On cancel, a non-cancelable warning appears, and its only button reopens the
                // protocols dialog. The user therefore cannot get past the splash without
                // confirming.
                MonicaDialog monicaDialog = new MonicaDialog(WelcomeActivity.this, "温馨提示", "", "拒绝授权，将无法使用该产品", "确定");
                monicaDialog.setCancelable(false);
                monicaDialog.show();
                monicaDialog.getBtnLeft().setTextColor(Color.parseColor("#F74143"));
                monicaDialog.setOnClickLeftBtnListener(view1 -> {
                    LcsReporter.report(new LcsEventClick().eventName("隐私声明拒绝弹窗_确认"));
                    monicaDialog.dismiss();
                    if (loginProtocolsDialog != null) {
                        loginProtocolsDialog.show(getSupportFragmentManager(), "LcsLoginProtocolsDialog");
                    } else {
                        showRuleDialog();
                    }
                });
            }
        });
        return true;
    }

    private void turn2MainActionBarActivity() {
        // 第一次启动先看新手引导（GuideActivity），看完（GuideFragment4 记下已看）回到这里
        if (!LcsSharedPreferenceUtil.getGuidePageShow(this)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        String token = LcsUtil.getOauthToken(this);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginSelectActivity.class));
            finish();
        } else {
            // getUserInfo runs 1000 ms later through a Handler on this thread, so the splash stays
            // on screen until the user-info request answers.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getUserInfo();
                }
            }, 1000);
        }
        //保存启动时间
        String firstUseTime = LcsUtil.getFirstUseTime(this);
        // The time is written only when none is stored, so it keeps the first qualifying launch in
        // "yyyy-MM-dd HH:mm:ss" form. Later launches leave it unchanged.
        if (firstUseTime == null) {
            LcsUtil.setFirstUseTime(this, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
    }

    private void turn2MainActivity() {
        ActivityUtils.toNextActivityAndFinish(this, MainActivity.class);
    }

    private void getUserInfo() {
        // The request is tagged with this class's simple name. Success ignores the returned model
        // and only moves on to MainActivity.
        UserApi.getUserInfo(WelcomeActivity.class.getSimpleName(), new UIDataListener<MLcsModel>() {
            @Override
            public void onSuccess(MLcsModel callbackData) {
                turn2MainActivity();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == -1002) {  // 没有权限
                    showGoLcsDialog();
                } else {
                    ToastUtil.showMessage(WelcomeActivity.this, msg);
                    // Any failure code other than -1002 shows the server message and sends the
                    // user back to the login chooser.
                    startActivity(new Intent(WelcomeActivity.this, LoginSelectActivity.class));
                    finish();
                }
            }
        });
    }

    private void showGoLcsDialog() {
        // Reached only for error code -1002. It opens LcsVerifyActivity and finishes the splash.
        ActivityUtils.toNextActivityAndFinish(this, LcsVerifyActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The notch status is re-read on every resume, after super.onResume.
        FullScreenUtil.initNotchStatus(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
