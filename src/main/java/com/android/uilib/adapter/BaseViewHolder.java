package com.android.uilib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that inflates its own row layout, caches the views it looks up and renders one
 * model.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final SparseArray<View> mViews = new SparseArray<>();
    protected ViewHolderCallback<T> viewHolderCallback;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public BaseViewHolder(Context context, int layoutRes, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public Context getContext() {
        return mContext;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder<T> setViewHolderCallBack(ViewHolderCallback<T> callback) {
        viewHolderCallback = callback;
        return this;
    }

    public abstract void renderData(T model);

    public interface ViewHolderCallback<T> {
        void callback(T model);
    }

    /** A row with nothing to render: an empty view, or the given layout as it is. */
    public static class EmptyViewHolder extends BaseViewHolder<Object> {

        public EmptyViewHolder(Context context) {
            super(context, new View(context));
        }

        public EmptyViewHolder(Context context, int layoutRes, ViewGroup parent) {
            super(context, layoutRes, parent);
        }

        @Override
        public void renderData(Object model) {
        }
    }
}
