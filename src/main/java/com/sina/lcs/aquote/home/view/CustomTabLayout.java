/*
 * Turns the children tagged "tab" into a tab bar with an animated underline drawn by
 * UnderlineAnim. onSizeChanged collects the tabs and gives each one click listener. A click or a
 * ViewPager page change marks the new tab selected, clears the old one and moves the underline to
 * centre under the tab. currentTab is the state that both paths read and update.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sina.lcs.anim.UnderlineAnim;

import java.util.ArrayList;

/**
 * 自定义TabLayout
 */
public class CustomTabLayout extends LinearLayout {

    /**
     * Rebuilt on each size change, so tabs exist and respond to clicks only after the first layout
     * pass.
     */
    private ArrayList<View> tabs = new ArrayList<>();
    private View currentTab;
    private UnderlineAnim anim;
    private ViewPager viewPager;

    private OnClickListener onClickTabListener;

    public CustomTabLayout(Context context) {
        this(context, null, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        anim = new UnderlineAnim(Color.parseColor("#F74143"), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), 200l, this::invalidate);
        anim.setPaddingBottom(8);

        // currentTab is set before setCurrentItem, so the onPageSelected call that follows finds
        // the tab already current and returns without animating twice.
        onClickTabListener = v -> {
            if (v == currentTab)
                return;
            v.setSelected(true);
            if (currentTab != null) {
                currentTab.setSelected(false);
            }
            currentTab = v;
            anim.animChangeOffset(getTabIndicatorOffset(v));
            if (viewPager != null) {
                viewPager.setCurrentItem(tabs.indexOf(v));
            }
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing first stops repeated size changes from adding the same child twice.
        tabs.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ("tab".equals(child.getTag())) {
                tabs.add(child);
                child.setOnClickListener(onClickTabListener);
            }
        }

        //自动选中第一个
        if (!tabs.isEmpty() && currentTab == null) {
            // Runs after a 200 ms delay, and only while currentTab is null, so a later resize does
            // not reset a tab the user has chosen.
            postDelayed(() -> tabs.get(0).performClick(), 200);
        }
    }

    //获取指示器偏移(使指示器居中)
    private int getTabIndicatorOffset(View tab) {
        // Shift binds looser than subtraction, so this is left + (width - lineWidth) / 2; a tab at
        // left 100 and width 80 with a 60px line gives 110.
        return tab.getLeft() + (tab.getWidth() - anim.getLineWidth() >> 1);
    }

    public void setupWithViewPager(ViewPager vp) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ignores pages with no matching tab, which covers any page selected before the
                // tabs are collected.
                if (position < 0 || position >= tabs.size())
                    return;
                View tab = tabs.get(position);
                if (tab == currentTab)
                    return;
                tab.setSelected(true);
                anim.animChangeOffset(getTabIndicatorOffset(tab));
                if (currentTab != null) {
                    currentTab.setSelected(false);
                }
                currentTab = tab;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        anim.draw(this, canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // LinearLayout may skip onDraw when it has no background, so the underline is also drawn
        // here, after the children.
        anim.draw(this, canvas);
    }
}
