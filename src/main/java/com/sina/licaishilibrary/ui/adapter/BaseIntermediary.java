/*
 * Holds the item list behind a header/footer RecyclerView adapter. The adapter asks it for the
 * count, items, view types and view holders, and each data method changes mDatas and then notifies
 * the adapter. setAdapter must be called before any data method, because every method that changes
 * the data calls into mAdapter. The bulk add and refresh methods use notifyDataSetChanged, while
 * refreshItemData and updateData use ranged notifications shifted by the adapter's header count.
 */
package com.sina.licaishilibrary.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseIntermediary<T> implements IRecyclerViewIntermediary {
    /**
     * Shared, mutable list. Position 0 here is the first data item, not the first adapter row.
     */
    public List<T> mDatas = new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater mInflater;
    public RecyclerViewHeaderFooterAdapter mAdapter;

    /**
     * Leaves mContext and mInflater null, so inflate, getString and getResources then throw until
     * a context-backed constructor is used.
     */
    public BaseIntermediary() {
    }

    public BaseIntermediary(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    //do nothing
    @Override
    public int getItemViewType(int position) {
        // Every item uses view type 0 unless a subclass overrides this.
        return 0;
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        mAdapter = adapter;
    }

//---------------add data ----------------//

    public void refreshData(Collection<? extends T> datas) {
        // A null collection is ignored, while an empty one clears the list.
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addData(Collection<? extends T> count) {
        if (count != null) {
            mDatas.addAll(count);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addData(Collection<? extends T> count, int index) {
        if (count != null) {
            // The index must be between 0 and the current size, otherwise addAll throws
            // IndexOutOfBoundsException.
            mDatas.addAll(index, count);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addData(T data, int index) {
        // A null item is skipped silently.
        if (data != null) {
            mDatas.add(index, data);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addData(T data) {
        if (data != null) {
            mDatas.add(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected View inflate(int resId, ViewGroup parent) {
        return mInflater.inflate(resId, parent, false);
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }
    protected Resources getResources() {
        return mContext.getResources();
    }
    public void addNewData(List<T> result) {
        if (result != null) {
            // Prepends the items and notifies range 0 to size. The range is not shifted by the
            // header count.
            mDatas.addAll(0, result);
            notifyItemRangeInsertedWrapper(0, result.size());
        }
    }
//append data to the end; addEnd decides whether the adapter is notified
    public void addMoreData(List<T> result) {
        addMoreData(result, true);
    }
    public void refreshItemData(T data, int position) {
        mDatas.set(position, data);
        // Adapter rows include headers, so data position 3 with 2 headers is reported as row 5.
        mAdapter.notifyItemChanged(position + mAdapter.getHeadersSize());
    }
    public void updateData(int pos,T t){
        mDatas.set(pos,t);
        mAdapter.notifyItemRangeChanged(pos + mAdapter.getHeadersSize(),1);
    }
    /**
     * With 10 items and 5 new ones, start is 10 and range 10–14 is notified. When addEnd is false,
     * the list grows without any notification.
     */
    public void addMoreData(List<T> result, boolean addEnd) {
        if (result != null) {
            int start = mDatas.size();
            mDatas.addAll(start, result);
            if (addEnd)
                notifyItemRangeInsertedWrapper(start, result.size());
        }

    }

    public void refreshData(int position) {
        // Adds nothing to mDatas; it only reports one row inserted at position minus one.
        notifyItemRangeInsertedWrapper(position - 1, 1);
    }

    public final void notifyItemRangeInsertedWrapper(int positionStart, int itemCount) {
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }
    @Override
    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type);
    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
