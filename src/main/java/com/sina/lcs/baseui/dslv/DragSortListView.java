/*
 * onInterceptTouchEvent claims a DOWN that lands on a row's handle and records that row in
 * dragFrom. onTouchEvent then swallows the gesture until UP or CANCEL, and on UP maps the lift
 * point to a row with positionAt. dragFrom is the only state these steps share.
 */
package com.sina.lcs.baseui.dslv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sina.lcs.quotation.R;

/**
 * ListView whose rows can be dragged to a new place. A drag starts when a row is touched on its
 * handle (the view with id drag_handle; a row without one is dragged from anywhere) and ends where
 * the finger is lifted: the DropListener then gets the old and the new position and reorders its
 * data.
 */
public class DragSortListView extends ListView {

    /** Told where a dragged row was let go. */
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private boolean dragEnabled = true;
    /**
     * Adapter position including headers, or INVALID_POSITION when no drag is active.
     */
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
        // Turning drags off also abandons one in progress, so its later UP falls through to
        // ListView.
        if (!enabled) dragFrom = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // Returning true takes the rest of the gesture away from the row, so the row's own
            // clicks do not fire.
            if (position != INVALID_POSITION && isOnHandle(position, (int) ev.getX(), (int) ev.getY())) {
                dragFrom = position;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a recorded drag, taps and scrolling behave as in a plain ListView.
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                int to = positionAt((int) ev.getY());
                int from = dragFrom;
                dragFrom = INVALID_POSITION;
                if (dropListener != null && to != INVALID_POSITION && to != from) {
                    // Header rows are subtracted so the listener gets data indices: with one
                    // header, rows 2 and 4 arrive as 1 and 3. A lift on the starting row reports
                    // nothing.
                    dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = INVALID_POSITION;
                return true;
            default:
                // Moves are consumed, but nothing follows the finger; only the lift point counts.
                return true;
        }
    }

    /** Row under y; above the first row gives the first, below the last gives the last. */
    private int positionAt(int y) {
        int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (count <= 0) return INVALID_POSITION;
        int first = getHeaderViewsCount();
        int last = first + count - 1;
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            // A lift off the rows maps to an end: above the list or above the first visible child
            // gives the first data row, anything else the last.
            position = y < 0 || (getChildCount() > 0 && y < getChildAt(0).getTop()) ? first : last;
        }
        // The clamp also keeps header and footer rows from being a drop target.
        return Math.max(first, Math.min(last, position));
    }

    private boolean isOnHandle(int position, int x, int y) {
        if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) return false;
        View handle = row.findViewById(R.id.drag_handle);
        if (handle == null) return true;
        Rect rect = new Rect();
        handle.getHitRect(rect);
        // The handle's rect is relative to its parent; walk up to the row.
        View parent = (View) handle.getParent();
        while (parent != null && parent != row) {
            rect.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        // Adding the row's own left and top last puts the rect in list coordinates, the same frame
        // as the touch point.
        rect.offset(row.getLeft(), row.getTop());
        return rect.contains(x, y);
    }
}
