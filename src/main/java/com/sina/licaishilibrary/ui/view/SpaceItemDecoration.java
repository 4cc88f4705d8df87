package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical gap (a dimension resource) between a list's rows; optionally also above the first row
 * and below the last one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean spaceBeforeFirst;
    private final boolean spaceAfterLast;

    public SpaceItemDecoration(Context context, int dimenRes, boolean spaceBeforeFirst, boolean spaceAfterLast) {
        this.space = context.getResources().getDimensionPixelSize(dimenRes);
        this.spaceBeforeFirst = spaceBeforeFirst;
        this.spaceAfterLast = spaceAfterLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == 0 && spaceBeforeFirst) {
            outRect.top = space;
        }
        if (position < count - 1 || spaceAfterLast) {
            outRect.bottom = space;
        }
    }
}
