/*
 * Adds paging to a ListView. When the last row shows and the adapter's count is a whole number of
 * pages, onScroll asks the LoadListener for the next page, marks loading and shows the footer. A
 * DataSetObserver on the adapter ends the load when the data changes, and loadFinish ends it
 * otherwise. countAtLoad remembers the count a load started at, so the same count does not trigger
 * a second load.
 */
package com.android.uilib.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.uilib.R;

/**
 * 滚到底部自动加载下一页的 ListView：每页 size 条（setSize），列表条数是整页时才可能还有下一页；
 * 滚到最后一条时回调 LoadListener.loadMore() 并在底部显示“加载中”，适配器数据变化后收起。
 * 上一次加载没有带来新数据（或不是整页）时不再加载；加载失败时调 loadFinish() 收起底部，可再次触发。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface LoadListener {
        void loadMore();
    }

    private LoadListener loadListener;
    private int size = 10;
    /**
     * True from the loadMore call until the adapter's next change or loadFinish. While true,
     * onScroll requests nothing.
     */
    private boolean loading;
    /**
     * Row count when the last load began, or -1 when nothing blocks. Example: with size 10, a load
     * started at 20 that leaves the count at 20 matches countAtLoad, so scrolling to the bottom
     * does not load again.
     */
    private int countAtLoad = -1;
    private View footerView;
    private ListAdapter observedAdapter;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change outside a load, such as a refresh, clears the block so the new list can
            // page again. A change during a load keeps countAtLoad, so a load that added no rows
            // is not repeated.
            if (!loading) {
                countAtLoad = -1;
            }
            loading = false;
            if (footerView != null) {
                footerView.setVisibility(GONE);
            }
        }
    };

    /** 本次加载结束（成功或失败）：收起底部；失败时列表条数没变，滚到底会再次加载 */
    public void loadFinish() {
        // Acts only if the observer has not already ended the load. With the count unchanged since
        // the load began, countAtLoad is cleared so the next scroll to the bottom asks again.
        if (loading && observedAdapter != null && observedAdapter.getCount() == countAtLoad) {
            countAtLoad = -1;
        }
        loading = false;
        footerView.setVisibility(GONE);
    }

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The list is passed only to get layout params (attach is false). The view is added as a
        // footer below.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_listview_load_more, this, false);
        View hint = footerView.findViewById(R.id.tv_load_more);
        if (hint instanceof android.widget.TextView) {
            ((android.widget.TextView) hint).setText("正在加载...");
        }
        footerView.setVisibility(GONE);
        // Added as a footer with no data that cannot be selected. It counts in onScroll's
        // totalItemCount but not in the caller's adapter count.
        addFooterView(footerView, null, false);
        // The list listens to its own scrolling. Setting another scroll listener on it would
        // replace this one.
        super.setOnScrollListener(this);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moves the observer from the old adapter to the new one, so only the current adapter's
        // changes end loads. The stored adapter is the caller's own, not the one the list wraps to
        // add the footer.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading || loadListener == null || observedAdapter == null) {
            return;
        }
        // Counted on the caller's adapter, which excludes the footer.
        int count = observedAdapter.getCount();
        boolean atBottom = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Example: with size 10, 20 rows may page on, while 25 rows means the last page was short,
        // so there are no more loads. A size of 0 or less turns paging off.
        boolean fullPages = count > 0 && size > 0 && count % size == 0;
        if (atBottom && fullPages && count != countAtLoad) {
            loading = true;
            countAtLoad = count;
            footerView.setVisibility(VISIBLE);
            // Called last, after loading is set, so an adapter change made synchronously inside
            // loadMore counts as the end of this load.
            loadListener.loadMore();
        }
    }
}
