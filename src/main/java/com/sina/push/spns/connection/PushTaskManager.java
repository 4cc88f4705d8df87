/*
 * Owns one socket push task and one HTTP push task for the service and decides which of them runs.
 * Calls from the service are passed on to whichever task handles them, with null checks around the
 * socket task. An HTTP push response comes back through updatePushTaskStatus. There the server's
 * connect type starts the socket task or cancels the HTTP alarm, is saved through
 * SwitchTagManager, and the server's reconnect wait is used to reschedule the HTTP alarm. A flag
 * on the HTTP task, cleared by each handled response, decides whether a broken socket falls back
 * to an HTTP request.
 */
package com.sina.push.spns.connection;

import com.sina.push.spns.message.BusinessData;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.response.HttpPushMsgPacket;
import com.sina.push.spns.service.BusinessDataServiceMsg;
import com.sina.push.spns.service.ServiceMsg;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.util.Random;

public class PushTaskManager {

    private SinaPushService mSinaPush;

    private PreferenceUtil mPref;

    private PushLogMgr mLogMgr;

    private SocketPushTask mSocketPushTask;

    private HttpPushTask mHttpPushTask;

    public PushTaskManager(SinaPushService sp) {
        this.mSinaPush = sp;
        mPref = mSinaPush.getPreferenceUtil();
        mLogMgr = mSinaPush.getPushLogMgr();
        mSocketPushTask = new SocketPushTask(mSinaPush);

        mHttpPushTask = new HttpPushTask(mSinaPush);
        // The periodic HTTP alarm is registered at construction only when SwitchTagManager reports
        // the HTTP connection open.
        if (SwitchTagManager.getInstance(mPref).isHttpConnectionOpen()) {
            mHttpPushTask.registerHttpPushTaskAlarm();
        }
    }

    /**
     * Starts the socket push task.
     */
    public void startSocketPush() {
        if (mSocketPushTask != null) {
            mSocketPushTask.startSocketPush();
        }
    }

    public void stopSocketPush() {
        if (mSocketPushTask != null) {
            mSocketPushTask.stopSocketPush();
        }
    }

    /**
     * The stop must come first so the start begins from a stopped socket task.
     */
    public void restartSocketPush() {
        stopSocketPush();
        startSocketPush();
    }

    /**
     * Starts an HTTP push request.
     * 
     * @param type reason for the request, one of the HttpPushTask.TYPE_* constants
     */
    public void startHttpPush(int type) {
        if (mHttpPushTask != null) {
            mHttpPushTask.startHttpPush(type);
        }
    }

    public void stopHttpPush() {
        if (mHttpPushTask != null) {
            mHttpPushTask.cancelHttpPushTaskAlarm();
        }
    }

    /**
     * Falls back to HTTP push when the socket connection does not work.
     */
    public void startHttpPushIfSocketIsNotWork(long flag) {
        // Flag 1 only re-enables the fallback and sends no request, since it fails the check
        // below. Flag 0 does nothing.
        if (flag == HttpPushTask.FLAG_RUN_WHEN_SOCKET_UNAVAILABLE) {
            mHttpPushTask.setStartHttpConnWhenSocketUnavailable(true);
        }

        // Any flag of 2 or more requests HTTP push with type TYPE_SOCKET_UNAVAILABLE, but only
        // while the fallback flag is set. updatePushTaskStatus clears that flag, so requests stop
        // until a flag of 1 arrives again.
        if (flag >= 2) {
            LogUtil.debug("SocketPushTaskRunner.doesn't work，Run HttpPushTask");

            boolean flg = mHttpPushTask.isStartHttpConnWhenSocketUnavailable();
            if (flg)
                startHttpPush(HttpPushTask.TYPE_SOCKET_UNAVAILABLE);
        }
    }
    
    public void interrupteSocketRunner() {
        if (mSocketPushTask != null) {
            mSocketPushTask.interrupteSocketRunner();
        }
    }

    public boolean isSocketPushTaskRunnerRunning() {
        if (mSocketPushTask != null)
            return mSocketPushTask.isSocketPushTaskRunnerRunning();
        return false;
    }

    /**
     * Returns the socket connection state.
     * 
     * @return the state, or 0 when there is no socket task
     */
    public int getSocketConnectionState() {
        if (mSocketPushTask != null)
            return mSocketPushTask.getSocketConnectionState();
        return 0;
    }

    /**
     * Updates the push tasks according to an HTTP push response.
     * 
     * @param pushResult the parsed HTTP push response
     */
    public void updatePushTaskStatus(HttpPushMsgPacket pushResult) {
        // connectType decides which of the socket and HTTP connections run
        int connectType = pushResult.getConnectType();
        // Connect type 1 keeps the socket running and stops periodic HTTP requests. Type 2 only
        // makes sure the socket runs. Other values change no task.
        switch (connectType) {
            case 1:
                if (!isSocketPushTaskRunnerRunning())
                    startSocketPush();
                // The alarm cancelled here is registered again below if isHttpConnectionOpen
                // reports true after setConnectType.
                mHttpPushTask.cancelHttpPushTaskAlarm();
                break;
            case 2:
                if (!isSocketPushTaskRunnerRunning()) {
                    startSocketPush();
                }
                break;
            default:
                break;
        }
        SwitchTagManager.getInstance(mPref).setConnectType(connectType);
        mHttpPushTask.setStartHttpConnWhenSocketUnavailable(false);

        // Reschedule the HTTP alarm with the server's wait time plus a random offset of up to ±60 s
        if (SwitchTagManager.getInstance(mPref).isHttpConnectionOpen()) {
            // Example: a reconnect wait of 300 gives 300000 ms. An offset from -60000 to 59000 ms
            // brings it to between 240000 and 359000 ms.
            long interval = pushResult.getReconnectWait() * 1000;
            LogUtil.debug("isHttpConnectionOpen, reset HttpPushTaskAlarm interval=" + interval);
            if (interval > 0) {
                Random rand = new Random();
                // nextInt(120) yields 0 to 119, so the offset is -60 to 59 seconds.
                long var = ((rand.nextInt(120) - 60) * 1000);
                interval+=var;
                // A short wait can turn negative; for example, 30000 - 60000 = -30000. In that
                // case the previous interval and alarm are kept.
                if (interval > 0) {
                    LogUtil.debug("adjust http connection interval=" + interval + ",var=" + var);
                    mHttpPushTask.setHttpRequestLoopInterval(interval);
                    mHttpPushTask.cancelHttpPushTaskAlarm();
                    mHttpPushTask.registerHttpPushTaskAlarm();
                }
            }
        }
    }

    public void sendHeartBeat() {
        if (mSocketPushTask != null) {
            mSocketPushTask.sendHeartBeat();
        }
    }

    public void sendClickFeedBack(ClickFeedBackMessage msg) {
        if (mSocketPushTask != null) {
            mSocketPushTask.sendClickFeedBack(msg);
        }
    }

    public void sendBusinessMessage(ServiceMsg msg) {
        // Only type 6 messages are sent; they are cast to BusinessDataServiceMsg and their bytes
        // wrapped in BusinessData. Other types and null are ignored.
        if (msg != null && msg.getType() == 6) {
            if (null != mSocketPushTask) {
                BusinessDataServiceMsg bzMsg = (BusinessDataServiceMsg) msg;
                byte[] bizData = bzMsg.getBusinessData();
                BusinessData businessData = new BusinessData(bizData);
                mSocketPushTask.sendBusinessUploadMessage(businessData.getBinMessage());
            }
        }
    }

    public SocketPushTask getSocketPushTask() {
        if (mSocketPushTask != null) {
            return mSocketPushTask;
        } else {
            return null;
        }
    }
    
    public HttpPushTask getHttpPushTask() {
        if (mHttpPushTask != null) {
            return mHttpPushTask;
        } else {
            return null;
        }
    }
}
