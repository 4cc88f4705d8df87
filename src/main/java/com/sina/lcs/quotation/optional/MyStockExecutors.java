/*
 * Holds one process-wide set of executors: a single thread for disk work, a three-thread pool
 * returned by both commonIO and netWorkIO, a scheduler with five core threads, and a main-thread
 * executor that posts to a Handler on the main Looper. getInstance creates the set lazily,
 * checking the instance before and after taking a static lock. Each factory names its threads as
 * prefix, running count and "Thread", so the second fixed-pool thread is fixed-2-Thread.
 */
package com.sina.lcs.quotation.optional;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public class MyStockExecutors {
    private static MyStockExecutors instance;
    private static Object object = new Object();
    private final Executor mDiskIO;
    private final Executor mNetworkIO;
    private final Executor mMainThread;
    private final ScheduledThreadPoolExecutor schedule;

    public static MyStockExecutors getInstance() {
        if (instance == null) {
            synchronized (object) {
                if (instance == null) {
                    instance = new MyStockExecutors();
                }
            }
        }
        return instance;
    }

    private MyStockExecutors() {

        mDiskIO = Executors.newSingleThreadExecutor(new MyThreadFactory("single"));
        mNetworkIO = Executors.newFixedThreadPool(3, new MyThreadFactory("fixed"));
        mMainThread = new MyStockExecutors.MainThreadExecutor();

        // AbortPolicy makes a rejected task throw RejectedExecutionException, for example when
        // work is submitted after the scheduler is shut down.
        schedule = new ScheduledThreadPoolExecutor(5,new MyThreadFactory("sc"),new ThreadPoolExecutor.AbortPolicy());
    }

    public Executor diskIO() {
        return mDiskIO;
    }

    public ScheduledThreadPoolExecutor schedule(){
        return schedule;
    }

    public Executor mainThread() {
        return mMainThread;
    }

    public Executor commonIO() {
        return mNetworkIO;
    }

    public Executor netWorkIO(){
        return mNetworkIO;
    }

    private static class MainThreadExecutor implements Executor {

        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post only queues the runnable on the main Looper, so execute returns before the
            // command runs.
            mainThreadHandler.post(command);
        }
    }

    class MyThreadFactory implements ThreadFactory {

        /**
         * Each factory instance keeps its own counter, so thread numbers start at 1 in every pool.
         */
        private int count = 0;
        private final String name;

        MyThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            count++;
            return new Thread(r, name + "-" + count +"-" + "Thread");
        }
    }
}
