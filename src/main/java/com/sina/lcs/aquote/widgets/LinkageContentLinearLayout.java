/*
 * Consumes touch events for any pointer other than the first, so children only see single-finger
 * gestures.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinkageContentLinearLayout extends LinearLayout {

    public LinkageContentLinearLayout(Context context) {
        this(context,null);
    }

    public LinkageContentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LinkageContentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a second finger goes down, the action index is 1, so the event stops here. Move
        // events report index 0, so they still pass through even while two pointers are down.
        if (ev.getPointerCount()>1 && ev.getActionIndex()!=0){
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }
}
