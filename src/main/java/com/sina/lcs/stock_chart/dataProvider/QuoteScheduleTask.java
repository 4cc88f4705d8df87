/*
 * Runs repeating jobs on one background HandlerThread, keyed by category, line type and FQType.
 * Each TaskRunnable calls the listener's onScheduleExecute on that thread and then reposts itself
 * after its period. The thread is created lazily and recreated once it has quit, so startSchedule
 * works again after cancelAll. Without setListener, runs only log.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;

import java.util.HashMap;
import java.util.Map;

public class QuoteScheduleTask {

    private static final String TAG = "QuoteScheduleTask";

    private Handler handler;

    private HandlerThread handlerThread;
    private Map<String, TaskRunnable> taskMap = new HashMap<>();
    private OnQuoteScheduleTaskListener listener;

    final void setListener(OnQuoteScheduleTaskListener listener) {
        this.listener = listener;
    }

    private String getKey(String category, LineType lineType, FQType fqType) {
        // A category c, line value v and FQType constant F give the key "c_v_F".
        return category + "_" + lineType.value + "_" + fqType.name();
    }

    public void startSchedule(String category, LineType lineType, FQType fqType, long delayMillis, long intervalMillis) {
        String key = getKey(category, lineType, fqType);
        TaskRunnable taskRunnable = taskMap.get(key);
        // A new key creates a job with the given timing. An existing job is first removed from the
        // queue, so it never runs twice, and it keeps the delay and interval it was created with;
        // the values passed now are ignored.
        if (taskRunnable == null) {
            TaskRunnable runnable = new TaskRunnable(category, lineType, fqType, delayMillis, intervalMillis);
            taskMap.put(key, runnable);
            startSchedule(runnable);
        } else {
            cancelSchedule(taskRunnable);//取消定时
            startSchedule(taskRunnable);
        }
    }

    /**
     * Synchronized so that concurrent callers create only one thread. The handler is rebuilt
     * together with the thread, so it always posts to a live looper.
     */
    private synchronized void checkHandlerThread() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("QuoteTaskManager");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private void startSchedule(TaskRunnable taskRunnable) {
        if (taskRunnable != null) {
            // Called before posting, so handler is non-null on the next lines.
            checkHandlerThread();
            // Runs at once only when the delay is exactly 0. Otherwise the first run waits the
            // delay.
            if (taskRunnable.delay == 0) {
                handler.post(taskRunnable);
            } else {
                handler.postDelayed(taskRunnable, taskRunnable.delay);
            }
        }
    }

    public void cancelSchedule(String category, LineType lineType, FQType fqType) {
        String key = getKey(category, lineType, fqType);
        cancelSchedule(taskMap.get(key));
    }

    private void cancelSchedule(TaskRunnable taskRunnable) {
        // Before the first schedule the handler is null, so there is nothing to remove.
        if (handler != null && taskRunnable != null) {
            handler.removeCallbacks(taskRunnable);
        }
    }

    public void cancelAll() {
        // Entries stay in taskMap after this, so a later startSchedule with the same key reuses
        // them.
        for (TaskRunnable taskRunnable : taskMap.values()) {
            cancelSchedule(taskRunnable);
        }
        if (handlerThread != null) {
            // quit drops any messages still pending, and the next startSchedule starts a fresh
            // thread.
            handlerThread.quit();
        }
    }

    public class TaskRunnable implements Runnable {

        private String stockID;
        private LineType lineType;
        private FQType fqType;
        private long delay;
        private long period;

        public TaskRunnable(String stockID, LineType lineType, FQType fqType, long delay, long period) {
            this.stockID = stockID;
            this.lineType = lineType;
            this.fqType = fqType;
            this.delay = delay;
            this.period = period;
        }

        public TaskRunnable(String stockID, LineType lineType, FQType fqType, long delay) {
            // A period of 0 makes the job run only once.
            this(stockID, lineType, fqType, delay, 0);
        }

        public void doAction() {
            // Logs each run with its category and line value before notifying the listener.
            Log.i(TAG, String.format("=====startSchedule=====category: %s, lineType: %s", stockID, lineType.value));
            if (listener != null) {
                listener.onScheduleExecute(stockID, lineType, fqType);
            }
        }

        @Override
        public final void run() {
            //执行业务
            doAction();
            //重新加入队列
            if (period > 0 && handler != null) {
                handler.postDelayed(this, period);
            }
        }
    }

    public interface OnQuoteScheduleTaskListener {
        void onScheduleExecute(String stockID, LineType lineType, FQType fqType);
    }
}
