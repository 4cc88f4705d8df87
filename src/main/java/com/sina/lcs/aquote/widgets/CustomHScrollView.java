/*
 * HorizontalScrollView that reports its horizontal offset to a single listener whenever it
 * scrolls. On every layout pass it also jumps to the shared HorizontalRecyclerView.childScrollX,
 * so a newly laid out instance opens at the same offset as the others reading that value.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHScrollView extends HorizontalScrollView {
    private OnXScrollChangedListener listener;

    public CustomHScrollView(Context context) {
        this(context, null);
    }

    public CustomHScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnXScrollChangedListener(OnXScrollChangedListener l) {
        listener = l;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after each layout, because scrolling before the child is laid out would clamp
        // against an empty content width.
        scrollTo(HorizontalRecyclerView.childScrollX, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onXScrollChanged(getScrollX());
    }

    public interface OnXScrollChangedListener {
        void onXScrollChanged(int offset);
    }
}
