/*
 * Drives the press-and-release effect of a combo button. On press, a scale animation runs from the
 * current scale down to minFactor and, because it repeats once in reverse, back to where it
 * started. On release, it reports a click and starts a countdown that moves a factor from 1 to 0
 * after a delay of one scale leg. Both animators report each frame through OnActionListener.
 * currentScale is written by the scale animator and read by onTouch to decide whether a new press
 * restarts the shrink.
 */
package com.sina.licaishi.commonuilib.gifts;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.MotionEvent;

public class ComboTouchScaleAnim {

    public interface OnActionListener {
        void onScale(float newValue);
        void onCountDownFactor(float newValue);
        void onClick();
    }


    private OnActionListener onActionListener;
    private ValueAnimator scaleAnimator, countDownAnimator;
    private AnimatorUpdateListener countDownAnimatorUpdateListener;
    private final float minFactor;
    /**
     * Holds the last value published by the scale animator. A press that arrives while it equals
     * minFactor is ignored.
     */
    private float currentScale = 1;

    public ComboTouchScaleAnim(long animDuration, float minFactor,
                               long countDownDuration, OnActionListener onActionListener) {
        this.minFactor = minFactor;
        this.onActionListener = onActionListener;
        scaleAnimator = new ValueAnimator();
        scaleAnimator.setDuration(animDuration);
        scaleAnimator.setFloatValues(1, minFactor);
        // One repeat in REVERSE mode makes each run go to minFactor and back, so a full run takes
        // twice animDuration.
        scaleAnimator.setRepeatCount(1);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentScale = (Float) animation.getAnimatedValue();
                if(onActionListener != null) onActionListener.onScale(currentScale);
            }
        });

        //一百个百分比
        countDownAnimator = new ValueAnimator();
        countDownAnimator.setDuration(countDownDuration);
        countDownAnimator.setRepeatCount(0);
        countDownAnimator.setFloatValues(1, 0);
        // The countdown listener is kept in a field so it can be detached and reattached. Calling
        // end() while it is detached moves the animator to its final 0 without that value reaching
        // onCountDownFactor.
        countDownAnimatorUpdateListener = new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(onActionListener != null) onActionListener.onCountDownFactor((Float) animation.getAnimatedValue());
            }
        };
    }

    public void onTouch(MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(currentScale == this.minFactor) return;
            countDownAnimator.removeUpdateListener(countDownAnimatorUpdateListener);
            countDownAnimator.end();
            // Ending the scale animator first lets its listener publish a final value into
            // currentScale. The new run then starts from that value, shrinks to minFactor and
            // returns to it.
            scaleAnimator.end();
            scaleAnimator.setFloatValues(currentScale, minFactor);
            scaleAnimator.start();

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if(onActionListener!=null) onActionListener.onClick();
            // The countdown waits animDuration, the length of one shrink leg of the scale run,
            // before it starts counting from 1.
            countDownAnimator.setStartDelay(scaleAnimator.getDuration());
            countDownAnimator.addUpdateListener(countDownAnimatorUpdateListener);
            countDownAnimator.start();
        }
    }

    /**
     * Restarts the countdown without a touch, in a fixed order. The listener is detached so that
     * ending a running countdown does not report 0. The countdown is then ended, and the listener
     * is reattached before the same delayed start used on release.
     */
    public void startCountingDown() {
        countDownAnimator.removeUpdateListener(countDownAnimatorUpdateListener);
        countDownAnimator.end();
        countDownAnimator.setStartDelay(scaleAnimator.getDuration());
        countDownAnimator.addUpdateListener(countDownAnimatorUpdateListener);
        countDownAnimator.start();
    }

    /**
     * end() moves each started animator to its final value, which its attached listener still
     * receives. cancelAllAnimations uses cancel() instead, leaving the values where they stopped.
     */
    public void endAllAnimations(){
        if(scaleAnimator.isStarted()) scaleAnimator.end();
        if(countDownAnimator.isStarted()) countDownAnimator.end();
    }
    public void cancelAllAnimations(){
        if(scaleAnimator.isStarted()) scaleAnimator.cancel();
        if(countDownAnimator.isStarted()) countDownAnimator.cancel();
    }
}
