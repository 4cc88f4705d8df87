/*
 * A RecyclerView that, on each touch-down, asks its parent not to intercept the gesture, so a
 * scrolling container above it cannot take over touches meant for the list. Everything else
 * behaves as a normal RecyclerView.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class InterceptParentRecyclerView extends RecyclerView {

    public InterceptParentRecyclerView(Context context) {
        super(context);
    }

    public InterceptParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptParentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is repeated on every down because ViewGroup clears the disallow flag
        // whenever a new gesture starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            /* 通知其父控件，现在进行的是本控件的操作，不允许拦截 */
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

}
