/*
 * Lets a tap through to onSingleClick only when at least 500 ms have passed since the last tap it
 * passed on.
 */
package com.sina.licaishi.commonuilib.listener;

import android.view.View;

/**
 * A click listener that ignores a second tap within 500 ms of the last one it let through.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starts at 0, so the first tap always passes.
     */
    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignored taps do not reset the time, e.g. taps at 1000, 1300 and 1600 ms: the first
        // passes, the second is 300 ms late and dropped, the third is 600 ms after the first and
        // passes.
        if (now - mLastClickTime >= MIN_CLICK_INTERVAL) {
            mLastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
