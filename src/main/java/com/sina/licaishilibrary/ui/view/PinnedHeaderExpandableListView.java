/*
 * Draws one header view over the list, outside its children, for the group holding the first
 * visible row, and lets the next group's row push it up as that row scrolls in. The list sends its
 * own scroll callbacks to this class, and each onScroll calls refreshHeader, which works out the
 * pinned group and headerOffset. onMeasure and onLayout size the header, dispatchDraw paints it
 * shifted by headerOffset, and dispatchTouchEvent turns taps on its visible part into a header or
 * group click. There is no header until setOnHeaderUpdateListener supplies one.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的 ExpandableListView：列表滚动时，当前第一个可见分组的标题固定在顶部，
 * 下一个分组的标题到达时把它顶上去。吸顶标题由 OnHeaderUpdateListener 提供并刷新。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /** 返回吸顶标题 View（只调用一次） */
        View getPinnedHeader();

        /** 第一个可见分组变化时刷新吸顶标题；firstVisibleGroupPos 为 -1 表示没有分组可见 */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private OnScrollListener scrollListener;
    private OnGroupClickListener groupClickListener;
    private boolean isHeaderGroupClickable = true;

    private View headerView;
    private int headerWidth;
    private int headerHeight;
    /**
     * Zero or negative: how far the header is drawn above its place, so its visible height is
     * headerHeight + headerOffset.
     */
    private int headerOffset;
    /**
     * -1 while no group is pinned; the header is then neither drawn nor given touches.
     */
    private int pinnedGroup = -1;
    private boolean touchOnHeader;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // super's setter is used so the list reports scrolls to this class, while the overridden
        // setter stores outside listeners for forwarding; calling the overridden one here would
        // store this as scrollListener, and onScroll would then forward to itself without end.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.getPinnedHeader();
        // The pinned group is set at once rather than on the next scroll, so the header is right
        // before the list moves; a first row outside any group gives -1.
        int firstVisiblePos = getFirstVisiblePosition();
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        pinnedGroup = firstVisibleGroupPos;
        listener.updatePinnedHeader(headerView, firstVisibleGroupPos);
        requestLayout();
        postInvalidate();
    }

    /**
     * @param isHeaderGroupClickable 点击吸顶标题时是否按点击该分组处理（标题自身没有点击事件时）
     */
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener, boolean isHeaderGroupClickable) {
        this.isHeaderGroupClickable = isHeaderGroupClickable;
        setOnGroupClickListener(onGroupClickListener);
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        groupClickListener = onGroupClickListener;
        super.setOnGroupClickListener(onGroupClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        // The header gets the list's width spec and an unbounded height, so its height is whatever
        // its content asks for.
        measureChild(headerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        int delta = headerView.getTop();
        headerView.layout(0, delta, headerWidth, delta + headerHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && pinnedGroup != -1) {
            canvas.save();
            canvas.translate(0, headerOffset);
            drawChild(canvas, headerView, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && pinnedGroup != -1) {
            float y = ev.getY();
            // Only the header's visible strip counts: with a 100 px header pushed up by 30, y from
            // 0 to 70 is the header and everything below is the rows.
            boolean inHeader = y >= 0 && y <= headerHeight + headerOffset;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A gesture that starts on the header belongs to it whole: its moves do not
                    // reach the list, and lifting outside the strip ends it without a click.
                    touchOnHeader = inHeader;
                    if (touchOnHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchOnHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchOnHeader) {
                        touchOnHeader = false;
                        if (inHeader) {
                            onHeaderClick();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (touchOnHeader) {
                        touchOnHeader = false;
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onHeaderClick() {
        // The header's own click listener wins; the group tap is only a fallback when
        // isHeaderGroupClickable is set.
        if (headerView.hasOnClickListeners()) {
            headerView.performClick();
        } else if (isHeaderGroupClickable) {
            long packed = getPackedPositionForGroup(pinnedGroup);
            int flatPos = getFlatListPosition(packed);
            // Like a tap on the group's row: unless the listener takes it, the group collapses or expands.
            if (groupClickListener == null || !groupClickListener.onGroupClick(this, headerView, pinnedGroup, getItemIdAtPosition(flatPos))) {
                if (isGroupExpanded(pinnedGroup)) {
                    collapseGroup(pinnedGroup);
                } else {
                    expandGroup(pinnedGroup);
                }
            }
        }
    }

    /** 找出第一个可见分组，并在下一个分组标题顶上来时算出吸顶标题的上移量 */
    protected void refreshHeader() {
        if (headerView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        headerOffset = 0;
        if (group != -1) {
            // Example: with a 100 px header and the next group's row at top 60, headerOffset
            // becomes -40, so the header ends where that row begins; a row at 100 or lower leaves
            // 0. getChildAt returns null for an index outside the children, which covers a next
            // group that is not on screen.
            int nextGroupFlatPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
            View nextGroupView = getChildAt(nextGroupFlatPos - firstVisiblePos);
            if (nextGroupView != null && nextGroupView.getTop() < headerHeight) {
                headerOffset = nextGroupView.getTop() - headerHeight;
            }
        }
        // The listener is told only when the pinned group changes, including a change to -1, not
        // on every scroll.
        if (group != pinnedGroup && headerUpdateListener != null) {
            headerUpdateListener.updatePinnedHeader(headerView, group);
        }
        pinnedGroup = group;
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list skips the refresh, so the header keeps its last state; the outside
        // listener is told after the header has moved.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
