/*
 * Reports the device's aid to a Weibo push endpoint over HTTPS on a background thread and records
 * in preferences whether a report is still pending. isAidNeedReport compares a new aid with the
 * stored one and, when it differs, stores it along with the need-report flag. reportAid then posts
 * the stored aid, app id, ua and gdid, retrying on failure. After the last failed attempt it
 * restarts the socket push through the service's task manager. One shared instance is created
 * lazily from the first SinaPushService passed in.
 */
package com.sina.push.spns.connection;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.parser.ResponseDataParser;
import com.sina.push.spns.response.AidReportResult;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.io.IOException;

public class AidReport {

    /**
     * Created on the first getInstance call and reused for the process afterwards.
     */
    private static AidReport instance;

    private SinaPushService mSinaPush;

    private Thread runner = null;

    private PreferenceUtil mPref;

    private PushLogMgr mLogMgr;

    /**
     * Set to true by reportAid before its thread starts and cleared in that thread's finally
     * block; it is volatile so other threads see the change.
     */
    private volatile boolean mIsRunning = false;

    private String mUrl = "https://api.weibo.cn/2/push/update.php";

    /**
     * Together with INTERVAL this allows at most 3 posts, with a 20 000 ms sleep after each failed
     * one that is not the last.
     */
    private final int MAX_RETRY_TIMES = 3;
    
    private final long INTERVAL = 20000;

    private final long MAX_INTERVAL = 600000;

    private AidReport(SinaPushService sp) {
        mSinaPush = sp;
        mPref = mSinaPush.getPreferenceUtil();
        mLogMgr = mSinaPush.getPushLogMgr();
    }

    /**
     * Only the service passed on the first call is kept; the sp argument of every later call is
     * ignored.
     */
    public static synchronized AidReport getInstance(SinaPushService sp) {
        if (instance == null) {
            instance = new AidReport(sp);
        }
        return instance;
    }

    /**
     * Returns true only for a non-empty aid that differs from the stored one, and stores the
     * need-report flag and the new aid before returning, so the next reportAid sends it. A null or
     * empty aid returns false and leaves preferences untouched.
     */
    public boolean isAidNeedReport(String aid) {
        if (TextUtils.isEmpty(aid)) {
            return false;
        }
        String lastAid = mPref.getAid();
        if (!lastAid.equals(aid)) {
            mPref.setNeedReportAid(FLAG_NEED_REPORT_AID);
            mPref.setAid(aid);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call starts a new thread, and the request parameters are read from preferences inside
     * that thread, so it sends whatever aid is stored at that moment.
     */
    public void reportAid() {

        mIsRunning = true;

        runner = new Thread(new Runnable() {

            public void run() {
                // A Looper is prepared for this thread, and it is quit before the loop at the end
                // so the thread ends after the report finishes.
                Looper.prepare();

                try {
                    LogUtil.debug("report aid Start : " + mPref.getClient_ua());
                    Bundle params = new Bundle();
                    params.putString("app_id", mPref.getAppId());
                    params.putString("device_key", mPref.getAid());
                    params.putString("ua", mPref.getClient_ua());
                    params.putString("gdid", mPref.getGdid());

                    params.putString("of", "json");

                    int retryTimes = 0;
                    // Worked trace with IOExceptions: attempt 1 fails, retryTimes becomes 1, then
                    // a sleep; attempt 2 fails, retryTimes becomes 2, then a sleep; attempt 3
                    // fails, retryTimes becomes 3 and the exception is rethrown. A success breaks
                    // out without sleeping.
                    while (true) {
                        if (retryTimes >= MAX_RETRY_TIMES) {
                            break;
                        }

                        LogUtil.debug("report aid mRetryTimes :" + retryTimes);
                        try {
                            String retStr = HttpManager.post(mUrl, params, mSinaPush);
                            // A response that checkResponse rejects raises one of the exceptions
                            // caught below, so it counts as a failed attempt.
                            ResponseDataParser.checkResponse(retStr);
                            AidReportResult result = ResponseDataParser.parseAidReportResult(retStr);
                            LogUtil.debug("report aid retStr:" + retStr);
                            LogUtil.debug("report aid result: " + result.toString());
                            if (result != null && result instanceof AidReportResult) {
                                AidReportResult aidRepon = (AidReportResult) result;
                                // The result code is compared as a string with "0". A match clears
                                // the need-report flag so the report is not repeated.
                                if (aidRepon.getResult().equals(RESULT_NORMAL)) {
                                    mPref.setNeedReportAid(FLAG_NOT_NEED_REPORT_AID);
                                    LogUtil.debug("report aid success!");
                                    mLogMgr.writeLog(String.valueOf(2),
                                            mPref.getAid(), mPref.getGdid());
                                    break;
                                } else {
                                    mLogMgr.writeLog(String.valueOf(10),
                                            "report aid fail !", "receive result : " + result);
                                    LogUtil.debug("report aid fail! Result = "
                                            + aidRepon.getResult());
                                    retryTimes++;
                                }
                            }
                            // After the third non-normal result, this plain Exception skips the
                            // retry loop and goes to the outer catch, which restarts the socket
                            // push.
                            if (retryTimes >= MAX_RETRY_TIMES) {
                                throw new Exception();
                            }
                        } catch (IOException e) {
                            retryTimes++;
                            if (retryTimes >= MAX_RETRY_TIMES) {
                                throw e;
                            }
                            mLogMgr.writeIOExLog(e, mUrl);
                            LogUtil.error("report aid err", e);
                        } catch (PushParseException e) {
                            retryTimes++;
                            if (retryTimes >= MAX_RETRY_TIMES) {
                                throw e;
                            }
                            mLogMgr.writeLog(String.valueOf(14),
                                    AidReport.class.getName(), "reportAid", e.getMessage());
                            LogUtil.error("report aid err", e);
                        } catch (PushApiException e) {
                            retryTimes++;
                            if (retryTimes >= MAX_RETRY_TIMES) {
                                throw e;
                            }
                            mLogMgr.writeLog(String.valueOf(14),
                                    AidReport.class.getName(), "reportAid", e.getMessage());
                            LogUtil.error("report aid err", e);
                        }
                        Thread.sleep(INTERVAL);
                    }

                } catch (Exception e) {
                    // Reached when retries run out or when any other exception escapes, including
                    // an InterruptedException from the sleep. The socket push is restarted only
                    // when the service has a task manager.
                    LogUtil.debug("report aid reStart Push!");
                    if (mSinaPush.getPushTaskManager() != null) {
                        mSinaPush.getPushTaskManager().restartSocketPush();
                    }
                } finally {
                    mIsRunning = false;
                    runner = null;
                }

                Looper.myLooper().quit();
                Looper.loop();
            }
        });

        runner.setName("aid report-thread");
        runner.start();

    }

    /**
     * Values written with setNeedReportAid: "1" when a new aid is stored and "0" after a
     * successful report.
     */
    public static final String FLAG_NOT_NEED_REPORT_AID = "0";

    public static final String FLAG_NEED_REPORT_AID = "1";

    public static final String RESULT_NORMAL = "0";
}
