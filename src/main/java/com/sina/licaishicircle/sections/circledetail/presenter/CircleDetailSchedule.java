/*
 * Runs a one-second ticker on a single background thread and passes its events to a callback
 * through a Handler. It sends a poll on the first tick and every 50th tick after, and, for
 * non-admins only, one enter-popup event on the second tick. startTimeTask does nothing while the
 * ticker is running, and stopTimeTask shuts it down. time_count is never reset, so a restart
 * continues the count.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CircleDetailSchedule {
    private Handler mHandler;


    public final static int POLLING_CIRCLE = 1;
    public final static int POP_CIRCLE_ENTER = 2;
    public final static int REQUEST_CIRCLE_TALK = 3;

    private ScheduledExecutorService scheduledExecutorService;
    private int time_count = 0;
    private final boolean mIsAdmin;

    public CircleDetailSchedule(boolean isAdmin, CircleDetailListContract.OnResultCallback<Message> callback) {
        // A Handler built without a Looper argument uses the constructing thread's looper, so the
        // callback runs on that thread.
        mHandler =new StaticHandler(callback);
        mIsAdmin = isAdmin;
    }

    public static class StaticHandler extends Handler {

        private CircleDetailListContract.OnResultCallback<Message> mOnResultCallback;

        public StaticHandler(CircleDetailListContract.OnResultCallback<Message> callback) {
          this.mOnResultCallback=callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mOnResultCallback!=null){
                mOnResultCallback.onResult(msg);
            }

            super.handleMessage(msg);
        }
    }

    public void startTimeTask() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            return;
        }

        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // The first tick runs at once (delay 0), then one every second.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {

                // 每50秒轮询一次
                if (time_count % 50 == 0) {
                    mHandler.obtainMessage(POLLING_CIRCLE).sendToTarget();
                }

                // Fires only at count 1, about one second after the first start.
                if (!mIsAdmin&&time_count==1) {
                    mHandler.obtainMessage(POP_CIRCLE_ENTER).sendToTarget();
                }

                time_count++;
            }
        }, 0, 1, TimeUnit.SECONDS);
    }


    public void stopTimeTask() {
        if (scheduledExecutorService != null) {
            if (!scheduledExecutorService.isShutdown()) {
                // shutdownNow stops further ticks, and clearing the field lets startTimeTask
                // create a fresh executor.
                scheduledExecutorService.shutdownNow();
            }
            scheduledExecutorService = null;
        }
    }

}
