/*
 * Runs a task repeatedly on the Looper of the constructing thread while the host is resumed:
 * resume posts a self-reposting runnable and pause removes it; an interval of zero turns both into
 * no-ops.
 */
package com.pelrezo.framework.network.httpserver;

import android.os.Handler;

/**
 * 定时刷新数据
 */
public class TimerLoaderObserver extends SimpleLifeCircleObserver {
    public interface IRun {
        public void run();
    }

    private Handler handler;
    private Runnable run;
    private final int interval;

    public TimerLoaderObserver(IRun iRun, int interval) {
        this.interval = interval;
        handler = new Handler();
        run = new Runnable() {
            @Override
            public void run() {
                iRun.run();
                // The delay starts after the task returns, so runs are spaced by interval
                // milliseconds plus the task's own duration.
                handler.postDelayed(this, interval);
            }
        };
    }

    @Override
    public void onPause() {
        stop();
    }

    @Override
    public void onResume() {
        start();
    }

    public void stop() {
        if (interval == 0) return;
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        if (interval == 0) return;
        handler.post(run);
    }
}
