/*
 * Wraps one row: the content fills the width and the menu sits just past its right edge, so
 * scrolling this view by up to the menu's width reveals the menu. onInterceptTouchEvent decides
 * when a horizontal move becomes a drag, and onTouchEvent then scrolls with the finger. On
 * release, smoothOpen or smoothClose start an OverScroller that computeScroll follows frame by
 * frame. Opening is reported to the SwipeMenuRecyclerView, which closes any other open row, and
 * button clicks go to it with the button's index.
 */
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 一行加侧滑菜单：内容占满宽度，菜单按钮排在其右侧，横向拖动露出菜单，
 * 松手时拖过菜单宽度一半则打开，否则收回。
 */
class SwipeMenuLayout extends ViewGroup {

    private static final int ANIM_DURATION = 300;

    private final SwipeMenuRecyclerView recyclerView;
    private final View contentView;
    private final LinearLayout menuView;
    private final int touchSlop;
    /**
     * Replaced on every smooth scroll so it can use that direction's interpolator. computeScroll
     * and close always read the current one.
     */
    private OverScroller scroller;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once a move passes the slop, or once a move reaches onTouchEvent. On release it decides
     * between snapping and a click.
     */
    private boolean dragging;

    SwipeMenuLayout(Context context, SwipeMenuRecyclerView recyclerView, View contentView, final SwipeMenu menu) {
        super(context);
        this.recyclerView = recyclerView;
        this.contentView = contentView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        // Builds one TextView per item, left to right in the menu's order. The captured index i is
        // what click callbacks report.
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            if (item.getBackgroundRes() != 0) {
                button.setBackgroundColor(ContextCompat.getColor(context, item.getBackgroundRes()));
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwipeMenuLayout.this.recyclerView.onMenuItemClick(SwipeMenuLayout.this, menu, menuPosition);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        // The row keeps the content's own height request, or wraps when the content has no params.
        int height = contentParams != null ? contentParams.height : LayoutParams.WRAP_CONTENT;
        // Uses RecyclerView.LayoutParams, the type RecyclerView keeps for its rows, at full width.
        setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(contentView);
        addView(menuView);
    }

    private int getMenuWidth() {
        // Valid only after measure. Before the first measure it is 0, so a drag cannot move the
        // row.
        return menuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // A fixed positive content height is measured exactly. Match-parent or wrap heights fall
        // back to the parent's spec.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : heightMeasureSpec;
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = contentView.getMeasuredHeight();
        // The menu takes the summed width of its buttons at the content's height. Example: two 200
        // px buttons give a menu width of 400.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // Laid out from x = width, past the right edge, so the menu is off screen at scrollX 0 and
        // fully shown at scrollX equal to the menu width.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point and stops any running open or close, so the finger takes
                // over from the current offset.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Horizontal wins only past the slop and when steeper than vertical. Example: with
                // slop 8, dx 12 and dy 5 start a drag, while dy 15 leaves the move to the list's
                // vertical scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Keeps the RecyclerView from taking the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers x, so lastX minus x is positive and scrolls the menu
                // in. The result is clamped to 0 through the menu width. Example: with a 400 px
                // menu, scrollX 350 and a further 80 px left give 430, clamped to 400.
                int scrollX = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                lastX = ev.getX();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Half-way rule: with a 400 px menu, scrollX 201 opens and 200 closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap, not a drag: the row's own click
                    performClick();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    void smoothOpen() {
        // Reported before the animation starts, so the previously open row begins closing at once.
        recyclerView.onMenuOpened(this);
        smoothScrollTo(getMenuWidth(), recyclerView.getOpenInterpolator());
    }

    void smoothClose() {
        smoothScrollTo(0, recyclerView.getCloseInterpolator());
    }

    private void smoothScrollTo(int x, Interpolator interpolator) {
        scroller = interpolator != null ? new OverScroller(getContext(), interpolator) : new OverScroller(getContext());
        // Animates from the current offset, so a half-open row covers only the remaining distance,
        // still in 300 ms.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIM_DURATION);
        postInvalidateOnAnimation();
    }

    /** Closes at once (a recycled row starts shut). */
    void close() {
        // Stops the scroller first; otherwise computeScroll would keep moving a recycled row
        // toward its old target.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's x and asks for another frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
