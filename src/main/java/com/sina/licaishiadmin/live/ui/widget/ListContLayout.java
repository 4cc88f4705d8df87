/*
 * A FrameLayout that drops finger-move events while its view tag is Boolean false, so its children
 * cannot be dragged or scrolled. Taps still get through, because down and up events are always
 * dispatched.
 */
package com.sina.licaishiadmin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ListContLayout extends FrameLayout {

    public ListContLayout(Context context) {
        super(context);
    }

    public ListContLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListContLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListContLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object tag = getTag();
        /**
         * 标签为 false 时不分发滑动事件
         */
        if (tag instanceof Boolean) {
            boolean isTouch = (boolean) tag;
            if (!isTouch && ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Returning false reports the move as unhandled without passing it to any child.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
