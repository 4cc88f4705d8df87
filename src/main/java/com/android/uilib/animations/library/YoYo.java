/*
 * Configure first, then play: duration and repeat only affect a later playOn. playOn builds a new
 * Animator on each call, so one YoYo can play on several views independently.
 */
package com.android.uilib.animations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Plays a {@link Techniques} animation on a view: {@code YoYo.with(technique).playOn(view)}.
 * The returned {@link YoYoString} lets the caller check and stop it.
 */
public class YoYo {

    private final Techniques technique;
    /**
     * Milliseconds per run, 1000 by default.
     */
    private long duration = 1000;
    private int repeatTimes = 0;

    private YoYo(Techniques technique) {
        this.technique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * How many times the animation plays again after the first run.
     */
    public YoYo repeat(int times) {
        this.repeatTimes = times;
        return this;
    }

    public YoYoString playOn(final View target) {
        final Animator animator = technique.create(target);
        animator.setDuration(duration);
        // Repeats restart the same Animator from its end callback. With repeat(2) it plays three
        // times: the ends with played at 0 and 1 restart it, and the end with played at 2 does
        // not.
        if (repeatTimes > 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                private int played;
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled && played++ < repeatTimes) {
                        animation.start();
                    }
                }
            });
        }
        animator.start();
        return new YoYoString(animator, target);
    }

    public static final class YoYoString {

        private final Animator animator;
        private final View target;

        private YoYoString(Animator animator, View target) {
            this.animator = animator;
            this.target = target;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        /**
         * Cancels the animation; with reset the view goes back to where it was.
         */
        public void stop(boolean reset) {
            animator.cancel();
            if (reset) {
                // Resets both properties that the Techniques use, so a view animated elsewhere on
                // these properties loses that state too.
                target.setTranslationX(0f);
                target.setAlpha(1f);
            }
        }
    }
}
