/*
 * Shared attach step for wrapper adapters. onAttachedToRecyclerView forwards the attach to the
 * inner adapter. When the RecyclerView uses a GridLayoutManager, it also replaces the span size
 * lookup with one that asks the callback for every position.
 */
package com.sina.licaishiadmin.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared set-up for adapters that wrap another adapter (headers, footers, load-more row).
 */
public class WrapperUtils {

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    /**
     * Passes the attach on to the inner adapter and, in a grid, lets the callback size each row's
     * span (it gets the lookup the grid had before, so it can keep the inner adapter's sizes).
     */
    public static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        // The inner adapter attaches first, so a lookup it installs here is the one captured as
        // the old lookup below.
        innerAdapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Kept so the callback can still return the inner adapter's sizes. A second call on
            // the same grid wraps the previous wrapper.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, spanSizeLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }
}
