/*
 * Declares one call that scrolls a layout manager to a position.
 */
package com.sina.lcs.baseui.recycleview.base;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemScrollAdapter {
    /**
     * 滚动到当前Position位置
     */
    void scroll(RecyclerView.LayoutManager layoutManager, int position);
}
