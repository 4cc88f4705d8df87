/*
 * Draws a ring gauge whose progress can be changed from any thread. setProgress and getProgress
 * share one lock, so a worker thread can step the value while onDraw reads it on the UI thread.
 * setProgress clamps the value to 0..max and asks for a redraw with postInvalidate, which may be
 * called off the UI thread. The stroke width is 4dp and the text size is a quarter of the view's
 * smaller side.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（评价页的好评率）：灰色底环上画红色进度弧，中间写百分比。
 * setProgress 可在子线程调用（评价页逐步加到目标值做动画）。
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * This is the value of a full circle. The sweep is 360 * progress / max, so with max 100 a
     * progress of 25 sweeps 90 degrees.
     */
    private int max = 100;
    private int progress;
    private int roundColor = Color.parseColor("#E5E5E5");
    private int roundProgressColor = Color.parseColor("#FF484A");
    private int textColor = Color.parseColor("#FF484A");

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Out-of-range values are clamped, not rejected. With the default max, -5 becomes 0 and 130
     * becomes 100.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float roundWidth = 4 * density;
        int size = Math.min(getWidth(), getHeight());
        // Drawing is skipped until layout has given the view a size; otherwise the radius below
        // would be negative.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by half the stroke so the stroke's outer edge meets the view edge.
        // For example, a 100px view at density 2 has an 8px stroke and a radius of 46.
        float radius = size / 2f - roundWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(roundProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // An angle of -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360f * getProgress() / max, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(size / 4f);
        String text = getProgress() + "%";
        float textWidth = paint.measureText(text);
        // The text is centred horizontally by its measured width. drawText takes the baseline, so
        // adding a third of the text size to the centre line roughly centres the glyphs
        // vertically.
        canvas.drawText(text, cx - textWidth / 2, cy + paint.getTextSize() / 3, paint);
    }
}
