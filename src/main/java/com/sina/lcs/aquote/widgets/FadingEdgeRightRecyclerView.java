/*
 * RecyclerView that fades only its right edge. It turns on horizontal fading edges with a length
 * of 73 dp converted to pixels, keeps the framework's default right-edge strength, and forces the
 * left-edge strength to 0 so the left side never fades.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.DensityUtil;

public class FadingEdgeRightRecyclerView extends RecyclerView {
    public FadingEdgeRightRecyclerView(Context context) {
        this(context, null);
    }

    public FadingEdgeRightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength((int) DensityUtil.convertDpToPixels(getContext(), 73));
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return super.getRightFadingEdgeStrength();
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return 0;
    }
}
