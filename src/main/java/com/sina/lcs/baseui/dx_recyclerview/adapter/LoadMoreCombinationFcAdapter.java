/*
 * The wrapped adapter's rows come first at the same positions, and one extra footer row follows,
 * whose text and behaviour depend on loadItemType. Binding the footer while NO_LOADING posts
 * requestMore, which moves to LOADING and calls the listener. The caller reports the outcome with
 * setLoadItemType, which rebinds the footer.
 */
package com.sina.lcs.baseui.dx_recyclerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and adds a footer row for paging: when the footer comes into view in the
 * NO_LOADING state the listener is asked for the next page (LOADING); the caller then sets
 * NO_LOADING again, LOADED_ALL at the last page, ERROR or EMPTY.
 */
public class LoadMoreCombinationFcAdapter<A extends RecyclerView.Adapter> extends CombinationFcAdapter {

    public enum LoadItemType {
        NO_LOADING, LOADING, LOADED_ALL, ERROR, EMPTY
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Footer view type; the wrapped adapter's own view types must differ from it.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final Context context;
    private final A adapter;
    private LoadItemType loadItemType = LoadItemType.NO_LOADING;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreCombinationFcAdapter(Context context, A adapter) {
        super(adapter);
        this.context = context;
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadItemType(LoadItemType type) {
        this.loadItemType = type;
        // The footer is always the last position, so only it is rebound to show the new state.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // Always one more than the wrapped count, even when that adapter is empty, so the footer
        // can show EMPTY.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the wrapped count is the footer; every smaller position is passed
        // through unchanged.
        if (position == adapter.getItemCount()) return TYPE_FOOTER;
        return adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, parent.getResources().getDisplayMetrics())));
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.parseColor("#999999"));
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        switch (loadItemType) {
            case LOADED_ALL:
                footer.setText("已全部加载");
                break;
            case ERROR:
                footer.setText("加载失败，点击重试");
                // In the ERROR state, a tap on the footer retries the request; nothing is
                // requested automatically.
                footer.setOnClickListener(v -> requestMore());
                break;
            case EMPTY:
                // With rows above it, the footer stays blank.
                footer.setText(adapter.getItemCount() > 0 ? "" : "暂无数据");
                break;
            default:
                footer.setText("加载中...");
                // Binding the footer means the end of the list is in view: ask for the next page.
                if (loadItemType == LoadItemType.NO_LOADING) {
                    // Posting defers the listener until after the current bind, so it can change
                    // the adapter without doing so in the middle of layout.
                    holder.itemView.post(this::requestMore);
                }
                break;
        }
    }

    private void requestMore() {
        // Blocks a second request while one is pending or after the last page; ERROR, EMPTY and
        // NO_LOADING may all request again.
        if (loadItemType == LoadItemType.LOADING || loadItemType == LoadItemType.LOADED_ALL) return;
        loadItemType = LoadItemType.LOADING;
        if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
    }
}
