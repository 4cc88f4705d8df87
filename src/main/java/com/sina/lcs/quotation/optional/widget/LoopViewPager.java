/*
 * Passes both constructors straight to ViewPager, so it can be created in code or inflated from
 * XML and behaves exactly like a ViewPager.
 */
package com.sina.lcs.quotation.optional.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the strategy-stock cards in the watch-list; its adapter (StrategyPagerAdapter) lays out
 * the pages, the pager itself adds nothing to ViewPager.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
