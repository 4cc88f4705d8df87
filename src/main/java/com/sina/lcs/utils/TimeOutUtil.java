/*
 * Runs a timeout on a Handler. start posts a delayed check, and unless onResponse runs first, the
 * listener's onTimeOut fires after outTime milliseconds. The listener is held only weakly, so once
 * it has been collected the timeout passes with no callback.
 */
package com.sina.lcs.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeOutUtil<T> {
    private long outTime;
    private WeakReference<TimeOutListener<T>> wrTimeOutListener;
    private AtomicBoolean responded;
    private Handler handler;

    public TimeOutUtil() {
    }

    public TimeOutUtil(long lOutTime, TimeOutListener<T> listener) {
        outTime = lOutTime;
        wrTimeOutListener = new WeakReference<>(listener);
        responded = new AtomicBoolean(false);
        // new Handler() binds to the Looper of the calling thread, so the constructor must run on
        // a thread that has one, and the timeout callbacks run there.
        handler = new Handler();
    }

    public void start() {
        responded.set(false);
        // The responded flag is checked when the delay ends, so a response that arrives after
        // posting but before firing still cancels the callback.
        handler.postDelayed(() -> {
            if (responded.get()) {
                return;
            } else if (wrTimeOutListener.get() == null) {
                return;
            }
            wrTimeOutListener.get().onTimeOut();
        }, outTime);
    }

    public void start(T t) {
        responded.set(false);
        // Same as start(), but the captured value t is passed back to onTimeOut(T).
        handler.postDelayed(() -> {
            if (responded.get()) {
                return;
            } else if (wrTimeOutListener.get() == null) {
                return;
            }
            wrTimeOutListener.get().onTimeOut(t);
        }, outTime);
    }

    public void onResponse() {
        responded.set(true);
        // Removes every pending callback on this handler, including those posted by earlier start
        // calls.
        handler.removeCallbacksAndMessages(null);
    }

    public interface TimeOutListener<T> {
        void onTimeOut();

        void onTimeOut(T t);
    }
}
