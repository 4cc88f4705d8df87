/*
 * Runs a watchdog thread, started on the first onStart and stopped in onDestroy, that checks every
 * 0.5 to 1.5 seconds whether the push service is running and calls the system method's start when
 * it is not. DetectHeartThread owns that thread and a volatile running flag; startThread sets the
 * flag before starting and stopThread clears it and interrupts the sleep.
 */
package com.sina.push.spns.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sina.push.spns.PushSystemMethod;
import com.sina.push.spns.utils.SinaPushUtil;

public class PushHeartService extends Service {

    private DetectHeartThread detectHeartThread;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /* (non-Javadoc)
     * @see android.app.Service#onStart(android.content.Intent, int)
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Later onStart calls keep the existing watchdog, so repeated starts do not spawn a second
        // thread.
        if (detectHeartThread == null) {
            detectHeartThread = new DetectHeartThread();
            detectHeartThread.startThread();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("SPNS", "heart Service  ondestroy **** ");
        if (detectHeartThread != null) {
            // Nulling the field after stopping lets a later onStart build a new object, since a
            // Thread cannot be started twice.
            detectHeartThread.stopThread();
            detectHeartThread = null;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public class DetectHeartThread {
        private Thread mThread;
        private volatile boolean running;
        private final long MAX_DETECT_DUR;

        public DetectHeartThread() {
            running = false;
            MAX_DETECT_DUR = 5000L;
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (running) {
                            boolean isRuning = SinaPushUtil.isServiceRunning(getApplicationContext(),
                                    SinaPushService.class.getName());
                            if (!isRuning) {
                                Log.i("SPNSQ", "service destory ***");
                                PushSystemMethod.getInstance(getApplicationContext()).start();
                            } else {
                                Log.i("SPNS", "service is alive *******" + Thread.currentThread().getId());
                            }
                            // An interrupt during this sleep ends the loop through the catch
                            // below.
                            Thread.sleep(getRandomSleepTime());
                        }
                    } catch (InterruptedException exp) {
                        // 线程被中断，结束检测
                    }
                }
            });
        }

        public void stopThread() {
            running = false;
            mThread.interrupt();
        }

        public void startThread() {
            mThread.setName("Check-heart-state");
            running = true;
            mThread.start();
        }

        /**
         * 获取500~1500毫秒之间的随机休眠时间
         *
         * @return 休眠毫秒数
         */
        private long getRandomSleepTime() {
            // Math.random lies in [0, 1), so after truncation the result ranges from 500 to 1499.
            double mCheckSleepTime = Math.random() * 1000 + 500;
            return (long) mCheckSleepTime;
        }

    }
}
