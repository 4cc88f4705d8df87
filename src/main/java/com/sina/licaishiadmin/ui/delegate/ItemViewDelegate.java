/*
 * Contract for a list row type: its layout ID and how one item is bound.
 */
package com.sina.licaishiadmin.ui.delegate;

public interface ItemViewDelegate<T> {
    public void convert(BaseViewHolder holder, T s, int position);

    public int getItemViewLayoutId();
}
