/*
 * Supplies a RecyclerView with rows whose view type, layout and binding are all decided by an
 * ItemViewDelegateManager, while this class owns the data list and click wiring. Delegates are
 * registered through the add methods; getItemViewType consults the manager only once at least one
 * delegate exists. onCreateViewHolder asks the manager for the layout of a type and attaches
 * listeners, and onBindViewHolder hands the item and its position to the manager. Each data
 * mutator edits the list, then notifies the RecyclerView this adapter was attached to, or the
 * adapter itself when it is not attached yet.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.ui.delegate.BaseViewHolder;
import com.sina.licaishiadmin.ui.delegate.ItemViewDelegate;
import com.sina.licaishiadmin.ui.delegate.ItemViewDelegateManager;
import com.sina.licaishiadmin.ui.delegate.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected ItemViewDelegateManager mItemViewDelegateManager;

    protected OnItemClickListener<T> mOnItemClickListener;
    private RecyclerView mRecyclerview;
    public MultiItemTypeAdapter(Context context)
    {
        // Starting from an empty ArrayList lets addData and the other mutators work without a
        // caller-supplied list.
        this(context, new ArrayList<T>());
    }

    public MultiItemTypeAdapter(Context context, List<T> datas)
    {
        mContext = context;
        // The list is kept by reference, so direct edits by the caller show up but need a notify
        // call to redraw.
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<T>();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With no delegates registered the base adapter's type, 0, is returned for every position.
        if (!useItemViewDelegateManager()) return super.getItemViewType(position);
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        int layoutId = mItemViewDelegateManager.getItemViewLayoutId(viewType);
        BaseViewHolder holder = BaseViewHolder.createViewHolder(mContext, parent, layoutId);
        // Listeners are attached once per created holder, not per bind; the clicked item is looked
        // up at click time instead.
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        convert(holder, mDatas.get(position));
    }

    public void convert(BaseViewHolder holder, T t)
    {
        // The position comes from the holder at bind time rather than the bind argument, so the
        // manager sees the adapter's current position.
        mItemViewDelegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    protected void setListener(final ViewGroup parent, final BaseViewHolder baseViewHolder, int viewType)
    {
        // Subclasses can return false from isEnabled to leave rows of a view type without
        // listeners.
        if (!isEnabled(viewType)) return;
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnItemClickListener != null)
                {
                    // The position can be NO_POSITION while the holder is being removed or relaid
                    // out, and such clicks are dropped.
                    int position = baseViewHolder.getAdapterPosition();
                    //减去offset得到数据下标
                    if (position != RecyclerView.NO_POSITION)
                        mOnItemClickListener.onItemClick(v, baseViewHolder, mDatas.get(position-offset), position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        baseViewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false leaves the long press unconsumed, so it does not stop any other
                // handling of it.
                return false;
            }
        });
    }
    /**
     * Public so an owner can set how many rows sit ahead of the data; the default 0 makes adapter
     * positions equal list indices.
     */
    public int offset = 0;
    protected boolean isEnabled(int viewType)
    {
        return true;
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    public List<T> getDatas()
    {
        return mDatas;
    }

    /**
     * Each add method returns this so registrations can be chained.
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate, Class<T> cls)
    {
        mItemViewDelegateManager.addDelegate(itemViewDelegate, cls);
        return this;
    }
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate, int viewType)
    {
        mItemViewDelegateManager.addDelegate(itemViewDelegate,viewType);
        return this;
    }
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate)
    {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }
    public MultiItemTypeAdapter addViewTypeDelegate(ItemViewDelegateManager.ViewTypeDelegate addViewTypeDelegate)
    {
        mItemViewDelegateManager.addViewTypeDelegate(addViewTypeDelegate);
        return this;
    }

    private boolean useItemViewDelegateManager()
    {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * A null collection empties the list instead of being ignored.
     */
    public void refreshData(Collection<? extends T> datas) {
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
        }else {
            mDatas.clear();
        }
        notifyDataSetChangedX();
    }

    public void addData(Collection<? extends T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChangedX();
        }
    }

    /**
     * The index follows List.addAll rules, so one beyond the current size throws
     * IndexOutOfBoundsException.
     */
    public void addData(int index,Collection<? extends T> datas) {
        if (datas != null) {
            mDatas.addAll(index,datas);
            notifyDataSetChangedX();
        }
    }

    public void addData(T data,int index) {
        if (data != null) {
            mDatas.add(index,data);
            notifyDataSetChangedX();
        }
    }

    public void removeData(T data) {
        // Removes the first element equal to data by equals, and notifies only when something was
        // there.
        if (mDatas != null && mDatas.contains(data)) {
            mDatas.remove(data);
            notifyDataSetChangedX();
        }
    }

    /**
     * When attached, notifies the adapter the RecyclerView currently holds, which may wrap this
     * one, so positions it owns are refreshed too.
     */
    private void notifyDataSetChangedX() {
        if (mRecyclerview != null) {
            mRecyclerview.getAdapter().notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }
    }

    public void removeData(int index) {
        // Indices at or past the size leave the list unchanged and send no notification.
        if (mDatas != null && mDatas.size() > index) {
            mDatas.remove(index);
            notifyDataSetChangedX();
        }
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Remembered so notifyDataSetChangedX can reach the RecyclerView's current adapter.
        mRecyclerview = recyclerView;
    }
}
