/*
 * Draws a filled bar, rounded when a corner is set, along the bottom of a host view, and slides it
 * sideways. offset holds the bar's left edge. animChangeOffset runs a linear ValueAnimator from
 * the current offset to the target, and each frame stores the new value and asks AnimListener to
 * invalidate so that the host calls draw again. setStartOffset and changeOffset move the bar
 * without animating.
 */
package com.sina.licaishi.commonuilib.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sina.lcs.anim.AnimListener;

public class UnderlineAnim {
    /**
     * Left edge of the bar, in pixels from the host view's left.
     */
    private int offset = 0;// 矩形左侧根据左边ViewGroup左边的偏移量
    private ValueAnimator animator;
    private long duration;// 持续时间
    private Paint mPaint;
    private int paddingBottom;//底部padding
    private int lineWidth;
    private int lineHeight;
    private int corner;
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public UnderlineAnim(int color, int width, int height, long duration, AnimListener animListener) {
        lineWidth = width;
        lineHeight = height;
        this.duration = duration;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);

        // A single listener is shared by the animator across all animations.
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // draw reads this stored value on the next frame. Without notifyInvalidate the
                // host would not redraw.
                offset = (int) animation.getAnimatedValue();
                if (animListener != null)
                    animListener.notifyInvalidate();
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

    public int getOffset() {
        return offset;
    }

    public void animChangeOffset(int offset) {
        // Does nothing when the bar is already at the target.
        if (this.offset == offset) {
            return;
        }
        if (animator == null) {
            animator = ValueAnimator.ofInt(this.offset, offset);
            //设置动画过渡所需时长
            animator.setDuration(duration);
            //设置线性插值器
            animator.setInterpolator(new LinearInterpolator());
            //添加动画监听事件 (此处只关注值更新回调)
            animator.addUpdateListener(updateListener);
        } else {
            // end() jumps a running animation to its final value, which fires one more update, so
            // the new range starts from the old target. Example: the bar is moving from 0 to 100
            // and is at 40 when 200 is requested; it snaps to 100, then animates from 100 to 200.
            animator.end();
            animator.setIntValues(this.offset, offset);
        }
        animator.start();
    }

    public void stopAnim() {
        if (animator != null && (animator.isRunning() || animator.isStarted())) {
            animator.end();
        }
    }

    public void changeOffset(int offset) {
        this.offset = offset;
    }

    public void draw(View view, Canvas canvas) {
        // drawRoundRect with float coordinates needs API 21, so older devices, and any corner of
        // 0, get a square bar.
        if (corner > 0 && Build.VERSION.SDK_INT >= 21) {
            // Example: with a host height of 100, paddingBottom 4 and lineHeight 6, the bar spans
            // y from 90 to 96.
            canvas.drawRoundRect(offset,
                    view.getHeight() - paddingBottom - lineHeight,
                    offset + lineWidth, view.getHeight() - paddingBottom,
                    corner, corner, mPaint);
        } else canvas.drawRect(offset, view.getHeight() - paddingBottom - lineHeight,
                offset + lineWidth, view.getHeight() - paddingBottom, mPaint);
    }
}
