/*
 * Keeps the horizontal scroller inside each attached row at one shared offset, so the rows scroll
 * sideways together. setCurrentXScroll stores the offset, reports it to the listener and then
 * pushes it into every row. The offset is static, so all instances share it.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Static, so a value set through one instance is the value every other instance returns.
     */
    public static int childScrollX;
    private OnChildXScrollChangedListener listener;
    public HorizontalRecyclerView(Context context) {
        this(context,null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getChildScrollX() {
        return childScrollX;
    }

    public void setCurrentXScroll(int position){
        childScrollX = position;
        // The listener is used without a null check, so setListener must be called before the
        // first offset is pushed.
        listener.onChildXScrollChanged(childScrollX);
        int childCount = getLayoutManager().getChildCount();
        for (int i = 0; i<childCount; i++){
            // Each child held by the layout manager must contain a view with this id. Rows that
            // are already at the offset are skipped, so they don't get a redundant scroll change.
            View scrollView = getLayoutManager().getChildAt(i).findViewById(R.id.scroll_choose_stock);
            if (scrollView.getScrollX()!=childScrollX)
                scrollView.setScrollX(childScrollX);
        }
    }

    public void setListener(OnChildXScrollChangedListener l) {
        listener = l;
    }

    public interface OnChildXScrollChangedListener{
        void onChildXScrollChanged(int scrollX);
    }
}
