/*
 * Wraps another RecyclerView adapter and relays its change events. The constructor registers a
 * private observer on the wrapped adapter. For each event, the observer first calls the matching
 * protected onFc hook, then re-issues the same notification from this adapter. Subclasses can
 * therefore update their own state before whatever observes this adapter reacts.
 */
package com.sina.lcs.baseui.dx_recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一个列表上由多个item组成的adapter
 */
public abstract class CombinationFcAdapter extends RecyclerView.Adapter {
    private RecyclerView.Adapter adapter;

    public CombinationFcAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // The observer is attached here, so events from the wrapped adapter reach this adapter for
        // as long as that adapter keeps it.
        adapter.registerAdapterDataObserver(new CombinationDataObserver());
    }

    /**
     * 返回被包装的adapter
     */
    public RecyclerView.Adapter getWrapAdapter() {
        return adapter;
    }

    private class CombinationDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // The hook runs before the notify so subclass state is already updated when listeners
            // of this adapter respond.
            onFcNotifyDataSetChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onFcItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onFcItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onFcItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onFcItemRangeMoved(fromPosition, toPosition, itemCount);
            // Only fromPosition and toPosition are forwarded, while itemCount reaches only the
            // hook. A move of 3 items from 0 to 5 is notified as one item moving from 0 to 5.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Empty by default; subclasses override only the hooks they need.
     */
    protected void onFcNotifyDataSetChanged() {
    }

    protected void onFcItemRangeChanged(int positionStart, int itemCount) {
    }

    protected void onFcItemRangeInserted(int positionStart, int itemCount) {
    }

    protected void onFcItemRangeRemoved(int positionStart, int itemCount) {
    }

    protected void onFcItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    }
}
