/*
 * Shows an adapter's pictures as square thumbnails. setAdapter rebuilds the image views and sets
 * the column count, which onMeasure and onLayout then use for the grid. Measuring gives every cell
 * the same size and sets the height from the row count, and layout places cell i by column i %
 * columns and row i / columns. Taps are passed to the adapter with the full picture list.
 */
package com.sina.licaishi.commonuilib.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.ninegridview.preview.NineGridViewClickAdapter;

import java.util.List;

/**
 * Shows up to nine thumbnails in a grid (one picture alone, four as 2x2, otherwise three per
 * row). Tapping a thumbnail hands over to the adapter, which opens the preview.
 */
public class NineGridView extends ViewGroup {

    /**
     * Pictures past the ninth get no view.
     */
    private static final int MAX_COUNT = 9;

    /**
     * 3dp between cells in both directions, e.g. 6px at density 2.
     */
    private final int mSpacing;
    private NineGridViewClickAdapter mAdapter;
    /**
     * Shared by measure and layout; set again on each setAdapter.
     */
    private int mColumns = 3;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        mAdapter = adapter;
        // Drops the old thumbnails before adding new ones, so repeated calls never stack views.
        removeAllViews();
        final List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        // With no adapter or list the grid stays empty, and onMeasure then gives it zero height.
        if (infos == null) {
            requestLayout();
            return;
        }
        int count = Math.min(infos.size(), MAX_COUNT);
        // One picture takes one column, four take two (2x2), any other count three, e.g. five
        // pictures make two rows of three and two.
        mColumns = count == 1 ? 1 : (count == 4 ? 2 : 3);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each tap handler keeps its own index.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list, even beyond nine, with the tapped index.
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(imageView);
            // Glide loads into the view and ties the request to this view's context.
            Glide.with(getContext()).load(infos.get(i).thumbnailUrl).into(imageView);
        }
        requestLayout();
    }

    /**
     * The first thumbnail, or null when the grid is empty.
     */
    public ImageView getFirstImageView() {
        // The cast holds because setAdapter adds only ImageViews.
        return getChildCount() > 0 ? (ImageView) getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the given width whatever the measure mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        // Cells are sized for three columns even with two, so a 2x2 grid uses the same cell size,
        // e.g. available 300 with spacing 6 gives (300 - 12) / 3 = 96.
        int cell = (available - mSpacing * 2) / 3;
        if (count == 1) {
            // A single picture takes two thirds of the width, e.g. 300 gives 200.
            cell = available * 2 / 3;
        }
        // Rounds the row count up, e.g. five pictures in three columns give two rows.
        int rows = (count + mColumns - 1) / mColumns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Two rows of 96 with spacing 6 give 96 * 2 + 6 = 198 plus vertical padding.
        setMeasuredDimension(width, rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Reuses the measured width as the cell size, so the two passes agree.
            int cell = child.getMeasuredWidth();
            // Cell 4 in three columns sits in column 1, row 1, e.g. left = paddingLeft + 102 with
            // cell 96 and spacing 6.
            int left = getPaddingLeft() + (i % mColumns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / mColumns) * (cell + mSpacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
