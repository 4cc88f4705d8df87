/*
 * Turns pull-to-refresh off while a child claims the touch stream. The first
 * requestDisallowInterceptTouchEvent of a gesture saves the refresh-enabled flag and disables
 * refresh. ACTION_UP then restores the saved flag and re-arms the check.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 组合多个图进行滑动刷新时会误触发刷新，需要加以限制
 */
public class CustomRefreshLayout extends SmartRefreshLayout {

    boolean isInvokeDisallow;
    boolean disallow;
    boolean refresh;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // This runs once per gesture, whatever disallowIntercept is, so the saved flag is the one
        // from before the gesture.
        if (!isInvokeDisallow) {
            refresh = mEnableRefresh;
            //多图组合触发是否可刷新标志置为false
            setEnableRefresh(false);
            disallow = true;
            isInvokeDisallow = true;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (disallow) {
                setEnableRefresh(refresh);
                disallow = false;
            }
            isInvokeDisallow = false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
