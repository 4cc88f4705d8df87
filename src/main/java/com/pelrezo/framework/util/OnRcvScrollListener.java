/*
 * Watches a RecyclerView and calls the abstract onBottom when scrolling stops with the final
 * adapter item visible. On each idle state it reads the last visible position from a linear layout
 * manager directly, or from a staggered grid by taking the largest of its per-span positions. The
 * staggered case keeps its position array in a field, created once and reused on later calls, and
 * subclasses only supply onBottom.
 */
package com.pelrezo.framework.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is SCROLL_STATE_IDLE, so the check runs once after a drag or fling ends, not on
        // every scroll step.
        if (newState == 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Stays 0 for layout managers outside the three checked types.
            int lastVisibleItemPosition = 0;
            int totalItemCount = layoutManager.getItemCount();
            int childCount = recyclerView.getChildCount();

            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                if (lastPositions == null) {
                    lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                }
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                // The staggered manager reports one last position per span, and the largest is the
                // furthest item shown: spans reporting [8, 9] give 9.
                lastVisibleItemPosition = findMax(lastPositions);
            }


            // The pre-decrement turns the count into the last index: with 10 items, a last visible
            // position of 9 meets 9 >= 9 and fires onBottom. Requiring childCount > 0 stops a list
            // with no attached children from firing.
            if (childCount > 0 && lastVisibleItemPosition >= --totalItemCount) {
                onBottom();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    private int[] lastPositions;

    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public abstract void onBottom();
}
