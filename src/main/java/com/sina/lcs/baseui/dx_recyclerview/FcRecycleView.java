/*
 * Plain RecyclerView subclass: its three constructors pass straight to RecyclerView, so it adds no
 * behaviour and can be built in code or from XML with a style.
 */
package com.sina.lcs.baseui.dx_recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the ranking lists, whose adapters are combined ones (CombinationFcAdapter) such
 * as LoadMoreCombinationFcAdapter.
 */
public class FcRecycleView extends RecyclerView {

    public FcRecycleView(Context context) {
        super(context);
    }

    public FcRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FcRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
