package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose selected tab is marked by a short line of fixed width under its centre
 * (reinitIndicator) instead of the native full-width indicator (hideNativeIndicator).
 */
public class IndicatorLineTabLayout extends TabLayout {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineWidth;
    private float lineHeight;
    private boolean drawLine;

    public IndicatorLineTabLayout(Context context) {
        this(context, null);
    }

    public IndicatorLineTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLineTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#FF4E4E"));
        setWillNotDraw(false);
    }

    /**
     * Draws the line under the selected tab: color (null keeps the default red), width in dp and
     * height in dp.
     */
    public void reinitIndicator(Integer color, float widthDp, int heightDp) {
        float density = getResources().getDisplayMetrics().density;
        if (color != null) linePaint.setColor(color);
        lineWidth = widthDp * density;
        lineHeight = heightDp * density;
        drawLine = true;
        hideNativeIndicator();
        invalidate();
    }

    public void hideNativeIndicator() {
        setSelectedTabIndicatorHeight(0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawLine || getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        int selected = getSelectedTabPosition();
        if (selected < 0 || selected >= strip.getChildCount()) return;
        View tab = strip.getChildAt(selected);
        float centre = strip.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(centre - lineWidth / 2f, bottom - lineHeight, centre + lineWidth / 2f, bottom, linePaint);
    }
}
