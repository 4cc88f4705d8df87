/*
 * Extends RecyclerView so that it never takes a touch gesture away from its children, and logs
 * every scroll and every intercept check under its tag. It also keeps its own copy of the touch
 * slop, which follows the slop constant set on the list.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HomeRecyclerView extends RecyclerView {
    private static final String TAG = "HomeRecyclerView";
    private static final int INVALID_POINTER = -1;

    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mTouchSlop;
    private int mScrollPointerId = INVALID_POINTER;

    public HomeRecyclerView(Context context) {
        this(context, null);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Starts with the device's default scaled slop, which is the same value that
        // TOUCH_SLOP_DEFAULT selects later.
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // The parent has already applied the constant by this point, and any value other than
        // these two leaves the local slop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        Log.d(TAG,"onScrolled");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Log.d(TAG,"onInterceptTouchEvent");
        // Returning false means a gesture is never stolen from a child. The list only gets a touch
        // through its own onTouchEvent when no child consumes the down event.
        return  false;
    }

}
