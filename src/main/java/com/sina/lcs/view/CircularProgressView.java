/*
 * Draws a progress ring: the constructor prepares two stroke paints, setProgress clamps and stores
 * the percent and asks for a redraw, and onDraw paints the full gray circle then the coloured arc
 * over it.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring of the download dialog: a gray circle with a coloured arc for 0-100 percent.
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept within 0..100 by setProgress; starts at 0, so only the gray ring shows.
     */
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 4dp stroke, e.g. 12px at density 3; both paints share it, so the arc covers the ring
        // exactly.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF4E4E"));
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, e.g. 150 gives 100 and -5 gives 0; invalidate schedules
        // onDraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke, because a stroke is centred on its path and would be
        // clipped at the view's edges.
        float half = backPaint.getStrokeWidth() / 2;
        // The oval follows the view's shape, so a view that is not square draws an ellipse.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise, e.g. progress 25 gives 90
        // degrees, ending at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
    }
}
