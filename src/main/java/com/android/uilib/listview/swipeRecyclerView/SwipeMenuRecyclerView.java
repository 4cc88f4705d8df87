/*
 * Stores the menu settings that its adapter and rows read back: the creator, the click listener
 * and the open and close interpolators. It tracks the one row whose menu was last opened, so
 * opening another row closes it. A button click is turned into the row's adapter position before
 * the listener is called.
 */
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 行可左滑露出菜单的 RecyclerView：菜单由 SwipeMenuCreator 创建，行由 SwipeMenuRecyclerViewAdapter
 * 包上菜单；点菜单按钮回调 OnMenuItemClickListener（行位置、该行菜单、按钮序号），同一时间只开一行。
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int menuPosition);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Null means the OverScroller's default interpolation.
     */
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;
    /**
     * Last row reported open. It is not cleared when that row closes; closing an already closed
     * row only runs a zero-length scroll.
     */
    private SwipeMenuLayout openedLayout;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOpenInterpolator(Interpolator openInterpolator) {
        this.openInterpolator = openInterpolator;
    }

    public void setCloseInterpolator(Interpolator closeInterpolator) {
        this.closeInterpolator = closeInterpolator;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    Interpolator getOpenInterpolator() {
        return openInterpolator;
    }

    Interpolator getCloseInterpolator() {
        return closeInterpolator;
    }

    /** A row's menu opened: the one open before it closes. */
    void onMenuOpened(SwipeMenuLayout layout) {
        if (openedLayout != null && openedLayout != layout) {
            openedLayout.smoothClose();
        }
        openedLayout = layout;
    }

    void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int menuPosition) {
        // The row closes first, even when no listener is set.
        layout.smoothClose();
        if (menuItemClickListener == null) {
            return;
        }
        ViewHolder holder = findContainingViewHolder(layout);
        // Looked up at click time, since the row may have moved since it was bound. NO_POSITION,
        // as during a pending adapter update, skips the callback.
        if (holder != null && holder.getAdapterPosition() != NO_POSITION) {
            menuItemClickListener.onMenuItemClick(holder.getAdapterPosition(), menu, menuPosition);
        }
    }
}
