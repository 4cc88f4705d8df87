// Stand-in for the swipe-menu RecyclerView library (renamed into com.android.uilib.listview.swipeRecyclerView),
// which no registry serves: only what the app calls.
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows (made by a SwipeMenuRecyclerViewAdapter) can be swiped left to show
 * the buttons the menu creator puts in each row's menu; a tap on one goes to the listener.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /** A tap on a row's menu button: the row's adapter position, its menu, the button's index. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int menuPosition);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        this.openInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        this.closeInterpolator = interpolator;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    OnMenuItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }
}
