/*
 * Binds one model to a row: subclasses implement renderData and use the chainable setters, which
 * all find their views through getView's per-holder cache. viewHolderCallback lets a row report a
 * model back to whoever set it, and EmptyViewHolder fills rows that have no model.
 */
package com.android.uilib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that inflates its own row layout, caches the views it looks up and renders one
 * model.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected final Context mContext;
    protected final View mItemView;
    /**
     * Keyed by view id; it lives as long as the holder, which RecyclerView reuses for other
     * positions of the same type, so each lookup is paid once.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    protected ViewHolderCallback<T> viewHolderCallback;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mItemView = itemView;
    }

    public BaseViewHolder(Context context, int layoutRes, ViewGroup parent) {
        // Inflated against parent to get its layout params but not attached, because RecyclerView
        // adds the row itself.
        this(context, LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public String getString(int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not found.
     */
    public BaseViewHolder<T> setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** VISIBLE or GONE. */
    public BaseViewHolder<T> setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** VISIBLE or INVISIBLE: the hidden view keeps its space. */
    public BaseViewHolder<T> setVisibleWithSpace(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder<T> setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder<T> setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder<T> setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder<T> setViewHolderCallBack(ViewHolderCallback<T> callback) {
        viewHolderCallback = callback;
        return this;
    }

    /**
     * Set every view you touch on each call, since a reused holder still shows whatever the
     * previous model left.
     */
    public abstract void renderData(T model);

    public interface ViewHolderCallback<T> {
        void callback(T model);
    }

    /** A row with nothing to render: an empty view, or the given layout as it is. */
    public static class EmptyViewHolder extends BaseViewHolder<Object> {

        public EmptyViewHolder(Context context) {
            // A bare View with no content shows nothing.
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
