/*
 * Draws a circular progress indicator: a full grey ring, a coloured arc over it whose sweep is the
 * progress value in degrees, and a centred label. The setters store their value and invalidate.
 * onDraw recomputes all geometry from the current size each time, so no layout callbacks are
 * needed.
 */
package com.android.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a filled arc and a text in its middle. setProgress takes the arc in degrees
 * (0 = empty, 360 = full circle), drawn clockwise from the top.
 */
public class ProgressWheel extends View {

    private int progress;
    private String text = "";
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        // Stroke width and text size are converted from dp and sp, so at density 2 both strokes
        // are 6px wide.
        rimPaint.setStrokeWidth(3 * density);
        rimPaint.setColor(Color.parseColor("#E5E5E5"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setColor(Color.parseColor("#FF484A"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        // Null is stored as an empty string, so drawText in onDraw always gets a string.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The ring is sized to the shorter side and pinned to the top-left corner. It is inset by
        // the stroke width so the stroke, centred on the bounds, is not clipped. A 100x80 view at
        // density 2 gives bounds 6,6 to 74,74.
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 starts at twelve o'clock and positive sweeps run clockwise. 90 draws a quarter ring,
        // 360 or more draws the whole ring, and a negative value sweeps anticlockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically. For example, ascent -11 and descent 3 put the baseline 4px below the centre.
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), y, textPaint);
    }
}
