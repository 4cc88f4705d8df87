/*
 * Reports taps on a FrameLayout without taking touches from its children. onInterceptTouchEvent
 * notes where a press starts, and on release it calls OnTouchedListener if the finger moved less
 * than 8px on both axes.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchLayout extends FrameLayout {

    /**
     * The tap threshold is in raw pixels, not dp.
     */
    private static final int LIMIT_SCALE = 8;
    private float startX;
    private float startY;
    private OnTouchedListener onTouchedListener;

    public interface OnTouchedListener {
        void onTouched();
    }

    public void setOnTouchedListener(OnTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    public TouchLayout(Context context) {
        super(context);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float endX = ev.getX();
            float endY = ev.getY();
            // Movement distance since ACTION_DOWN
            float scaleY = Math.abs(endY - startY);
            float scaleX = Math.abs(endX - startX);
            // Example: down at (100, 100) and up at (105, 103) moves 5 and 3, both under 8, so
            // onTouched fires. A move of 8px on either axis does not.
            if (scaleY < LIMIT_SCALE && scaleX < LIMIT_SCALE) {
                if (onTouchedListener != null) {
                    onTouchedListener.onTouched();
                }
            }
        }
        // Returning the default result keeps events flowing to the children. The release reaches
        // this method only while no child has disallowed interception.
        return super.onInterceptTouchEvent(ev);
    }
}
