/*
 * Callback interface whose one no-argument method requests loading more items.
 */
package com.sina.lcs.baseui.recycleview;

/**
 * 加载更多的监听
 */

public interface OnLoadMoreListener {
    void onLoadMore();
}
