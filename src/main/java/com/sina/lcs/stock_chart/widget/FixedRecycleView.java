/*
 * A list that keeps each vertical pre-scroll and pre-fling for itself while it can still scroll in
 * that direction, and offers the motion to its nested-scrolling parent only once it has reached
 * the edge in the direction of travel. Pre-fling offers also need isEnableDispatch, set through
 * setEnableDispatch. Pre-scroll offers ignore that flag apart from logging it. The nested-scroll
 * callbacks it gets as a parent only log and defer to super.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sina.lcs.baseui.recycleview.LoadMoreRecycleView;

public class FixedRecycleView extends LoadMoreRecycleView {
    private static final String TAG = "FixedRecycleView";
    /**
     * Read only by dispatchNestedPreFling, so with the default false pre-flings are never offered
     * to the parent until setEnableDispatch(true) is called.
     */
    private boolean isEnableDispatch = false;

    public FixedRecycleView(Context context) {
        super(context);
    }

    public FixedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableDispatch(boolean isEnable) {
        isEnableDispatch = isEnable;
    }

    public boolean isEnableDispatch() {
        return isEnableDispatch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        Log.i(TAG, "-----onStartNestedScroll");
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.i(TAG, "-----onNestedScroll");
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        Log.i(TAG, "-----onStopNestedScroll");
        super.onStopNestedScroll(child);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Log.i(TAG, "-----onNestedFling");
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        // Example: dy = 20 while rows remain below, so canScrollVertically(1) is true and false is
        // returned, leaving consumed untouched so the list scrolls itself. At the bottom the same
        // dy goes to super. A dy of 0 skips both checks and always reaches super.
        if (dy > 0) {
            if (canScrollVertically(1)) {
                Log.i(TAG, "canScrollVertically(1): "+canScrollVertically(1));
                return false;
            }
        }else if (dy < 0) {
            if (canScrollVertically(-1)) {
                Log.i(TAG, "canScrollVertically(-1): "+canScrollVertically(-1));
                return false;
            }
        }
        Log.i(TAG, "isEnableDispatch: "+isEnableDispatch);
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The same edge rule as the typed overload, without logging, for callers of the
        // four-argument form.
        if (dy > 0) {
            if (canScrollVertically(1)) {
                return false;
            }
        }else if (dy < 0) {
            if (canScrollVertically(-1)) {
                return false;
            }
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // The velocity sign is paired with the direction the same way as dy is in pre-scroll:
        // negative is checked against the top edge, positive against the bottom.
        if (velocityY < 0) {
            if (canScrollVertically(-1)) {
                return false;
            }
        }else if (velocityY > 0) {
            if (canScrollVertically(1)) {
                return false;
            }
        }
        // Reached only at the matching edge or with zero velocity. Returning false reports that
        // the parent consumed nothing, so the list flings itself.
        if (isEnableDispatch) {
            return super.dispatchNestedPreFling(velocityX, velocityY);
        }
        return false;
    }
}
