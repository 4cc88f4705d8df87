/*
 * Shows one dot per adapter page in a centered horizontal row, with only the current page's dot
 * fully opaque. setViewPager builds the dots, registers the single page-change listener and marks
 * the current item. On each page selection the listener rebuilds the dots if the adapter's count
 * no longer matches the number of children, then recolors them.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of round dots under a banner ViewPager: one dot per page, the current page's dot filled.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager mViewPager;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds the dots for the pager's current adapter (which must be set first) and follows its
     * page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        createIndicators();
        // Removing before adding keeps a single registration when setViewPager is called again
        // with the same pager.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        select(mViewPager.getCurrentItem());
    }

    private void createIndicators() {
        removeAllViews();
        // With no adapter the row stays empty, and select then has nothing to color.
        if (mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        // The dots are 6dp with 3dp side margins, rounded to whole pixels. At density 2 that gives
        // 12px dots with 12px between neighbours.
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (3 * density + 0.5f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets a fresh oval drawable on every selection: opaque white for the
            // selected index, white at alpha 0x80 for the rest.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            getChildAt(i).setBackground(shape);
        }
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Pages added or removed after setViewPager are only noticed here, on the next page
            // selection.
            if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() != getChildCount()) {
                createIndicators();
            }
            select(position);
        }
    };
}
