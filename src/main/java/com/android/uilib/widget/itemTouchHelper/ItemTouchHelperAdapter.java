package com.android.uilib.widget.itemTouchHelper;

/**
 * Implemented by the list side of a drag-to-reorder / swipe-to-dismiss list: told when an item is
 * moved or dismissed.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
