/*
 * Wraps another RecyclerView adapter and adds one extra row after its items, which shows a
 * load-more view and also triggers the request for the next page. Positions below the inner
 * adapter's count go to the inner adapter for type, creation and binding. When the extra row is
 * bound, isShowLoadMore uses the page size and the total recorded at the last request, so each new
 * total fires the listener at most once. Grid and staggered-grid layouts give the extra row the
 * full width.
 */
package com.sina.licaishiadmin.ui.delegate;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.WrapperUtils;

/**
 * @Title: LoadMoreWrapper
 * @Description: 上拉加载更多
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from every view type the inner adapter returns, because getItemViewType and
     * onCreateViewHolder treat this value as the extra row.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView.Adapter mInnerAdapter;

    private View mLoadMoreView;
    private int mLoadMoreLayoutId;
    /**
     * Page size, used as the divisor in isShowLoadMore's modulus, so it must not be zero.
     */
    private int mPageCount;
    /**
     * Data item count recorded when onLoadMore last fired, so the same total never triggers a
     * second request.
     */
    private int mLastTotalCount = 0;

    public LoadMoreWrapper(RecyclerView.Adapter adapter, int pageCount) {
        mInnerAdapter = adapter;
        this.mPageCount = pageCount;
    }

    /**
     * True only for a row past the data whose total differs from the last requested one and is a
     * whole, non-zero number of pages. With page size 20, a total of 40 after a request at 20
     * fires. A total of 35 does not fire, because a short page means no more data. A total of 0
     * never fires.
     */
    private boolean isShowLoadMore(int position) {
        int realItemCount = getRealItemCount();
        // 位置在真实数据之后
        boolean a = position >= realItemCount;
        // 总数与上次加载时不一样
        boolean b = mLastTotalCount != realItemCount;
        // 能整除并且不为0
        boolean c = realItemCount % mPageCount == 0 && realItemCount > 0;
        if ( a && b && c ) {
            Log.i( "lxt", "true" );
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        if ( position >= mInnerAdapter.getItemCount() ) {
            return ITEM_TYPE_LOAD_MORE;
        } else {
            return mInnerAdapter.getItemViewType( position );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ( viewType == ITEM_TYPE_LOAD_MORE ) {
            BaseViewHolder holder;
            // Precedence is a supplied View first, then a supplied layout id, then the default
            // load-more layout.
            if ( mLoadMoreView != null ) {
                holder = BaseViewHolder.createViewHolder( parent.getContext(), mLoadMoreView );
            } else if ( mLoadMoreLayoutId != 0 ) {
                holder = BaseViewHolder.createViewHolder( parent.getContext(), parent, mLoadMoreLayoutId );
            } else {
                holder = BaseViewHolder.createViewHolder( parent.getContext(), parent, R.layout.layout_load_more );
            }
            return holder;
        } else {
            return mInnerAdapter.onCreateViewHolder( parent, viewType );
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ( isShowLoadMore( position ) ) {
            if ( mOnLoadMoreListener != null ) {
                mOnLoadMoreListener.onLoadMore();
                // Recording the total after the call stops later binds of the same row from asking
                // for the same page again. With a null listener the total is not recorded, so the
                // check stays true.
                mLastTotalCount = getRealItemCount();
            }
        } else {
            // When no load fires, the extra row has no inner item, so binding stops here instead
            // of passing an out-of-range position to the inner adapter.
            if ( isLoadMorePos( position ) ) {
                return;
            }
            mInnerAdapter.onBindViewHolder( holder, position );
        }
    }

    private boolean isLoadMorePos(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView( mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Rows past the inner data span the whole grid. Other rows keep the previous
                // lookup's size, or 1 if there was no previous lookup.
                if ( position >= (mInnerAdapter.getItemCount()) ) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    if ( oldLookup != null ) {
                        return oldLookup.getSpanSize( position );
                    }
                }
                return 1;
            }
        } );

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow( holder );

        int position = holder.getLayoutPosition();

        // Staggered grids have no span lookup, so the extra row is marked full-span on its layout
        // params when it is attached.
        if ( position >= mInnerAdapter.getItemCount() ) {
            setFullSpan( holder );
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ( lp != null &&
                lp instanceof StaggeredGridLayoutManager.LayoutParams ) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            params.setFullSpan( true );
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + 1;
    }

    private int getRealItemCount() {
        if ( mInnerAdapter instanceof HeaderAndFooterWrapper ) {
            return ((HeaderAndFooterWrapper) mInnerAdapter).getRealItemCount();
        }
        return mInnerAdapter.getItemCount();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // A null listener is ignored, so this setter cannot clear a listener once one is set.
        if ( loadMoreListener != null ) {
            this.mOnLoadMoreListener = loadMoreListener;
        }
        return this;
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
        return this;
    }

}
