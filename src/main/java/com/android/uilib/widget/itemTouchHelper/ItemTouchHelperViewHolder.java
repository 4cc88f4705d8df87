package com.android.uilib.widget.itemTouchHelper;

/**
 * Implemented by a row's view holder: told when a drag or swipe of the row starts and ends.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
