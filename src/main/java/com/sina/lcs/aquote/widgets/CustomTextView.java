/*
 * FrameLayout that, on each touch down, asks its parent not to intercept the gesture and then
 * dispatches events normally. It returns true for every event, so it keeps the whole touch stream
 * even when no child handles it.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CustomTextView extends FrameLayout {
    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        getParent().requestDisallowInterceptTouchEvent(true);
        super.dispatchTouchEvent(ev);
        return true;
    }
}
