/*
 * Lays out a vertical list and overrides smoothScrollToPosition with a scroller whose speed is
 * fixed per inch, so the time a scroll takes stays in proportion to its distance, only at a faster
 * rate.
 */
package com.android.uilib;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的布局管理：smoothScrollToPosition 滚得更快（每英寸 10ms，默认 25ms），
 * 长列表“回到顶部”不必慢慢滑过所有条目。
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH = 10f;

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel: at 440 dpi it is 10 / 440 ≈ 0.023 ms, so 10000
                // px take about 227 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
