/*
 * Adds vertical gaps around RecyclerView rows by setting the offset rect for each child. The
 * spacing dimension is converted to pixels once, in the constructor. The top and bottom sides are
 * swapped when the list is laid out in reverse.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的条目间距：每条下方留出 spaceRes 的距离；includeEdge 时第一条上方也留；
 * reverse 为倒序列表（reverseLayout，第一条在最下面），间距改留在每条上方、边缘留在第一条下方。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;
    private final boolean reverse;

    public SpaceItemDecoration(Context context, int spaceRes, boolean includeEdge, boolean reverse) {
        this.space = context.getResources().getDimensionPixelSize(spaceRes);
        this.includeEdge = includeEdge;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position is used only to find the first item. For a view that has no adapter
        // position (NO_POSITION, -1), this is never 0, so that view is spaced like an ordinary
        // row.
        int position = parent.getChildAdapterPosition(view);
        // Without includeEdge, each row gets one gap on one side. With it, the first item also
        // gets a gap on its outer side, so a list of 3 rows has 4 gaps.
        if (reverse) {
            outRect.top = space;
            if (includeEdge && position == 0) {
                outRect.bottom = space;
            }
        } else {
            outRect.bottom = space;
            if (includeEdge && position == 0) {
                outRect.top = space;
            }
        }
    }
}
