/*
 * Keeps the adapter's list at a fixed length of placeholder items, so data loaded later overwrites
 * slots in place instead of being appended; the list is padded when the adapter is built and
 * whenever the total is set.
 */
package com.sina.lcs.baseui.dx_recyclerview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 局部加载，即先给列表设置一个总大小的空数据，之后加载的数据不会覆盖现有数据，而是局部替换数据
 */

public abstract class PartialLoadAdapter<T> extends BaseRecyclerViewAdapter<T> {

    /**
     * 初始化T
     */
    private T initBean;

    /**
     * adapter展示的总大小
     */
    private int totalItemCounts;

    public PartialLoadAdapter(Context context, int totalItemCounts, T initBean) {
        super(context);
        this.totalItemCounts = totalItemCounts;
        this.initBean = initBean;
        buildDatas();
    }

    /**
     * 创建空数据
     */
    private void buildDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>(totalItemCounts);
        }
        // Starts at the current size, so existing items are kept and the list is only padded; a
        // smaller total never shrinks it, and every placeholder is the same initBean reference.
        for (int i = mDatas.size(); i < totalItemCounts; i++) {
            mDatas.add(initBean);
        }
    }

    /**
     * 清除现有数据
     */
    private void clearDatas() {
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    public void setData(List<T> data, int position, int size) {
        for (int i = position; i < position + size; i++) {
            // Stops at the end of the list or of data: with position 10, size 5 and 3 items, only
            // slots 10 to 12 are set.
            if (i < mDatas.size() && i - position < data.size()) {
                mDatas.set(i, data.get(i - position));
            } else {
                break;
            }
        }
        // All size slots are reported as changed, even when fewer were replaced.
        notifyItemRangeChanged(position, size);
    }

    public void setTotalItemCounts(int totalItemCounts) {
        this.totalItemCounts = totalItemCounts;
        buildDatas();
    }

}
