/*
 * Reserves space after every child of a RecyclerView and paints the divider drawable into it:
 * below each row for HORIZONTAL dividers, and to the right of each item otherwise. size() gives
 * the thickness for both getItemOffsets and onDraw, so the reserved gap and the painted area
 * always match.
 */
package com.sina.lcs.aquote.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the rows of a list, drawn with the given drawable. The orientation is that of
 * the divider line: HORIZONTAL lines separate the rows of a vertical list.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    private int size() {
        if (divider == null) return 0;
        int s = orientation == LinearLayoutManager.HORIZONTAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable with no intrinsic size reports -1, so at least 1 pixel is kept; a
        // ColorDrawable still gives a 1-pixel line.
        return Math.max(1, s);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Every child, the last one included, gets the gap, so a line also follows the final
            // row.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The line spans the parent's width inside its padding and starts at the child's
                // bottom edge, in the gap that getItemOffsets left.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size());
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
