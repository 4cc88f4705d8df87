/*
 * A ViewPager whose swipe paging is off until setScroll(true). While it is off, the pager neither
 * takes touches from its children nor pages on its own touches, so pages change only through code.
 */
package com.sina.licaishiadmin.stock.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动的ViewPager,当前使用的地方禁止滑动.
 */

public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to false, so a new pager does not swipe.
     */
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScroll)
            return super.onInterceptTouchEvent(event);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch while scrolling is off, so parent views do not receive
        // it.
        if (isScroll)
        return super.onTouchEvent(event);
        else
        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
