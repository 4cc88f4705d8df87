/*
 * A ScrollView that locks each gesture to one axis on its first move: mostly vertical gestures
 * scroll normally, while mostly horizontal ones are not scrolled and are forwarded to an
 * UnHandleTouchListener instead. onTouchEvent records the down point and clears the decision, the
 * first ACTION_MOVE sets it, and canScrollVertically reads it to refuse vertical scrolling for
 * horizontal gestures.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SwipeScrollView extends ScrollView {
    public SwipeScrollView(Context context) {
        super(context);
    }

    public SwipeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Axis decision for the current gesture: null until the first move, true for vertical (scroll
     * handled here), false for horizontal (handed to the listener).
     */
    private Boolean handle = null;
    private float downX;
    private float downY;

    private UnHandleTouchListener unhandleTouchListener;

    public void setUnHandleTouchListener(UnHandleTouchListener unhandleTouchListener) {
        this.unhandleTouchListener = unhandleTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        // Calling onTouchEvent on ACTION_DOWN after super makes the down point, the handle reset
        // and onDown happen even when a child view consumed the down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev);
        }
        return ret;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Only an explicit false blocks scrolling; with no decision yet, the ScrollView answers as
        // usual.
        if (handle != null && handle == false) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                handle = null;
                if (unhandleTouchListener != null) {
                    unhandleTouchListener.onDown(ev);
                }
                return super.onTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                float nowX = ev.getX();
                float nowY = ev.getY();
                if (handle == null) {
                    // A tie counts as vertical; for example, down at (100,100) and move to
                    // (130,110) gives 10 < 30, so the gesture is horizontal.
                    if (Math.abs(nowY - downY) < Math.abs(nowX - downX)) {
                        handle = false;
                    } else {
                        handle = true;
                    }
                }
                if(handle) {
                    return super.onTouchEvent(ev);
                } else {
                    if (unhandleTouchListener != null) {
                        unhandleTouchListener.onUnHandleMove(ev);
                    }
                    // Returning false leaves horizontal moves unconsumed by this view.
                    return false;
                }
            }
            case MotionEvent.ACTION_UP: {
                // An up with no move in between leaves handle null, so it is reported to the
                // listener as unhandled.
                if (handle != null && handle) {
                    return super.onTouchEvent(ev);
                } else {
                    if (unhandleTouchListener != null) {
                        unhandleTouchListener.onUnHandleUp(ev);
                    }
                    return false;
                }
            }
        }

        // Any other action, such as ACTION_CANCEL, is not consumed.
        return false;
    }

    public interface UnHandleTouchListener {
        void onDown(MotionEvent ev);
        void onUnHandleMove(MotionEvent ev);
        void onUnHandleUp(MotionEvent ev);
    }

}
