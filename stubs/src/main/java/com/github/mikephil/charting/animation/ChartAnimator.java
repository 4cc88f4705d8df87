// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/** Animates the phases (0..1) by which renderers scale x counts and y values. */
public class ChartAnimator {
    private ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateX(int durationMillis) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        a.setDuration(durationMillis);
        if (mListener != null) a.addUpdateListener(mListener);
        a.start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        a.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        a.setDuration(durationMillis);
        if (mListener != null) a.addUpdateListener(mListener);
        a.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // Both animators get the update listener, so it can fire twice per frame; the library
        // attaches it only to the longer of the two.
        animateX(durationMillisX);
        animateY(durationMillisY);
    }

    public float getPhaseY() { return mPhaseY; }
    public void setPhaseY(float phase) { mPhaseY = Math.max(0f, Math.min(1f, phase)); }
    public float getPhaseX() { return mPhaseX; }
    public void setPhaseX(float phase) { mPhaseX = Math.max(0f, Math.min(1f, phase)); }
}
