package com.sina.licaishicircle.sections.circlelist.driver;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.MsgDriver;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.List;

/**
 * Polls the unread counts of the user's circles while a receiver is registered, and hands each
 * answer to the receivers' unReadMsg(receiver, msg).
 */
public class PollingDriver extends MsgDriver {
    /** Time between two polls. */
    static final long POLLING_INTERVAL_MS = 30 * 1000L;
    private static final String METHOD_UNREAD = "unReadMsg";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            poll();
            mHandler.postDelayed(this, POLLING_INTERVAL_MS);
        }
    };

    public PollingDriver(Context context) {
        mContext = context;
    }

    @Override
    protected void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mHandler.post(mPollTask);
    }

    @Override
    protected void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mPollTask);
    }

    private void poll() {
        // Logged-out users have no circles to count.
        if (!(mContext instanceof Activity) || !ModuleProtocolUtils.isLogin(mContext)) {
            return;
        }
        CircleApis.getUnReader(PollingDriver.class.getSimpleName(), (Activity) mContext, new UIDataListener<List<MCircleUnReadModel>>() {
            @Override
            public void onSuccess(List<MCircleUnReadModel> data) {
                if (mRunning && data != null) {
                    send(new Msg<>(METHOD_UNREAD, data));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
