// Stand-in for the swipe-menu RecyclerView library (renamed into com.android.uilib.listview.swipeRecyclerView),
// which no registry serves: only what the app calls.
package com.android.uilib.listview.swipeRecyclerView;

/** Fills the menu shown when a row is swiped. */
public interface SwipeMenuCreator {
    void create(SwipeMenu swipeMenu);
}
