/*
 * Keeps nested pre-scroll and pre-fling for itself while it can still scroll in that direction.
 * Only the five-argument pre-scroll overload ever passes the event on to the nested parent, and
 * only when the list is at the edge it is moving towards or the vertical delta is zero. The
 * four-argument overload and pre-fling return false on every path.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BigOrderRecyclerView extends RecyclerView {
    public BigOrderRecyclerView(Context context) {
        super(context);
    }

    public BigOrderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigOrderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When the list can still move in the drag direction it returns false without offering the
     * delta to the nested parent, so the list consumes the scroll first; at the edge, super lets
     * the parent take it.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (dy > 0) { //向上滑动
            //判断是否已经滑到底部
            if (canScrollVertically(1)) { //向下为-1,向上为1
                //没到底,滚动自己视图
                return false;
            }
        } else if (dy < 0) { //向下滚动,
            if (canScrollVertically(-1)) { //没到顶,滚动自己视图
                return false;
            }
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * Every branch returns false and super is never called, so this overload never hands
     * pre-scroll to a parent.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (dy > 0) { //向上滑动
            //判断是否已经滑到底部
            if (canScrollVertically(1)) { //向下为-1,向上为1
                //没到底,滚动自己视图
                return false;
            }
        } else if (dy < 0) { //向下滚动,
            if (canScrollVertically(-1)) { //没到顶,滚动自己视图
                return false;
            }
        }
        return false;
    }

    /**
     * Every branch returns false without calling super, so no nested parent is offered the
     * pre-fling from this view.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (velocityY < 0) { //向下滚动
            if (canScrollVertically(-1)) { //没到顶,滚动自己视图
                return false;
            }
        } else if (velocityY > 0) { //向上滚动
            if (canScrollVertically(1)) { //没到底部,滚动自己试图
                return false;
            }
        }
        return false;
    }
}
