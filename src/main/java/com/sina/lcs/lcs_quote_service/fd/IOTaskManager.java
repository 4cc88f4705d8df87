/*
 * Arms a timeout for each outgoing WrapperIOPackage on a lazily created background HandlerThread,
 * keyed by the package's primary key. startTask posts a TaskRunnable delayed by the configured
 * connect timeout. If cancelTask removes it before it fires, nothing happens; otherwise run hands
 * the package to the OnTaskListener. clear drops every pending runnable at once.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

public class IOTaskManager {


    /**
     * Pending runnables by primary key; starting a second task with the same key replaces the
     * entry, so a later cancelTask finds only the newer runnable.
     */
    private HashMap<String, TaskRunnable> map = new HashMap<>();

    private HandlerThread handlerThread;
    private Handler handler;

    private OnTaskListener taskListener;
    private FdIOManager fdIOManager;

    public IOTaskManager(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    public void setTaskListener(OnTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * Builds a new thread and handler when none exists or the old thread has died; synchronized so
     * concurrent first calls start only one thread.
     */
    private synchronized void checkHandlerThread() {
        if (handlerThread == null || !handlerThread.isAlive()){
            handlerThread = new HandlerThread("IOPackageTask");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private TaskRunnable createTask(WrapperIOPackage wiop) {
        if (wiop != null){
            return new TaskRunnable(wiop);
        }
        return null;
    }

    public void startTask(WrapperIOPackage wiop) {
        TaskRunnable runnable = createTask(wiop);
        if (runnable != null){
            checkHandlerThread();
            // The runnable fires only after the whole timeout, so it acts as a watchdog that must
            // be cancelled once the package is answered.
            handler.postDelayed(runnable, runnable.getTimeout());
            map.put(wiop.getPrimaryKey(), runnable);
        }
    }

    public void cancelTask(WrapperIOPackage wiop) {
        if (handler != null && wiop != null){
            TaskRunnable runnable = map.get(wiop.getPrimaryKey());
            if (runnable != null){
                handler.removeCallbacks(runnable);
                map.remove(wiop.getPrimaryKey());
            }
        }
    }

    /**
     * A null handler means no task was ever started, so only the map needs clearing.
     */
    public void clear() {
        if (handler != null) {
            for (TaskRunnable runnable : map.values()) {
                handler.removeCallbacks(runnable);
            }
        }
        map.clear();
    }

    class TaskRunnable implements Runnable {
        private WrapperIOPackage ioPackage;
        private static final long DEFAULT_TIME_OUT = 20000;

        public TaskRunnable(WrapperIOPackage ioPackage) {
            this.ioPackage = ioPackage;
        }

        /**
         * Connect timeouts below 1000 ms fall back to 20000 ms: a config of 500 gives 20000, while
         * 3000 stays 3000.
         */
        public long getTimeout() {
            return fdIOManager.getConfig().getConnectTimeout() < 1000 ? DEFAULT_TIME_OUT : fdIOManager.getConfig()
                    .getConnectTimeout();
        }

        @Override
        public void run() {
            if (taskListener != null) {
                taskListener.onTaskRunner(ioPackage);
            }
        }

        public String getTaskId() {
            return ioPackage == null ? null : ioPackage.getPrimaryKey();
        }
    }

    public interface OnTaskListener {
        void onTaskRunner(WrapperIOPackage ioPackage);
    }
}
