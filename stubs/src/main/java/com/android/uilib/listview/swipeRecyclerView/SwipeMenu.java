// Stand-in for the swipe-menu RecyclerView library (renamed into com.android.uilib.listview.swipeRecyclerView),
// which no registry serves: only what the app calls.
package com.android.uilib.listview.swipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The buttons behind one row, left to right. */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
