/*
 * Quick publish screen: it animates in, then routes each tap to a publishing flow such as text,
 * picture, viewpoint, notice, text or video preview, video or live streaming, and most taps close
 * it once the next screen starts. The picture tap opens the image picker under request code 9, and
 * onActivityResult turns the chosen paths into a text-post screen. The text-preview and
 * live-streaming taps share one lazily created rule dialog whose accept listener is swapped before
 * each show. finish always plays a slide-out-bottom transition, and the lifecycle overrides wrap
 * their super calls in NBS tracing calls.
 */
package com.sina.licaishiadmin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.uilib.Matisse.Matisse;
import com.android.uilib.Matisse.MimeType;
import com.android.uilib.Matisse.engine.impl.GlideEngine;
import com.android.uilib.Matisse.internal.entity.CaptureStrategy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.dialog.LiveRuleNoticeDialog;
import com.sina.licaishiadmin.event.ClickStartLiveEvent;
import com.sina.licaishiadmin.live.StreamingManager;
import com.sina.licaishiadmin.live.ui.activity.ScreenRecordConfigActivity;
import com.pelredex.LcsEventClick;
import com.sina.licaishiadmin.stock.util.UserUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishicircle.sections.notice.activity.SendNoticeActivity;
import com.sina.licaishicircle.sections.notice.notice.LiveNoticeActivity2;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷发布界面
 */
public class AddViewActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private ImageView iVback;
    private LinearLayout linOne;
    private LinearLayout linTwo;
    private ImageView iv_new;
    private LinearLayout ll_live_streaming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is measured, and
        // activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_view);
        mContext = this;
        // initView must run before initAnima, because the animations are started on views that
        // initView looks up.
        initView();
        initAnima();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initAnima() {
        // Rotates the back icon from -45 degrees to upright around its own centre (pivot 0.5, 0.5
        // relative to itself) over 800 ms.
        Animation animation = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);//设置动画持续时间
       /* *
         * RepeatCount:重复的次数
         * AnimationSet.INFINITE：无限次*/

        animation.setRepeatCount(0);

        iVback.startAnimation(animation);

        // Slides the rows up from 900 px below their final place. The overshoot interpolator makes
        // them pass that place and settle back.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 900, 0);
        ta.setDuration(800);

        ta.setRepeatCount(0);
        // Waits 150 ms, so the rows start moving after the back icon has begun rotating.
        ta.setStartOffset(150);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setRepeatMode(Animation.REVERSE);

        // Both rows share one animation object, so they move together with the same offset and
        // timing.
        linOne.startAnimation(ta);
        linTwo.startAnimation(ta);
    }


    private void initView() {
        iVback = (ImageView) findViewById(R.id.ic_back);
        LinearLayout linText = (LinearLayout) findViewById(R.id.lin_text);
        LinearLayout linPicture = (LinearLayout) findViewById(R.id.lin_picture);
        LinearLayout linView = (LinearLayout) findViewById(R.id.lin_view);
        LinearLayout linNotice = (LinearLayout) findViewById(R.id.lin_notice);
        linOne = (LinearLayout) findViewById(R.id.lin_one);
        linTwo = (LinearLayout) findViewById(R.id.lin_two);
        ll_live_streaming = (LinearLayout) findViewById(R.id.ll_live_streaming);
        iv_new = (ImageView) findViewById(R.id.iv_new);
        iVback.setOnClickListener(this);
        linText.setOnClickListener(this);
        linPicture.setOnClickListener(this);
        linView.setOnClickListener(this);
        linNotice.setOnClickListener(this);
        findViewById(R.id.ll_live_word).setOnClickListener(this);
        findViewById(R.id.ll_live_video).setOnClickListener(this);
        findViewById(R.id.lin_video).setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);
        findViewById(R.id.ll_live_streaming).setOnClickListener(this);


        // The "first_video" key works as a seen-once flag: the new badge on the video entry
        // appears only while the key is absent, and storing 0 right away means it shows on this
        // first open only.
        if (!SharedPreferencesUtil.contains(this, "first_video")) {
            findViewById(R.id.ll_video_new).setVisibility(View.VISIBLE);
            SharedPreferencesUtil.setParam(this, "first_video", 0);
        }

        // INVISIBLE rather than GONE keeps the streaming entry's space, so the layout stays the
        // same with or without live permission.
        if (UserUtil.hasLiveAuth(this)) {
            ll_live_streaming.setVisibility(View.VISIBLE);
            iv_new.setVisibility(View.VISIBLE);
        } else {
            ll_live_streaming.setVisibility(View.INVISIBLE);
            iv_new.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including those right after starting the next screen, so each exit
        // slides this screen out to the bottom.
        overridePendingTransition(R.anim.activity_none_anim, R.anim.activity_out_bottom);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent();
        // Read once per tap for the tracking reports below. The notice and streaming taps do not
        // use it.
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(view.getContext());
        switch (view.getId()) {

            case R.id.ic_back://返回按键
            case R.id.fl_back:
                // Both the back icon and its surrounding frame close the screen through the normal
                // back handling, so the exit animation in finish still applies.
                onBackPressed();
                break;
            case R.id.lin_text://发布文字动态
                new LcsEventClick().eventName("快捷发布页_文字动态").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();
                intent.setClass(AddViewActivity.this, SendConditionActivity.class);
                // The published dynamic's result goes on to the main screen, which reloads the dynamics.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
                break;
            case R.id.lin_picture://发布图片动态
                new LcsEventClick().eventName("快捷发布页_图片动态").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();
                // Opens the picker for up to 3 PNG or JPEG images, with numbered selection and
                // camera capture saved through the app's file provider. This screen stays open
                // until the result comes back with request code 9.
                Matisse
                        .from(AddViewActivity.this)
                        .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                        .countable(true)
                        .maxSelectable(3)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.sina.licaishiadmin.fileProvider"))
                        .forResult(9);
                break;
            case R.id.lin_view://发布观点
                new LcsEventClick().eventName("快捷发布页_观点").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();
                // -1 is Activity.RESULT_OK. The empty intent only tells the caller that the
                // viewpoint option was chosen, and the caller decides what to open.
                setResult(-1, intent);
                finish();
                break;
            case R.id.lin_notice://发布通知
                intent.setClass(AddViewActivity.this, SendNoticeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_live_word://文字预告
                new LcsEventClick().eventName("快捷发布页_文字预告").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();


                // Showing a dialog on a finishing or destroyed window can fail. The early return
                // skips the shared onClickEventExit at the end of the method, so it is called here
                // to keep the tracing enter and exit paired.
                if (isFinishing() || isDestroyed()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The dialog is created once and reused by the streaming tap as well.
                if (liveRuleNoticeDialog == null) {
                    liveRuleNoticeDialog = new LiveRuleNoticeDialog(AddViewActivity.this);
                }
                if (liveWordListener == null) {
                    // Built only once and reused on later taps. When the user accepts the rules,
                    // it opens the preview screen with liveType 2 and closes this screen.
                    liveWordListener = () -> {
                        Intent intent1 = new Intent(AddViewActivity.this, LiveNoticeActivity2.class);
                        intent1.putExtra("liveType", 2);
                        startActivity(intent1);
                        finish();
                    };
                }
                // Dismissing first lets a repeated tap start again from a clean show instead of
                // stacking on an open dialog.
                if (liveRuleNoticeDialog.isShowing()) {
                    liveRuleNoticeDialog.dismiss();
                }
                // The listener must be set before show, because the same dialog may still hold the
                // streaming listener from an earlier tap.
                liveRuleNoticeDialog.setOnAcceptRunleListener(liveWordListener);
                liveRuleNoticeDialog.show();

                break;
            case R.id.ll_live_video://视频预告
                new LcsEventClick().eventName("快捷发布页_视频预告").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();
                // The video preview skips the rule dialog and opens the preview screen at once
                // with liveType 1.
                Intent intent1 = new Intent(AddViewActivity.this, LiveNoticeActivity2.class);
                intent1.putExtra("liveType", 1);
                startActivity(intent1);
                finish();
                break;
            case R.id.lin_video:
                // Tapping video also marks the new badge as seen and hides it, in case this is the
                // first open where it was shown.
                SharedPreferencesUtil.setParam(this, "first_video", 0);
                findViewById(R.id.ll_video_new).setVisibility(View.GONE);

                new LcsEventClick().eventName("快捷发布页_视频").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();
                Intent intentVideo = new Intent(AddViewActivity.this, PublishVideoActivity.class);
                startActivity(intentVideo);
                finish();
                break;


            case R.id.ll_live_streaming://视频直播
                new LcsEventClick().eventName("快捷发布页_开启视频直播").report();

                // A stream already running only shows a toast, and the screen stays open.
                if (StreamingManager.INSTANCE.isStreaming()) {
                    ToastUtil.showMessage("当前正在直播中，请勿重复操作");
                } else {
                    // Same guard as the text preview: no dialog on a dying window, and the tracing
                    // exit is called before returning.
                    if (isFinishing() || isDestroyed()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    if (liveRuleNoticeDialog == null) {
                        liveRuleNoticeDialog = new LiveRuleNoticeDialog(AddViewActivity.this);
                    }

                    if (liveStreamListener == null) {
                        liveStreamListener = () -> {
                            // The event is posted before the config screen starts, so subscribers
                            // hear of the start request first.
                            EventBus.getDefault().post(new ClickStartLiveEvent());
                            startActivity(new Intent(AddViewActivity.this, ScreenRecordConfigActivity.class));
                            finish();
                        };
                    }

                    if (liveRuleNoticeDialog.isShowing()) {
                        liveRuleNoticeDialog.dismiss();
                    }
                    // Swaps in the streaming action on the shared dialog, replacing any
                    // text-preview listener set earlier.
                    liveRuleNoticeDialog.setOnAcceptRunleListener(liveStreamListener);
                    liveRuleNoticeDialog.show();
                }


                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Lazily created in onClick and shared by the text-preview and streaming taps. onDestroy
     * releases it.
     */
    private LiveRuleNoticeDialog liveRuleNoticeDialog;
    /**
     * Each accept action is built once and kept, so repeated taps reuse the same lambda.
     */
    private LiveRuleNoticeDialog.OnAcceptRuleListener liveWordListener;
    private LiveRuleNoticeDialog.OnAcceptRuleListener liveStreamListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 9 is handled. A cancelled pick leaves this
        // screen open.
        if (resultCode == RESULT_OK && requestCode == 9) {
            ArrayList<String> listUrl = new ArrayList<String>();
            try {
                // The paths are copied into an ArrayList so that they can be put into the intent
                // under "listUrl".
                listUrl.addAll(Matisse.obtainPathResult(data));
                Intent intent = new Intent();
                intent.setClass(AddViewActivity.this, SendConditionActivity.class);
                intent.putExtra("listUrl", listUrl);
                // FORWARD_RESULT hands the text screen's result to whoever started this screen,
                // since this screen finishes right away.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveRuleNoticeDialog != null) {
            // Clearing the listener first means a late accept does nothing, and neither the dialog
            // nor its lambdas keep a hold on this finished screen.
            liveRuleNoticeDialog.setOnAcceptRunleListener(null);
            liveRuleNoticeDialog.dismiss();
            liveRuleNoticeDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported for tracing, then handled by the default behaviour, so back still
        // closes the screen.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with a begin and end tracing call, so
        // the measured span covers only the framework work.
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
        // The started and stopped notices let the tracing monitor know when this screen enters and
        // leaves the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
