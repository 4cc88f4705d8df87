/*
 * Draws a filled base circle with an optional centred label. A second circle of the same colour
 * grows from the lower to the higher radius while fading from the start alpha to 0, and this
 * repeats every two seconds to give a pulse. init builds a BreatheAnim whose two ValueAnimators
 * report radius and alpha through a listener; the view stores them and invalidates, and onDraw
 * reads them. Callers call init and then start the animation through getBreatheAnim; until updates
 * arrive, the pulse circle has radius 0 and alpha 0.
 */
package com.sina.lcs.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class BreatheView extends View {
    private Paint mPaint;
    private int circleColor = Color.BLUE;
    private String text;
    private int textColor = Color.WHITE;
    private int textSize;
    private int circleRadius = 15;
    private int radius;
    private int alpha;
    private BreatheAnim breatheAnim;

    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Calling init again stops and drops the previous animation, so only one animator pair drives
     * the view; the new one is not started.
     */
    public void init(int color, int lowerRadius, int highterRadius) {
        circleColor = color;
        circleRadius = lowerRadius;
        if (breatheAnim != null) {
            breatheAnim.stop();
            breatheAnim = null;
        }

        breatheAnim = new BreatheAnim(lowerRadius, highterRadius, 255, (radius, alpha) -> {
            this.radius = radius;
            this.alpha = alpha;
            invalidate();
        });
    }

    public BreatheAnim getBreatheAnim() {
        return breatheAnim;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setAlpha(255);
        mPaint.setColor(circleColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The base circle uses the fixed lower radius, so it stays still under the pulse.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, circleRadius, mPaint);

        // Only alpha changes here, so the pulse keeps circleColor; once radius exceeds
        // circleRadius, it shows as a fading ring around the base circle.
        mPaint.setAlpha(alpha);

        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, mPaint);

        if (!TextUtils.isEmpty(text)) {
            mPaint.setAlpha(255);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(textSize);
            mPaint.setColor(textColor);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // ascent is negative, so descent - ascent is the text height. Adding height/2 -
            // descent to the centre y puts the text's vertical middle on the centre; with ascent
            // -30 and descent 8, the height is 38 and the baseline is centre + 11.
            float self_height = metrics.descent - metrics.ascent;
            float baseline = self_height / 2 - metrics.descent;
            // Shifting left by half the measured width centres the text horizontally.
            canvas.drawText(text, (getWidth() >> 1) - mPaint.measureText(text) / 2, (getHeight() >> 1) + baseline, mPaint);
        }
    }

    public static class BreatheAnim {
        private ValueAnimator radiusAnimator, alphaAnimator;

        private int radius;
        private int alpha;
        private States states = null;

        /**
         * Two separate animators run side by side over 2000 ms each: radius goes from lowerRadius
         * to highterRadius and alpha from highterAlpha to 0, and both restart on each repeat. Each
         * update stores its own value and passes the latest radius and alpha to the listener, so
         * the listener is called once for each animator's update.
         */
        public BreatheAnim(int lowerRadius, int highterRadius, int highterAlpha, InvalidListener l) {
            this.radius = highterRadius;
            this.alpha = highterAlpha;
            radiusAnimator = ValueAnimator.ofInt(lowerRadius, highterRadius);
            radiusAnimator.setDuration(2000);
            radiusAnimator.setRepeatCount(536870911);
            radiusAnimator.setRepeatMode(ValueAnimator.RESTART);
            radiusAnimator.addUpdateListener(animation -> {
                radius = (int) animation.getAnimatedValue();
                if (l != null)
                    l.onInvalid(radius, alpha);
            });

            // alpha is the field just set to highterAlpha, so the fade starts at that value.
            alphaAnimator = ValueAnimator.ofInt(alpha, 0);
            alphaAnimator.setDuration(2000);
            alphaAnimator.setRepeatCount(536870911);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.addUpdateListener(animation -> {
                alpha = (int) animation.getAnimatedValue();
                if (l != null)
                    l.onInvalid(radius, alpha);
            });
        }

        public void pause() {
            // Animator pause and resume exist only from API 19, so on older devices these calls do
            // nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
            // Each method checks only its own state, so repeat calls return early, but start after
            // pause or stop runs the animators again from the beginning.
            if (states == States.PAUSED) return;
            states = States.PAUSED;
            alphaAnimator.pause();
            radiusAnimator.pause();
        }

        public void resume() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
            if (states == States.RESUMED) return;
            states = States.RESUMED;
            alphaAnimator.resume();
            radiusAnimator.resume();
        }

        public void start() {
            if (states == States.STARTED) return;
            states = States.STARTED;
            radiusAnimator.start();
            alphaAnimator.start();
        }

        /**
         * Ends both animators, and a later start runs them again because the state then differs
         * from STARTED.
         */
        public void stop() {
            if (states == States.STOPED) return;
            states = States.STOPED;
            radiusAnimator.end();
            alphaAnimator.end();
        }

        public interface InvalidListener {
            void onInvalid(int radius, int alpha);
        }

        public enum States {
            STARTED,
            PAUSED,
            RESUMED,
            STOPED
        }
    }
}
