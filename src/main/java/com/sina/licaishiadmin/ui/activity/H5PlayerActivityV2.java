/*
 * Plays one video full screen in a BaseVideoView added at runtime, taking the URL and title from
 * the "video_url" and "video_title" intent extras. onCreate builds the view, and initVideo
 * attaches the listeners, sets up a receiver group with a gesture cover and flags, sets the data
 * source and starts playback. userPause remembers a pause the user asked for, so onResume will not
 * undo it. isLandscape follows configuration changes and decides whether back or the rotate event
 * returns to portrait or leaves. onPause pauses or stops playback, onResume resumes or replays it,
 * and onDestroy releases it.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;

/**
 * props: 需要传入属性，video的 title和 url
 */
public class H5PlayerActivityV2 extends AppCompatActivity implements OnPlayerEventListener {

    public NBSTraceUnit _nbs_trace;
    private BaseVideoView videoView;
    private FrameLayout player_root;
    private ReceiverGroup mReceiverGroup;
    private String test_url = "https://mov.bn.netease.com/open-movie/nos/mp4/2016/06/22/SBP8G92E3_hd.mp4";
    private String test_title = "他们都达不到我们的高度，妄想能copy到我们的招数";
    /**
     * Set by the assist pause event and cleared when playback starts. onResume reads it to decide
     * whether to resume.
     */
    private boolean userPause;

    /**
     * Starts as true in onCreate and is then updated only by onConfigurationChanged.
     */
    private boolean isLandscape;
    private OnVideoViewEventHandler mOnEventAssistHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            // The base handler runs first, and the cases below add this screen's own handling.
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case -100: //返回
                    finish();
                    break;
                case -66001: //暂停
                    userPause = true;
                    break;
                case -111: //停止
                    videoView.stop();
                    break;
                case -106: //重播
                    videoView.rePlay(0);
                    break;
                case -104: //旋转屏幕
                    // Only requests the new orientation. isLandscape itself changes later, in
                    // onConfigurationChanged.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    };

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // 所有的播放器事件回调都会回调到这里
        switch (eventCode) {
            case -99006: //开始播放
                // Clearing the flag here means the next onResume resumes playback instead of
                // leaving it paused.
                userPause = false;
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alivc_layout_webview);
        player_root = findViewById(R.id.video_view);
        player_root.setKeepScreenOn(true);

        // The view must exist before initVideo, which attaches listeners and the receiver group to
        // it.
        videoView = new BaseVideoView(getContext());
        initVideo();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        player_root.addView(videoView, layoutParams);
        // Set to true whatever the current orientation is. Until a configuration change corrects
        // it, back and rotate act as if in landscape.
        isLandscape = true;
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initVideo() {
        videoView.setOnPlayerEventListener(this);
        videoView.setEventHandler(mOnEventAssistHandler);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getContext());
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        // These values go into the group's shared store before the group is attached, so receivers
        // see them when they are added.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);//需要关闭流量提示
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true); //需要顶部栏
        videoView.setReceiverGroup(mReceiverGroup); //将接收器放进去
        // The source is set before start(), so playback begins with this URL and title.
        videoView.setDataSource(getDataSource());
        videoView.start();
    }


    private DataSource getDataSource() {
        DataSource dataSource = new DataSource();
        if (getIntent() != null) {
            // When an extra is absent, getStringExtra returns null and that null is passed into
            // the data source.
            String videoUrl = getIntent().getStringExtra("video_url");
            String videoTitle = getIntent().getStringExtra("video_title");
            dataSource.setData(videoUrl);
            dataSource.setTitle(videoTitle);
        }
        return dataSource;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // Stores this preference as true on every resume, before super runs.
        LcsSharedPreferenceUtil.saveBoolean(this, "H5NativePlayer", true);
        super.onResume();

        // A paused or playing video resumes unless the user paused it. Any other state restarts
        // from position 0.
        if (videoView.isInPlaybackState()) {
            if (!userPause) {
                videoView.resume();
            }
        } else {
            videoView.rePlay(0);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Errors from pause or stop are only printed, so leaving the screen never fails here.
        try {
            if (videoView.isInPlaybackState()) {
                videoView.pause();
            } else {
                videoView.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // While in landscape, back rotates to portrait and stays. A second back press, once
        // isLandscape is false, leaves the screen.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after super.onDestroy(). Unlike onPause, there is no try/catch here.
        videoView.stopPlayback();
    }

    private Context getContext() {
        return this;
    }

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
}
