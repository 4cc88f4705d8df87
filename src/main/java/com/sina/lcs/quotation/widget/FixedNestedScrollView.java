/*
 * Extends NestedScrollView to share vertical scrolling with a nested scrolling child such as a
 * list. During pre-scroll the parent consumes motion first, so it scrolls fully before the child
 * does. When the child cannot fling, the parent flings itself. A screen band set with
 * setTouchNoScrollRange and touchOffset can swallow drags once the scroll reaches canScrollY. A
 * FixedRecycleView child can switch the nested handling off through isEnableDispatch.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.stock_chart.widget.FixedRecycleView;

import java.lang.reflect.Field;

public class FixedNestedScrollView extends NestedScrollView {
    private int canScrollY;
    /**
     * rangeStart, rangeEnd and touchOffset all start at -1. The touch band only works once all
     * three are set to non-negative values.
     */
    private float rangeStart = -1;
    private float rangeEnd = -1;
    private int touchOffset = -1;
    private boolean cannotScroll;

    public FixedNestedScrollView(Context context) {
        super(context);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The band test runs only on ACTION_DOWN, so its result holds for the whole gesture.
            if (rangeStart < 0 || rangeEnd < 0 || touchOffset < 0) {
                //未设置滑动控制区域
            } else {
                // The band is given in view terms and shifted by touchOffset to compare with raw
                // screen Y. It matches only when the scroll is already at or past canScrollY.
                cannotScroll = getScrollY() >= canScrollY && ev.getRawY() >= rangeStart + touchOffset
                        && ev.getRawY() <= rangeEnd + touchOffset;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (rangeStart < 0 || rangeEnd < 0 || touchOffset < 0) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true without calling super consumes the gesture, so this view does not
            // scroll for touches that started inside the band.
            return cannotScroll || super.onTouchEvent(ev);
        }
    }

    /**
     * 嵌套滚动 预fling事件
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // velocityY 小于0 表示手指正在向下滑动
        // 父View可以继续向下滚动
        if (velocityY < 0 && canScrollVertically(-1)) {
            // While this view can still scroll up, an upward fling is not offered to its own
            // nested parent.
            return false;
        }

        return super.dispatchNestedPreFling(velocityX, velocityY);
    }


    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        boolean b = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        try {
            // When the parent took all of dy, the private drag flag in NestedScrollView is set by
            // reflection so that this view still treats the gesture as a drag.
            if (dy == consumed[1] && dy != 0) {
                Field mIsBeingDragged = this.getClass().getSuperclass().getDeclaredField("mIsBeingDragged");
                mIsBeingDragged.setAccessible(true);
                mIsBeingDragged.set(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        Logger.i("FixedNestedScrollView", "fling--velocityY: " + velocityY);
    }

    /**
     * 滚动之前触发
     *
     * @param target   触发滑动的目标View。
     * @param dx       用户本次想要横向滚动的距离。
     * @param dy       用户本次想要纵向滚动的距离。
     * @param consumed 当前的滑动距离，由于滑动要优先由父视图处理，
     *                 如果你想要NestedScrollingParent先处理一部分滑动，可以对这个consumed参数进行赋值，以通知来告知子视图你先处理了哪些滑动。
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (target instanceof FixedRecycleView) {
            // With dispatch disabled, nothing is consumed here and the child handles the whole
            // scroll itself.
            if (!((FixedRecycleView) target).isEnableDispatch()){
                return;
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
        // dy 大于0 表示手指在向上滚动
        // 父View能继续向上滚动
        if (dy > 0 && canScrollVertically(1)) {
            // Takes whatever the ancestors left. Example: dy = 30 with 10 already consumed scrolls
            // this view by 20 and reports all 30 as consumed.
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        } else if (!target.canScrollVertically(dy)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        }
    }

    /** 实际滑动距离
     * @param target 触发滑动的目标View。
     * @param dxConsumed 如果目标视图实际横向滚动了距离，则增加此值，该值表示子项因x轴方向滚动而已使用的距离。
     * @param dyConsumed  如果目标视图实际纵向滚动了距离，则增加此值，该值表示子项因y轴方向滚动而已使用的距离
     * @param dxUnconsumed 移除本次提供但未被其目标视图处理的水平滚动距离，该值表示用户因处理x轴方向滚动后剩余的距离。
     * @param dyUnconsumed 移除本次提供但未被其目标视图处理的垂直滚动距离，该值表示用户因处理y轴方向滚动后剩余的距离
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (target instanceof FixedRecycleView) {
            if (!((FixedRecycleView) target).isEnableDispatch()) {
                return;
            }
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Only tries to fling itself when the ancestors did not consume the fling.
        boolean result = super.onNestedPreFling(target, velocityX, velocityY);
        if (!result) {
            if (velocityY > 0) {
                if (this.canScrollVertically(1)) {
                    // Scales the speed to two thirds, with a floor of 1000. Example: 900 becomes
                    // 600 and is raised to 1000, while 3000 becomes 2000.
                    int maxVelocity = (int) (Math.max(velocityY * 2f / 3f, 1000f));
                    fling(maxVelocity);
                    result = true;
                }
            } else if (velocityY < 0) {
                if (this.canScrollVertically(-1)) {
                    // The same rule mirrored for upward flings: -900 becomes -1000 and -3000
                    // becomes -2000.
                    int maxVelocity = (int) (Math.min(velocityY * 2f / 3f, -1000f));
                    fling(maxVelocity);
                    result = true;
                }
            }
        }

        Logger.i("FixedNestedScrollView", "onNestedPreFling " + result);
        return result;
    }

    /**
     * The scroll position from which touches in the band stop scrolling; it defaults to 0.
     */
    public void setCanScrollY(int canScrollY) {
        this.canScrollY = canScrollY;
    }

    public void setTouchNoScrollRange(float rangeStart, float rangeEnd){
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    /**
     * The offset added to both band edges so they line up with the raw touch Y used in
     * dispatchTouchEvent.
     */
    public void touchOffset(int offset){
        this.touchOffset = offset;
    }
}
