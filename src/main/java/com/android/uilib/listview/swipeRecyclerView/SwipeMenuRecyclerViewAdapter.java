package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a {@link SwipeMenuRecyclerView}: subclasses make each row's content view, wrap it
 * in their view holder and bind it.
 */
public abstract class SwipeMenuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mAdapterContext;
    protected final SwipeMenuRecyclerView mRecyclerView;

    public SwipeMenuRecyclerViewAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        mAdapterContext = context;
        mRecyclerView = recyclerView;
    }

    public abstract View onCreateItemView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateWrapViewHolder(View realContentView, int viewType);

    public abstract void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateWrapViewHolder(onCreateItemView(parent, viewType), viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindWrapViewHolder(holder, position);
    }
}
