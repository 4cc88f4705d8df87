/*
 * A RecyclerView whose onTouchEvent always returns false, so it never handles a gesture itself and
 * reports every touch it receives as unhandled.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不处理触摸事件的 RecyclerView
 */
public class IgnoreTouchEvtRecyclerView extends RecyclerView {


    public IgnoreTouchEvtRecyclerView(Context context) {
        super(context);
    }

    public IgnoreTouchEvtRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreTouchEvtRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false without calling super also skips RecyclerView's own scroll and fling
        // handling.
        return false;
    }
}
