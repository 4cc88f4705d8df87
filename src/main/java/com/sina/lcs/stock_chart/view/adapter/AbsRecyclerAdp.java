/*
 * A generic RecyclerView adapter base that keeps its rows in one list, mItems, and leaves view
 * creation and binding to subclasses through getItemLayoutId, getViewHolder and setViewData. Each
 * constructor stores the context and an optional MessageType, then runs init to build the
 * inflater, and may seed items without notifying. The list mutators call notifyDataSetChanged only
 * when isRefresh is true, and the two remove methods never notify, so callers must refresh after
 * them. Row view types come from each ReSearchReportModel DataBean's own type.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.model.ReSearchReportModel;
import com.sina.lcs.stock_chart.constant.MessageType;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecyclerAdp<T>  extends RecyclerView.Adapter {


    /**
     * getItems hands out this same list, so changes made through it alter the adapter's data
     * without any notification.
     */
    protected final List<T> mItems = new ArrayList<>();

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected MessageType type;


    protected AbsRecyclerAdp(Context context) {
        mContext = context;

        // init must run before getItemView is used; when context is null, mInflater stays null.
        init();

    }

    public AbsRecyclerAdp(Context context, MessageType type) {
        mContext = context;
        this.type = type;
        init();

    }

    protected AbsRecyclerAdp(Context context, List<T> items) {
        mContext = context;

        init();

        // Seeded items are appended with isRefresh false, so the constructor sends no
        // notification.
        addItems(items, true, false);
    }

    protected AbsRecyclerAdp(Context context, List<T> items,MessageType type) {
        mContext = context;
        this.type = type;
        init();

        addItems(items, true, false);
    }

    protected abstract int getItemLayoutId();

    protected abstract void setViewData(RecyclerView.ViewHolder holder, T data);

    protected View getItemView(ViewGroup parent) {
        return mInflater.inflate(getItemLayoutId(), parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int vId = getItemLayoutId();
        // A layout id of 0 makes this return null without asking the subclass's getViewHolder.
        if (vId == 0) {
            return null;
        }
        return getViewHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The index comes from the holder's adapter position rather than the position argument,
        // and it is fed straight into getItem, which indexes mItems.
        int pos = holder.getAdapterPosition();
        T data = getItem(pos);
        // A null item skips setViewData, so the holder keeps whatever it showed before.
        if (data != null) {
            setViewData(holder, data);
        }
    }

    /*
     *--[init]----------------------------------------------------------------------*/
    private void init() {
        if (null != mContext){
            mInflater = LayoutInflater.from(mContext);
        }

    }



    /*
     *--[items]----------------------------------------------------------------------*/
    public void setItems(List<T> data, boolean isRefresh) {
        // The list is cleared first, so null or empty input still empties it; with isRefresh false
        // no notification follows.
        mItems.clear();
        if ((data != null && data.size() > 0)) {
            addItems(data, true, isRefresh);
        } else {
            if (isRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    public void clear(boolean isRefresh) {
        mItems.clear();
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param item
     * @param isAddToEnd 是直接加到list的最后面，还是添加到最前面
     */
    public void addItem(T item, boolean isAddToEnd, boolean isRefresh) {
        if (item == null) {
            return;
        }
        // False inserts at index 0, so each new item goes before all existing ones.
        if (isAddToEnd) {
            mItems.add(item);
        } else {
            // TODO: 这里可以插入到指定位置，指定之前需要判断是否在现有的范围内
            mItems.add(0, item);
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // Out-of-range positions are ignored; neither remove overload notifies the adapter.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        mItems.remove(position);

    }

    public void remove(T item) {
        if (item == null) {
            return;
        }

        // Only the first element equal to item by equals is removed.
        mItems.remove(item);
    }

    /**
     * @param list
     * @param isAddToEnd 同addItem(T item, boolean isAddToEnd, boolean isRefresh)
     * @param isRefresh  同上
     */
    public void addItems(List<T> list, boolean isAddToEnd, boolean isRefresh) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (isAddToEnd) {
            mItems.addAll(list);
        } else {
            // addAll at 0 keeps the incoming order at the front: adding [a, b] to [x] gives [a, b,
            // x].
            mItems.addAll(0, list);
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }

    }


    /*
     *--[getter]----------------------------------------------------------------------*/
    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public T getItem(int position) {
        // An index outside mItems makes get throw rather than return null.
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // DataBean rows report their own getType as the view type; every other item falls back to
        // RecyclerView's default of 0.
        if (mItems.get(position) instanceof ReSearchReportModel.DatalistBean.DataBean){
            return ((ReSearchReportModel.DatalistBean.DataBean) mItems.get(position)).getType();
        }

    return super.getItemViewType(position);
    }

    public long getTimeStamp(){
        return 0;
    }
}
