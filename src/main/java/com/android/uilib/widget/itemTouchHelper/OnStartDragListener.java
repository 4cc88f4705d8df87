package com.android.uilib.widget.itemTouchHelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging a row (for example from its drag handle).
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
