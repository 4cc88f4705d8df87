/*
 * Collects one row's menu buttons in the order they were added. SwipeMenuLayout builds one button
 * per item in that order, and click callbacks report an item's index in it.
 */
package com.android.uilib.listview.swipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按加入顺序从左到右排列的按钮。
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return menuItems.get(index);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
