/*
 * Called once for each row holder created, to fill that row's fresh SwipeMenu.
 */
package com.android.uilib.listview.swipeRecyclerView;

/**
 * 为每一行创建侧滑菜单（向 swipeMenu 中加入按钮）。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu swipeMenu);
}
