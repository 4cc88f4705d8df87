/*
 * An ImageView that cycles through a list of drawable resource ids on a timer. setDrawables shows
 * the first frame. start schedules a background tick every mAnimationDuration milliseconds, and
 * each tick posts the frame change to the UI thread. stop cancels the timer and returns to the
 * first frame. Detaching shuts down only the executor and leaves isRunning set, so a running view
 * restarts its timer when it is attached again.
 */
package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FrameAnimationImageView extends ImageView {

    /**
     * These are resource ids in display order, and setDrawables replaces the reference rather than
     * the contents.
     */
    private ArrayList<Integer> mDrawables;

    private int mAnimationDuration;

    /**
     * Index of the next frame to show; it is changed only in the posted runnable and in stop.
     */
    private int currentIndex;

    private boolean isRunning;

    public FrameAnimationImageView(Context context) {
        super(context);
        mDrawables = new ArrayList<>();

    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawables = new ArrayList<>();
        init(attrs);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDrawables = new ArrayList<>();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null)
            return;
        if (isInEditMode())
            return;

        int size = mDrawables.size();
        if (size <= 0)
            return;

        // 显示第一帧
        setImageResource(mDrawables.get(0));
    }

    public void setDrawables(ArrayList<Integer> drawables) {
        mDrawables = drawables;
        int size = mDrawables.size();
        if (size <= 0)
            return;

        // 显示第一帧
        setImageResource(mDrawables.get(0));
    }

    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Each call creates a new executor; calling start twice without stop shuts down the first one.
     */
    public void start() {
        isRunning = true;
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // scheduleAtFixedRate rejects a period of zero or less, so setAnimationDuration must be
        // given a positive value before start or an IllegalArgumentException is thrown.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            public void run() {
                // 执行任务，修改用户界面
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick shows the current frame, advances, and wraps to 0 after the
                        // last one; with three frames the order is 0, 1, 2, 0.
                        if (currentIndex < mDrawables.size())
                            setImageResource(mDrawables.get(currentIndex));
                        currentIndex++;

                        if (currentIndex == mDrawables.size()) { //循环
                            currentIndex = 0;
                        }
                    }
                });

            }
        }, 0, mAnimationDuration, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }

        isRunning = false;
        // Resetting the index makes the next start begin again from the first frame.
        currentIndex = 0;

        if (mDrawables.size() > 0) {
            setImageResource(mDrawables.get(0));
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second executor from being created when the timer is already
        // live.
        if (isRunning && scheduledExecutorService == null)
            start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isRunning is left true here so that onAttachedToWindow can restart the animation.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }
}
