/*
 * A LinearLayoutManager that scales each requested horizontal scroll distance by a settable ratio
 * and carries the fractional pixels lost to integer truncation into the next call. When the scaled
 * scroll is fully consumed, it reports the caller's whole dx as consumed. When the list stops
 * short at an edge, it drops the carry and returns the real amount.
 */
package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSGLayoutManager extends LinearLayoutManager {

    public CustomSGLayoutManager(Context context) {
        super(context);
    }

    public CustomSGLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomSGLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This defaults to 0.0, so until setSpeedRatio is called the scaled distance comes only from
     * the carried fraction.
     */
    private double speedRatio;

    private double pendingFraction;

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: ratio 0.5 and dx 30 give 15; the fraction lost to the cast is carried to the next call.
        double scaled = speedRatio * dx + pendingFraction;
        int drxRatio = (int) scaled;
        pendingFraction = scaled - drxRatio;
        int scrollHorizontallyBy = super.scrollHorizontallyBy(drxRatio, recycler, state);
        // A full scroll returns the unscaled dx, so RecyclerView treats the whole gesture as
        // consumed. A shorter result means an edge was reached, so the leftover fraction is
        // cleared and the real consumed amount goes back.
        if (scrollHorizontallyBy == drxRatio){
            return dx;
        }
        pendingFraction = 0;
        return scrollHorizontallyBy;
    }

    public void setSpeedRatio(double l){
        this.speedRatio = l;
    }
}
