/*
 * An item decoration that spaces a grid. Every item gets spaceY above it, except the first row
 * when includeTop is false. Items near the end of the attached child count get a fixed bottom, and
 * spaceX is split across columns so that every item gives up the same total width. The row and
 * column come from the item's layout position and the column count.
 */
package com.android.uilib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private boolean includeTop;
    private int spaceX;
    private int spaceY;
    private int column;
    private static final int DEFAULT_COLUMN = Integer.MAX_VALUE;

    public GridItemDecoration(int spaceX, int spaceY, int column) {
        this.spaceX = spaceX;
        this.spaceY = spaceY;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 每个格子都设置上边距
        outRect.top = spaceY;

        int childLayoutPosition = parent.getChildLayoutPosition(view);
        // getChildCount counts only the attached views, not the adapter's items, so the last-row
        // test below compares against that count.
        int itemCount = parent.getChildCount();
        // 如果是第一行且不包含顶部间距，则去掉上边距
        if (isFirstRow(childLayoutPosition) && !includeTop) {
            outRect.top = 0;
        }

        if (isLastRow(childLayoutPosition, itemCount)) {
            // The bottom offset is a fixed 5 pixels, whatever spaceY is.
            outRect.bottom = 5;
        }

        // 按列均分水平间距
        if (column != DEFAULT_COLUMN) {
            // Each item's left plus right equals interval = (column - 1) * spaceX / column, and
            // left grows by spaceX - interval per column. Example: 3 columns and spaceX 30 give
            // interval 20, so the columns get 0/20, 10/10 and 20/0, and each gap between
            // neighbours is 30.
            float interval = (column - 1) * spaceX * 1.0f / column;
            outRect.left = (int)(childLayoutPosition % column * (spaceX - interval));
            outRect.right = (int)(interval -  childLayoutPosition % column * (spaceX - interval));
        }
    }

    // 判断是否是第一行
    private boolean isFirstRow(int childLayoutPosition) {
        return  childLayoutPosition < column ;
    }

    // 判断是否是最后一行
    private boolean isLastRow(int childLayoutPosition, int itemCount) {
        // Example: with 10 attached children and 3 columns, positions 7, 8 and 9 count as the last
        // row.
        return itemCount - childLayoutPosition <= column;
    }

    // 判断是否是左边一列
    private boolean isFirstColumn(int childLayoutPosition) {
        // 左边一列，只需要看是否能是column的倍数即可。
        return childLayoutPosition % column == 0;
    }

    // 判断是否是第二列
    private boolean isSecondColumn(int childLayoutPosition) {
        return isFirstColumn(childLayoutPosition - 1);
    }

    // 判断是否是最后一列
    private boolean isEndColumn(int childLayoutPosition) {
        return isFirstColumn(childLayoutPosition + 1);
    }

    // 判断是否是倒数第二列
    private boolean isNearEndColumn(int childLayoutPosition) {
        return isEndColumn(childLayoutPosition + 1);
    }

    public void setIncludeTop(boolean includeTop) {
        this.includeTop = includeTop;
    }
}
