/*
 * Draws the first part of a path as a white anti-aliased stroke 4dp wide. setPath measures the
 * path once, and setProcess stores a progress clamped to 0–1 and redraws. Each draw copies the
 * segment from length 0 to length × progress. Nothing is drawn before a path is set or while the
 * progress is 0.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页上的飞行路径：按进度（0~1）画出路径的前一段
 */
public class WoWoPathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path drawPath = new Path();
    private PathMeasure pathMeasure;
    private float process;

    public WoWoPathView(Context context) {
        this(context, null);
    }

    public WoWoPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setPath(Path path) {
        // The path is measured open, not force-closed. PathMeasure reports the length of its
        // current contour, which starts at the path's first one.
        pathMeasure = new PathMeasure(path, false);
        invalidate();
    }

    public void setProcess(float process) {
        // Out-of-range input is clamped, so 1.3 draws the full path and −0.2 draws nothing.
        this.process = Math.max(0f, Math.min(1f, process));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pathMeasure == null || process <= 0f) {
            return;
        }
        // Resetting keeps segments from earlier frames from piling up in the reused path.
        drawPath.reset();
        // Example: length 300 and progress 0.4 copy 0 to 120. Passing true starts the segment with
        // a moveTo.
        pathMeasure.getSegment(0, pathMeasure.getLength() * process, drawPath, true);
        canvas.drawPath(drawPath, paint);
    }
}
