/*
 * Splits row creation so a menu can be added: subclasses make the content view, then the holder
 * for whatever view ends up as the row. The final create and bind methods place a SwipeMenuLayout
 * between them when the list has a menu creator. Binding first shuts any menu left open on a
 * reused row.
 */
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SwipeMenuRecyclerView 的适配器：子类创建行的内容与 ViewHolder；列表设了 SwipeMenuCreator 时，
 * 每行内容包进带侧滑菜单的容器，ViewHolder 拿到的是这个容器（即列表里真正的行）。
 */
public abstract class SwipeMenuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final SwipeMenuRecyclerView recyclerView;

    public SwipeMenuRecyclerViewAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /** 行的内容 View */
    public abstract View onCreateItemView(ViewGroup parent, int viewType);

    /** 行的 ViewHolder；realContentView 为列表里的行（有菜单时是包着内容的容器） */
    public abstract RecyclerView.ViewHolder onCreateWrapViewHolder(View realContentView, int viewType);

    public abstract void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The creator is read as each holder is made, so setting it after holders exist affects
        // only rows created later.
        View contentView = onCreateItemView(parent, viewType);
        SwipeMenuCreator creator = recyclerView.getMenuCreator();
        if (creator == null) {
            return onCreateWrapViewHolder(contentView, viewType);
        }
        // Each holder gets a fresh SwipeMenu, so rows never share button lists.
        SwipeMenu menu = new SwipeMenu();
        creator.create(menu);
        return onCreateWrapViewHolder(new SwipeMenuLayout(context, recyclerView, contentView, menu), viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A reused row may still show its menu. Closing it at once before binding keeps the new
        // item shut.
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).close();
        }
        onBindWrapViewHolder(holder, position);
    }
}
