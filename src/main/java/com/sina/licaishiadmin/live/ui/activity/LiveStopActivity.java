/*
 * Shows the end-of-live screen: a headline chosen by the debug extra, the elapsed time since the
 * static startTime formatted as HH:MM:SS, and an exit button that returns to the main activity.
 * startTime is read once and reset to 0, so the duration is consumed by the first screen that
 * shows it. Leaving the screen clears the live start time kept by LcsUtil. The lifecycle overrides
 * only wrap the super calls with NBS instrumentation hooks.
 */
package com.sina.licaishiadmin.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.util.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;

import java.util.Locale;

/**
 * 视频直播结束
 */
public class LiveStopActivity extends AppCompatActivity {
    private static final String TAG = LiveStopActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;

    private TextView mExitTv;
    private TextView mTimeTv;
    private Context mContext;

    /**
     * Static, so every instance reads the same value; compared with System.currentTimeMillis(), so
     * it is in milliseconds, and 0 means no start was recorded.
     */
    public static long startTime = 0;//开始时间
    private boolean debug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_stop);
        mContext = getApplicationContext();
        Intent intent = getIntent();
        // A missing extra defaults to false, so the normal "live ended" headline is shown.
        debug = intent.getBooleanExtra("debug", false);
        initStatusBar();
        initView();
        initData();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    private void initView() {
        mExitTv = (TextView) findViewById(R.id.tv_exit);
        mTimeTv = (TextView) findViewById(R.id.tv_live_time);
        TextView liveStopTv = (TextView) findViewById(R.id.tv_live_stop);
        liveStopTv.setText(debug ? "直播调试已结束" : "直播已结束");
    }

    private void initListener() {
        mExitTv.setOnClickListener(mOnClickListener);
    }

    private void initData() {
        setLiveTime();
    }

    private void setLiveTime() {
        String liveTimeStr = getLiveTime();
        mTimeTv.setText(String.format("直播时长：%s", liveTimeStr));
    }

    /**
     * 计算直播时常
     */
    private String getLiveTime() {
        // Copy the shared value and then clear it, so a second visit computes from 0 and shows
        // "00:00" (two fields, not three).
        long startTime = LiveStopActivity.this.startTime;
        LiveStopActivity.this.startTime = 0;
        if (startTime == 0) {
            return "00:00";
        } else {
            // Example: a start 3725 s ago gives hours 3725/3600 = 1, minutes (3725 % 3600)/60 = 2,
            // seconds 3725 % 60 = 5, so "01:02:05". If the clock is behind startTime, duration is
            // negative, all three guards fail and "00:00:00" is returned.
            int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
            int hours = 0, minutes = 0, seconds = 0;

            if (duration > 3600) {
                hours = duration / 3600;
            }

            if (duration > 60) {
                minutes = (duration % 3600) / 60;
            }

            if (duration > 0) {
                seconds = duration % 60;
            }

            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The enter and exit instrumentation calls bracket the whole switch, so any new case
            // must not return early without calling onClickEventExit.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_exit:
                    // Finishing after the jump takes this screen off the back stack, so Back does
                    // not come back to it.
                    ActivityUtils.turn2MainActivity(LiveStopActivity.this, 0);
                    finish();
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored live start time whenever this screen is destroyed, whether by the exit
        // button or by Back.
        LcsUtil.removeLiveTimeStart(mContext);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
		return super.onKeyDown(keyCode,event);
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

}
