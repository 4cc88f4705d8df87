package com.sina.push.spns.connection;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.HttpMessageParser;
import com.sina.push.spns.response.HttpPushMsgPacket;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.io.IOException;

/**
 * Fetches push messages over HTTP, e.g. periodically or while the socket
 * connection is unavailable.
 */
public class HttpPushTask {
    private SinaPushService mSinaPush;

    private PreferenceUtil mPref;

    private PushLogMgr mLogMgr;

    private Thread runner = null;

    private volatile boolean mIsRunning = false;

    // Set once a rejected aid has been retried; cleared by the next normal answer.
    private volatile boolean mAidRetried = false;

    // Interval between periodic HTTP push requests, in milliseconds
    private static volatile long mHttpRequestLoopInterval = 300000;

    private String mUrl = "https://api.weibo.cn/2/push/sc_get_msgs";

    private boolean startHttpConnWhenSocketUnavailable = true;

    public HttpPushTask(SinaPushService SinaPush) {
        mSinaPush = SinaPush;
        mPref = mSinaPush.getPreferenceUtil();
        mLogMgr = mSinaPush.getPushLogMgr();
        startHttpConnWhenSocketUnavailable = true;
    }
    
    /**
     * Registers the repeating alarm that triggers HTTP push requests.
     */
    public void registerHttpPushTaskAlarm() {
        // Alarm id 6 identifies the HTTP push alarm; cancelHttpPushTaskAlarm must use the same id.
        if (mSinaPush.getPushAlarmManager() != null) {
            // First alarm fires one interval from now
            long nextAlarm = SystemClock.elapsedRealtime() + mHttpRequestLoopInterval;
            mSinaPush.getPushAlarmManager().registerAlarm(6,
                    mHttpRequestLoopInterval, nextAlarm);
        }
    }

    /**
     * Cancels the HTTP push request alarm.
     */
    public void cancelHttpPushTaskAlarm() {
        if (mSinaPush.getPushAlarmManager() != null)
            mSinaPush.getPushAlarmManager().cancleAlarm(6);
    }

    /**
     * Each call spawns a new thread that performs one request and then ends.
     */
    public void startHttpPush(final int type) {
        mIsRunning = true;

        runner = new Thread(new Runnable() {

            public void run() {
                Looper.prepare();

                try {
                    request(type);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.debug("HttPPushTaskRunner ex: " + LogUtil.parseException(e));
                    mLogMgr.writeLog(String.valueOf(14),
                            HttpPushTask.class.getName(), "startHttpPush", e.getMessage());
                } finally {
                    // Reset in finally so a failed request does not leave the task marked as
                    // running.
                    mIsRunning = false;
                    runner = null;
                }

                Looper.myLooper().quit();
                Looper.loop();
            }
        });

        runner.setName("HttpPush-task");
        runner.start();
    }

    public void stopHttpPush() {
        cancelHttpPushTaskAlarm();
    }

    private void request(int type) {
        LogUtil.debug("HTTPPushTask.Request");
        Bundle params = new Bundle();
        params.putString("aid", mPref.getAid());
        params.putString("gdid", mPref.getGdid());
        params.putString("appid", mPref.getAppId());
        params.putString("gsid", mPref.getGsid());
        // The uid is sent as its decimal string form.
        params.putString("uid", String.valueOf(mPref.getUid()));
        params.putString("wm", mPref.getWM());
        params.putString("network_type", NetworkState.netStatus.name());
        params.putString("apn",
                NetworkState.getPreferApn(mSinaPush.getApplicationContext()));
        // Reason for this request, one of the TYPE_* constants
        params.putString("type", String.valueOf(type));
        params.putString("client_ua", mPref.getClient_ua());
        // Current socket connection state
        params.putString("lc_state", String.valueOf(mSinaPush
                .getPushTaskManager().getSocketConnectionState()));

        try {
            HttpPushMsgPacket result;
            String retStr = HttpManager.post(mUrl, params, mSinaPush);
            result = HttpMessageParser.parse(retStr);
            LogUtil.debug("HTTPPushTask.Rec: " + result);
            if (result != null) {
                mLogMgr.writeLog(String.valueOf(8),
                        String.valueOf(result.getResult()), NetworkState.netStatus.name());
            }
            // On success deliver the messages; if the aid was rejected, request again once
            if (result != null && result.getResult() == HttpPushTask.RESULT_NORMAL) {
                mAidRetried = false;
                if (result.getMessageCount() > 0) {
                    // The loop walks the message list itself, so messages are delivered only when
                    // getMessageCount is positive and the list is non-empty.
                    for (int i = 0; i < result.getPushMsgList().size(); i++) {
                        PushMsgPacket msgPacket = (PushMsgPacket) result.getPushMsgList().get(i);
                        mSinaPush.onPush(msgPacket);
                    }
                }

                mSinaPush.getPushTaskManager().updatePushTaskStatus(result);
            } else if (result != null && result.getResult() == HttpPushTask.RESULT_NO_AID_OR_AID_IS_INVALID
                    && !mAidRetried) {
                // Retries once at once on a new thread with the same type; while the server keeps
                // answering with this code, further requests wait for the periodic alarm.
                mAidRetried = true;
                startHttpPush(type);
            }
        } catch (IOException e) {
            mLogMgr.writeIOExLog(e, mUrl);
            mLogMgr.writeLog(String.valueOf(14),
                    HttpPushTask.class.getName(), "request", e.getMessage());
            LogUtil.error("get http push request err", e);
        } catch (PushParseException e) {
            mLogMgr.writeLog(String.valueOf(14),
                    HttpPushTask.class.getName(), "request", e.getMessage());
        }
    }

    public void setHttpRequestLoopInterval(long interval) {
        mHttpRequestLoopInterval = interval;
    }

    public long getHttpRequestLoopInterval( ) {
        return mHttpRequestLoopInterval;
    }

    public boolean isStartHttpConnWhenSocketUnavailable() {
        return startHttpConnWhenSocketUnavailable;
    }

    public void setStartHttpConnWhenSocketUnavailable(boolean startHttpConnWhenSocketUnavailable) {
        this.startHttpConnWhenSocketUnavailable = startHttpConnWhenSocketUnavailable;
    }

    /**
     * Reasons for an HTTP push request.
     */
    public static final int TYPE_MPS_FIRST_CHECK_IN = 1;

    public static final int TYPE_NETWORK_SWITCH = 2;

    public static final int TYPE_USER_SWITCH = 3;

    public static final int TYPE_TIMER_LOOP = 4;

    public static final int TYPE_SOCKET_UNAVAILABLE = 5;

    /**
     * Result codes of an HTTP push response.
     */
    public static final int RESULT_NORMAL = 0;

    public static final int RESULT_NO_AID_OR_AID_IS_INVALID = 1;

    /**
     * Whether HTTP push runs while the socket is unavailable.
     */
    public static final int FLAG_RUN_WHEN_SOCKET_UNAVAILABLE = 1;

    public static final int FLAG_CLOSE_WHEN_SOCKET_UNAVAILABLE = 0;

}
