/*
 * Subclasses override the three empty hooks: onScrolled picks the direction hook from dy, and
 * onScrollStateChanged calls onBottom when scrolling stops with the last item in view.
 */
package com.sina.licaishi.commonuilib.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the lists: tells when the last row comes into view (onBottom, to load the
 * next page) and whether the user scrolls up or down.
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A positive dy means the content moved toward the end; dy 0, as after a layout pass,
        // calls neither hook.
        if (dy > 0) {
            onScrollUp();
        } else if (dy < 0) {
            onScrollDown();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checked only when scrolling stops, so onBottom fires once per stop and again on each
        // later stop at the bottom.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible(recyclerView)) {
            onBottom();
        }
    }

    private boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Other layout managers, a missing adapter or an empty list never report the bottom;
        // GridLayoutManager extends LinearLayoutManager and is counted.
        if (!(manager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        // The last position counts even when shown partly, e.g. 20 items with position 19 in view
        // gives true.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    /** The list came to rest with its last row in view. */
    public void onBottom() {
    }

    /** The content moved up (the finger swiped up). */
    public void onScrollUp() {
    }

    /** The content moved down (the finger swiped down). */
    public void onScrollDown() {
    }
}
