/*
 * Draws a filled bar along the bottom of a host view and slides it horizontally. The constructor
 * builds the paint and a frame listener. animChangeOffset animates the bar's left edge toward a
 * target. On each frame the listener stores the new value and calls AnimListener.notifyInvalidate,
 * so the host must call draw from its own drawing pass to show the new position. changeOffset
 * jumps straight to a position, ending any running slide first.
 */
package com.sina.lcs.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class UnderlineAnim {
    private int lineWidth;
    private int paddingBottom;
    /**
     * Left x of the bar in canvas pixels. The animator rewrites it on every frame.
     */
    private int offset = 0;
    private int lineHeight;
    private int corner;
    private ValueAnimator animator;
    private long duration;
    private Paint mPaint;
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public UnderlineAnim(int color, int lineWidth, int lineHeight,long duration,
                         final AnimListener listener) {
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
        this.duration = duration;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        updateListener = animation -> {
            offset = (int) animation.getAnimatedValue();
            if (listener != null) {
                listener.notifyInvalidate();
            }
        };
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setStartOffset(int offset) {
        this.offset = offset;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * A matching target returns early, so no animator is created or restarted. Ending the previous
     * run first fires a final update that sets offset to that run's target, so the new run starts
     * there. For example, a slide from 0 to 100 interrupted at 40 by a new target 200 snaps to
     * 100, then animates 100 to 200.
     */
    public void animChangeOffset(int end) {
        if (offset == end) {
            return;
        }
        if (animator == null) {
            animator = ValueAnimator.ofInt(offset, end);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(updateListener);
        } else {
            animator.end();
            animator.setIntValues(offset, end);
        }
        animator.start();
    }

    public void changeOffset(int start) {
        if (offset == start) {
            return;
        }
        // The animator must be ended before the assignment below, because ending fires one last
        // update that would otherwise overwrite offset with the old target.
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.end();
        }
        offset = start;
    }

    public void draw(View view, Canvas canvas) {
        // Rounded corners use the float-coordinate drawRoundRect, which exists from API 21, so
        // below that the corner is ignored. The bar's bottom sits paddingBottom above the view's
        // bottom: with height 40, paddingBottom 4 and lineHeight 3, it spans y 33 to 36.
        if (corner > 0 && Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(offset, view.getHeight() - paddingBottom - lineHeight,
                offset + lineWidth, view.getHeight() - paddingBottom, corner, corner, mPaint);
        } else {
            canvas.drawRect(offset, view.getHeight() - paddingBottom - lineHeight,
                offset + lineWidth, view.getHeight() - paddingBottom, mPaint);
        }
    }
}
