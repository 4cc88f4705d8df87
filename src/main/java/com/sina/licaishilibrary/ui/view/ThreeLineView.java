/*
 * Animates by redrawing itself. Each onDraw computes the bar heights from the uptime clock. While
 * the view is VISIBLE, it then schedules the next frame 50ms later. No animator or stored state is
 * kept: the heights come from the clock alone, and new frames stop being scheduled once the view
 * is not VISIBLE.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Live now" indicator: three vertical bars rising and falling in turn while the view is shown.
 */
public class ThreeLineView extends View {

    private static final long PERIOD_MS = 900;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThreeLineView(Context context) {
        this(context, null);
    }

    public ThreeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Bars and gaps are each a fifth of the width, so the three bars start at 0, 2/5 and 4/5
        // of the width.
        float barWidth = w / 5f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each bar's phase is shifted by a third of the 900ms period (300ms), so the bars peak
            // one after another.
            double phase = ((now + i * PERIOD_MS / 3) % PERIOD_MS) / (double) PERIOD_MS;
            // |sin(pi * phase)| rises from 0 to 1 and back within one period, so each bar's height
            // swings between 30% and 100% of the view height.
            float level = (float) (0.3 + 0.7 * Math.abs(Math.sin(Math.PI * phase)));
            float left = i * 2 * barWidth;
            canvas.drawRect(left, h * (1 - level), left + barWidth, h, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(50);
        }
    }
}
