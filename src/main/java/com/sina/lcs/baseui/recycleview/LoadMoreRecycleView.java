/*
 * A scroll listener added in the constructor detects the end of the list; loading and loadedAll
 * gate it, and the two notify methods are how the page owner reopens or closes it.
 */
package com.sina.lcs.baseui.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks its OnLoadMoreListener for the next page when scrolled to the last row.
 * After a request it waits for notifyNormal (more pages may follow) or notifyLoadedAll (no more).
 */
public class LoadMoreRecycleView extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private boolean loadedAll;

    public LoadMoreRecycleView(Context context) {
        // Each shorter constructor delegates to the three-argument one, so the scroll listener is
        // always installed.
        this(context, null);
    }

    public LoadMoreRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and nothing is asked while a page is pending, after
                // the last page, or without a listener.
                if (dy <= 0 || loading || loadedAll || onLoadMoreListener == null) return;
                LayoutManager manager = getLayoutManager();
                Adapter<?> adapter = getAdapter();
                // Detection works only with a LinearLayoutManager, which includes its subclass
                // GridLayoutManager; other layout managers never trigger loading.
                if (!(manager instanceof LinearLayoutManager) || adapter == null) return;
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                // With 20 items, seeing position 19 triggers the request.
                if (last >= adapter.getItemCount() - 1) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void notifyNormal() {
        loading = false;
        loadedAll = false;
    }

    public void notifyLoadedAll() {
        loading = false;
        loadedAll = true;
    }
}
