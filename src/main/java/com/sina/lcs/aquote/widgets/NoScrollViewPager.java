/*
 * A ViewPager whose swipe paging can be switched off. While the flag is false it neither
 * intercepts nor consumes touches, so swipes never change the page. Pages set from code still
 * change, because only touch handling is overridden.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean canSroll = true;//是否可以左右滑动，默认可以滑动

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanSroll() {
        return canSroll;
    }


    public void setCanSroll(boolean canSroll) {
        this.canSroll = canSroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the child views keep the gesture instead of the pager taking it as
        // a swipe.
        if (canSroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means touches on the pager itself are not consumed, so they return to
        // the parent.
        if (canSroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
