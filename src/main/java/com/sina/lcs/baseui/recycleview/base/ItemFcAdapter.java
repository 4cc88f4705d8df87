/*
 * Declares an adapter contract for one special FC item in a RecyclerView: its position, a remapped
 * view type, and holder creation and binding for that type.
 */
package com.sina.lcs.baseui.recycleview.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * FC适配器，定义Fc类型布局的功能
 */
public interface ItemFcAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * 返回FC条目所在位置
     */
    int getFcItemPosition();
    /**
     * 将viewType映射到viewType表中，方便进行FC条目的区分与判断
     * @param clientViewType 当前View的类型
     */
    int getFcItemViewType(int clientViewType);

    /**
     * 创建VH
     * @param viewType 当前viewType为getFcItemViewType映射后的值
     */
    VH onCreateFcItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds the holder from onCreateFcItemViewHolder for the FC item at position.
     */
    void onBindFcItemViewHolder(VH holder, int position);
}
