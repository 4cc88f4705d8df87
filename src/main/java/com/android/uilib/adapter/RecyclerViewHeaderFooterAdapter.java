/*
 * Keeps positions in three bands: headers first, then the intermediary's items, then footers.
 * Every callback finds the band from the live header and item counts and subtracts the offset
 * before delegating. Header and footer rows share two reserved view types and reuse a FrameLayout,
 * into which the wanted view is moved at bind time.
 */
package com.android.uilib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows header views, then the items of an IRecyclerViewIntermediary,
 * then footer views. Headers and footers take the whole row in grid layouts.
 */
public class RecyclerViewHeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These types are reserved, so the intermediary's own types must differ from both or its rows
     * get a frame holder. All headers share one type, which is why the frame is refilled on every
     * bind.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final RecyclerView.LayoutManager mManager;
    private final IRecyclerViewIntermediary mIntermediary;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager manager, IRecyclerViewIntermediary intermediary) {
        mManager = manager;
        mIntermediary = intermediary;
        if (mManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) mManager;
            // The lookup already set on the grid is captured here, so any custom lookup must be
            // set before the adapter is built.
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with 2 headers and spanCount 3: positions 0 and 1 take 3 spans, and
                    // position 2 asks the old lookup about item 0.
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return itemLookup.getSpanSize(position - mHeaders.size());
                }
            });
        }
    }

    public void addHeader(View view) {
        if (view != null && !mHeaders.contains(view)) {
            mHeaders.add(view);
            // A header's list index is also its adapter position; null and duplicate views are
            // ignored.
            notifyItemInserted(mHeaders.size() - 1);
        }
    }

    public void removeHeader(View view) {
        int index = mHeaders.indexOf(view);
        if (index >= 0) {
            mHeaders.remove(index);
            // The header index equals the adapter position, so the removal is announced at index.
            notifyItemRemoved(index);
        }
    }

    public void addFooter(View view) {
        if (view != null && !mFooters.contains(view)) {
            mFooters.add(view);
            // With 2 headers, 5 items and the new footer as the first one, the insert is at 2 + 5
            // + 1 - 1 = 7.
            notifyItemInserted(mHeaders.size() + mIntermediary.getItemCount() + mFooters.size() - 1);
        }
    }

    public void removeFooter(View view) {
        int index = mFooters.indexOf(view);
        if (index >= 0) {
            mFooters.remove(index);
            notifyItemRemoved(mHeaders.size() + mIntermediary.getItemCount() + index);
        }
    }

    public View getHeader(int index) {
        return index < mHeaders.size() ? mHeaders.get(index) : null;
    }

    public View getFooter(int index) {
        return index < mFooters.size() ? mFooters.get(index) : null;
    }

    public int getHeadersSize() {
        return mHeaders.size();
    }

    public int getFootersSize() {
        return mFooters.size();
    }

    private boolean isHeader(int position) {
        return position < mHeaders.size();
    }

    private boolean isFooter(int position) {
        // Uses the intermediary's live count, so changes to its data must be notified to this
        // adapter with the header count added.
        return position >= mHeaders.size() + mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return mIntermediary.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderFooterViewHolder(frame);
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            bindFrame((HeaderFooterViewHolder) holder, mHeaders.get(position));
        } else if (isFooter(position)) {
            // Same example: position 7 binds footer 7 - 2 - 5 = 0.
            bindFrame((HeaderFooterViewHolder) holder,
                    mFooters.get(position - mHeaders.size() - mIntermediary.getItemCount()));
        } else {
            mIntermediary.onBindViewHolder(holder, position - mHeaders.size());
        }
    }

    private void bindFrame(HeaderFooterViewHolder holder, View view) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        frame.removeAllViews();
        // A view can have only one parent, and the header may still sit in a frame that was
        // recycled to another position.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view);
        // StaggeredGridLayoutManager needs its own layout params to make the row span all columns;
        // GridLayoutManager is handled by the span lookup instead.
        if (mManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            frame.setLayoutParams(lp);
        }
    }

    static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
