/*
 * Scans the rows in view on every draw pass and paints a thin rectangle just below the one row
 * whose adapter position equals the given position; rows are not offset for it.
 */
package com.sina.lcs.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one thin divider line under the row at the given adapter position (a position past the
 * end, e.g. Integer.MAX_VALUE, draws none).
 */
public class SpecialDivideItemDecoration extends RecyclerView.ItemDecoration {

    private final int specialPosition;
    private final Paint paint = new Paint();

    /**
     * The position is fixed for the decoration's life; a new decoration is needed to move the
     * line.
     */
    public SpecialDivideItemDecoration(int specialPosition) {
        this.specialPosition = specialPosition;
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Checked against each attached child, so the line follows its row while the list
            // scrolls.
            if (parent.getChildAdapterPosition(child) == specialPosition) {
                // Half a dp but never under 1px, e.g. density 3 gives 1.5px and density 1.5 gives
                // 0.75, raised to 1px.
                float height = Math.max(1f, parent.getResources().getDisplayMetrics().density / 2);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
