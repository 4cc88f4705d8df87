/*
 * Builds one equal-width text tab per page of the pager's adapter and keeps the highlight in step
 * with the pager. setupWithViewPager rebuilds the tabs and adds a page listener that calls select;
 * a tap sets the pager's current page, which in turn fires that listener. The viewPager field is
 * shared by the click handlers and set on each setup.
 */
package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tab titles over a ViewPager: one tab per page with the adapter's page title; tapping a
 * tab shows its page and the tab of the page shown is highlighted.
 */
public class TabIndicator extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#F74143");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final LinearLayout tabs;
    /**
     * Read by the click handlers when a tab is tapped, not when it was built.
     */
    private ViewPager viewPager;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fills the viewport so the weighted tabs spread over the full width when they are few.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // Old tabs are cleared first, so calling setup again rebuilds the row; a null pager or
        // adapter leaves it empty.
        tabs.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // 12dp left and right, half that top and bottom, e.g. 36px and 18px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A page without a title gets an empty tab rather than a null text.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            final int position = i;
            // Reads the field at tap time, so the tap moves whichever pager was set last.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Zero width with weight 1 shares the row equally, e.g. four tabs each take a quarter.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Swipes select a page without a tap, so this listener is what moves the highlight.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the page already shown, since onPageSelected does not fire for it.
        select(pager.getCurrentItem());
    }

    /**
     * A position with no tab leaves every tab in the normal style.
     */
    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            // A null typeface with a style gives the default font in bold or normal.
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
