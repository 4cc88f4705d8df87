/*
 * Lets the user prepare a video live: enter a title, pick live rooms, choose camera-only or
 * screen-recording mode, then start a normal or debug push. onCreate first clears any earlier
 * StreamingManager session, then loadPushUrl and loadData start two requests back to back that
 * fill mPushInfo and the room list. Both start buttons lead to requestLiveStart, which picks the
 * push address from mPushInfo and either hands off to CameraStreamingActivity or, after
 * float-window permission, prepares StreamingManager and waits for its start callback. On that
 * callback the screen starts FloatWindowService, posts an event and finishes.
 */
package com.sina.licaishiadmin.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.CommonDialog;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LivePusherApi;
import com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment;
import com.sina.licaishiadmin.live.FullScreenUtil;
import com.sina.licaishiadmin.live.StreamingManager;
import com.sina.licaishiadmin.live.floatwindowpermission.FloatWindowManager;
import com.sina.licaishiadmin.live.listener.OnLiveStatusListener;
import com.sina.licaishiadmin.live.model.LiveCfgRoomModel;
import com.sina.licaishiadmin.live.model.PushAddrInfo;
import com.sina.licaishiadmin.live.ui.dialog.VideoDebugInfoDialog;
import com.sina.licaishiadmin.live.ui.intermediary.LivePushCfgIntermediary;
import com.sina.licaishiadmin.live.ui.service.FloatWindowService;
import com.sina.licaishiadmin.live.util.ToastUtils;
import com.pelredex.LcsEventClick;
import com.sina.licaishiadmin.stock.util.UserUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishicircle.model.ScreenModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频直播配置页
 */

public class ScreenRecordConfigActivity extends AppCompatActivity {
    private static final String TAG = ScreenRecordConfigActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    private View mHeaderView;
    private View mFooterView;
    private RecyclerView mRecyclerView;
    private ImageView mExitIv;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private EditText mThemeEt;
    private TextView mWordNumTv;
    private SwitchCompat mSwCamera;
    private Context mContext;
    private TextView mLiveStartTv;
    private TextView mLiveDebug;
    /**
     * Room id(s) sent with a start; set directly by loadData when exactly one room comes back,
     * otherwise overwritten from the intermediary's selection by getCircleIds.
     */
    private String mCircleIds;
    private LivePushCfgIntermediary mIntermediary;
    /**
     * Stays null until loadPushUrl gets a non-empty normal push address; requestLiveStart does
     * nothing while it is null.
     */
    private PushAddrInfo mPushInfo;
    /**
     * Latest title text, updated on every edit by the text watcher and passed on as live_title and
     * in the start event.
     */
    private String mLiveTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_recording_cfg);
        mContext = this;
        //关闭不必要的直播流和释放对象
        StreamingManager.INSTANCE.removePushStatus(true);
        StreamingManager.INSTANCE.removePushStatus(false);
        StreamingManager.INSTANCE.destroy(this);
        initStatusBar();
        initView();
        initData();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initStatusBar() {
        // Lets content draw under the status bar and paints the bar red.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.red_f74143));
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_live_cfg);
        mExitIv = (ImageView) findViewById(R.id.iv_back);
        //添加头布局
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_cfg_live_head, null);
        mThemeEt = mHeaderView.findViewById(R.id.et_theme);
        mWordNumTv = (TextView) mHeaderView.findViewById(R.id.tv_word_num);
        mSwCamera = (SwitchCompat) mHeaderView.findViewById(R.id.sw_camera);
        //添加尾布局
        mFooterView = LayoutInflater.from(this).inflate(R.layout.item_cfg_live_footer, null);
        mLiveStartTv = (TextView) mFooterView.findViewById(R.id.tv_live_start);
        mLiveDebug = mFooterView.findViewById(R.id.tv_live_debug);
        // Starts disabled; the text watcher enables it once the title has at least one character.
        mLiveStartTv.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new LivePushCfgIntermediary(this);
        // The adapter is built around the intermediary and the intermediary is given the adapter
        // back, so the two reference each other.
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        //添加头尾布局
        mAdapter.addHeader(mHeaderView);
        mAdapter.addFooter(mFooterView);
        // The listener removes itself after its first call, so the camera-only notice appears at
        // most once per screen and only if the first toggle turns the switch on; toggling off
        // first drops the listener without a dialog.
        mSwCamera.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                CommonDialog dialog = new CommonDialog
                        .Builder()
                        .setContent("选择仅使用摄像头直播，开启直播后，仅会使用手机前置和后置摄像头进行直播，直播过程中不能切换直播模式")
                        .setPositive("我已知悉", v -> {
                        })
                        .create();
                dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            }
            mSwCamera.setOnCheckedChangeListener(null);
        });
    }

    private void initListener() {
        // Losing focus hides the keyboard and the cursor through hideSoftInput.
        mThemeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideSoftInput(v);
                }
            }
        });
        // Taps on the header or footer background fall through to the click listener, which hides
        // the keyboard.
        mHeaderView.setOnClickListener(mOnClickListener);
        mFooterView.setOnClickListener(mOnClickListener);
        mThemeEt.setOnClickListener(mOnClickListener);
        mExitIv.setOnClickListener(mOnClickListener);
        mLiveStartTv.setOnClickListener(mOnClickListener);
        mThemeEt.addTextChangedListener(mTextWatcherListener);
        mLiveDebug.setOnClickListener(mOnClickListener);
        // Picking a room copies its title into the theme field.
        mIntermediary.setOnItemSelected(this::setTheme);
    }

    /**
     * An empty room title keeps the current text; a non-empty one replaces it, and the text
     * watcher then updates the counter and the buttons.
     */
    private void setTheme(LiveCfgRoomModel model) {
        String liveTitle = model.getLive_title();
        if (!TextUtils.isEmpty(liveTitle)) {
            mThemeEt.setText(liveTitle);
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                // Debug start needs a room, then confirmation in VideoDebugInfoDialog before
                // requestLiveStart(true) runs.
                case R.id.tv_live_debug:
                    if (TextUtils.isEmpty(getCircleIds())) {
                        ToastUtil.showMessage("请选择要直播的直播间");
                        // This early return skips the exit call at the end of onClick, so it has
                        // to be made here.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    VideoDebugInfoDialog dialog = new VideoDebugInfoDialog();
                    dialog.setCallback(() -> {
                        requestLiveStart(true);
                        // The callback type expects a return value, so null is returned after
                        // starting the debug push.
                        return null;
                    });
                    dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                    break;
                case R.id.tv_live_start:
                    hideSoftInput(v);
                    if (!TextUtils.isEmpty(getCircleIds())) {
                        requestLiveStart(false);
                    } else {
                        ToastUtil.showMessage("请选择要直播的直播间");
                    }
                    // The entry click is reported whether or not a room was chosen.
                    new LcsEventClick().eventName("视频直播功能入口").report();
                    break;
                case R.id.iv_back:
                    hideSoftInput(v);
                    finish();
                    break;
                case R.id.ll_cfg_footer:
                case R.id.cl_cfg_head:
                    //隐藏键盘
                    hideSoftInput(v);
                    break;
                case R.id.et_theme:
                    // Tapping the field shows the cursor again; hideSoftInput hides it.
                    mThemeEt.setCursorVisible(true);
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Hides the cursor, then asks the input method to close the keyboard attached to the given
     * view's window; with no InputMethodManager only the cursor is hidden.
     */
    public void hideSoftInput(View view) {
        mThemeEt.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            IBinder windowToken = view.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initData() {
        loadPushUrl();
        loadData();
    }

    /**
     * 获取直播推流地址
     */
    private void loadPushUrl() {
        // Only a response with a non-empty normal push address is kept, so a response with just a
        // debug address leaves mPushInfo null and both starts do nothing.
        LivePusherApi.getRtmpUrl("LivePusher", LcsUtil.getLcsInfo(this).s_uid, new UIDataListener<DataWrapper<PushAddrInfo>>() {
            @Override
            public void onSuccess(DataWrapper<PushAddrInfo> dataWrapper) {
                if (dataWrapper != null && dataWrapper.data != null) {
                    if (!TextUtils.isEmpty(dataWrapper.data.getPush())) {
                        mPushInfo = dataWrapper.data;
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Every failure is shown as another device already streaming; the manager is
                // destroyed and the screen closes.
                ToastUtil.showMessage("当前有别的设备正在进行视频直播，请确认后重试");
                StreamingManager.INSTANCE.destroy(ScreenRecordConfigActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        FullScreenUtil.initNotchStatus(this);
        FullScreenUtil.initScreenHeight(this);
        // The flag defaults to true and is set false right after the guide is shown, so the guide
        // appears once for as long as the preference is kept; its callback simulates a tap on the
        // debug button.
        boolean isFirst = (Boolean) SharedPreferencesUtil.getParam(this, "key_show_guide_live_debuging", true);
        if (isFirst) {
            LiveDebugingGuideDialogFragment guideDialog = new LiveDebugingGuideDialogFragment();
            guideDialog.setLiveDebugingGuideDialogFragmentListener(() -> mLiveDebug.performClick());
            guideDialog.show(getSupportFragmentManager(), null);
            SharedPreferencesUtil.setParam(this, "key_show_guide_live_debuging", false);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取正在直播的直播间列表
     */
    private void loadData() {
        LivePusherApi.getLivingRooms("LivePusher", new UIDataListener<List<LiveCfgRoomModel>>() {
            @Override
            public void onSuccess(List<LiveCfgRoomModel> dataWrapper) {
                // The first room's title prefills the theme; one room is stored as the id
                // directly, several go to the intermediary for the user to choose, and an empty or
                // null list clears the intermediary and leaves mCircleIds unchanged.
                if (dataWrapper != null && dataWrapper.size() != 0) {
                    //设置直播直播间和标题
                    setTheme(dataWrapper.get(0));
                    if (dataWrapper.size() == 1) {
                        mCircleIds = dataWrapper.get(0).getId();
                    } else {
                        mIntermediary.refreshData(dataWrapper);
                    }
                } else {
                    mIntermediary.clear();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    private TextWatcher mTextWatcherListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the full current text, so mLiveTitle always matches the field.
            mLiveTitle = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: five characters show "5/18"; the watcher only shows the count and enforces
            // no limit here.
            mWordNumTv.setText(String.format("%d/18", s.length()));
            // Both start buttons depend only on a non-empty title; the room is checked later in
            // the click handler.
            if (s.length() > 0) {
                mLiveStartTv.setEnabled(true);
                // The debug button gets an active color when enabled and the gray resource when
                // disabled.
                mLiveDebug.setTextColor(Color.parseColor("#FF2D83E0"));
                mLiveDebug.setEnabled(true);
            } else {
                mLiveStartTv.setEnabled(false);
                mLiveDebug.setEnabled(false);
                mLiveDebug.setTextColor(getResources().getColor(R.color.gray_a5a5a5));
            }
        }
    };

    /**
     * 获取已开启的直播间 ID
     */
    private String getCircleIds() {
        // With two or more entries in the intermediary, the ids come from the user's selection.
        // Otherwise the id stored by loadData for a single room is returned, which may be null.
        if (mIntermediary.mDatas.size() >= 2) {
            mCircleIds = mIntermediary.getSelectedCircleIds();
        }
        return mCircleIds;
    }

    /**
     * 开始直播 start
     */
    private void requestLiveStart(boolean debug) {
        // No usable push address yet, so the tap is ignored without a message.
        if (mPushInfo == null) {
            return;
        }
        // The debug flag chooses between the debug and normal push addresses; an empty choice also
        // returns silently.
        String url = debug ? mPushInfo.getPush_debug() : mPushInfo.getPush();
        String uid = UserUtil.getUId(this);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Camera-only mode hands everything to CameraStreamingActivity and closes this screen;
        // welfare is sent as JSON only when the list has entries.
        if (mSwCamera.isChecked()) {
            Intent intent = new Intent(ScreenRecordConfigActivity.this, CameraStreamingActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("uid", uid);
            intent.putExtra("circle_id", getCircleIds());
            intent.putExtra("debug", debug);
            intent.putExtra("live_title", mLiveTitle);
            if (mPushInfo != null && mPushInfo.getWelfare() != null && mPushInfo.getWelfare().size() > 0) {
                intent.putExtra("welfare_list", NBSGsonInstrumentation.toJson(new Gson(), mPushInfo.getWelfare()));
            }
            startActivity(intent);
            finish();
            return;
        }

        // Screen recording needs float-window permission; when applyFloatWindow returns false
        // nothing is started.
        if (!FloatWindowManager.getInstance().applyFloatWindow(this)) {
            return;
        }

        if (mPushInfo == null) {
            return;
        }

        // The start button is locked and relabeled while preparing; failure restores its label and
        // enables it, and success waits for onLiveStart to leave the screen.
        mLiveStartTv.setEnabled(false);
        mLiveStartTv.setText("直播准备中...");
        StreamingManager.INSTANCE.prepareStreaming(this, url, uid, debug, success -> {
            // The result is handled inside runOnUiThread, so the view changes run on the main
            // thread.
            runOnUiThread(() -> {
                if (!success) {
                    ToastUtils.show("直播开启失败");
                    StreamingManager.INSTANCE.destroy(null);
                    mLiveStartTv.setText("开启直播");
                    mLiveStartTv.setEnabled(true);
                } else {
                    mLiveStartTv.setText("直播开启中...");
                }
            });
            return null;
        });
        // Once the live start is reported, the floating window service takes over with the room
        // ids, this activity's task id, the debug flag and the welfare list, and event 3001
        // carries the title and rooms before the screen finishes.
        StreamingManager.INSTANCE.addOnLiveStatusListener(new OnLiveStatusListener() {
            @Override
            public void onLiveStart() {
                runOnUiThread(() -> {
                    Intent intent = new Intent(ScreenRecordConfigActivity.this, FloatWindowService.class);
                    intent.putExtra("circle_id", getCircleIds());
                    intent.putExtra("task_id", getTaskId());
                    intent.putExtra("debug", debug);
                    intent.putExtra("welfare_list", (Serializable) mPushInfo.getWelfare());
                    startService(intent);
                    EventBus.getDefault().post(new MessageEvent(3001, new ScreenModel(debug, mLiveTitle, getCircleIds())));
                    finish();
                });
            }

            @Override
            public void onLiveStop() {
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, start and stop only wrap the super calls with NBS instrumentation hooks.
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

}
