/*
 * Builds a two-page pager of question lists with tabs. PagerManager collects the pages and their
 * titles, ModelPagerAdapter serves them to the ViewPager, and SlidingTabLayout draws evenly spread
 * tabs with a red indicator. The public iv_filter field is the shared filter icon that each page
 * takes over.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.android.uilib.widget.google.SlidingTabLayout;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.AnsweredFragment;
import com.sina.licaishiadmin.ui.fragment.AskMeFragment;

/**
 * 问我的问题：“待回答”（AskMeFragment）和“已回答”（AnsweredFragment）两页。
 * 右上角的筛选图标 iv_filter 由当前可见的那一页接管（设置图标和点击事件）。
 */
public class MyAskActivity extends BaseActionBarActivity {

    /**
     * Public so the pages can reach it through their activity; it is looked up in onCreate before
     * any page is created.
     */
    public ImageView iv_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ask);
        setTitle(R.string.title_my_ask);
        iv_filter = (ImageView) findViewById(R.id.iv_filter);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        PagerManager pagerManager = new PagerManager();
        // Kept in a final local so the posted Runnable below marks this same instance visible.
        final AskMeFragment askMe = new AskMeFragment();
        pagerManager.addFragment(askMe, getString(R.string.tab_ask_me));
        pagerManager.addFragment(new AnsweredFragment(), getString(R.string.tab_answered));
        pager.setAdapter(new ModelPagerAdapter(getSupportFragmentManager(), pagerManager));
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.color_lcs_red));
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(pager);
        // The first page is made visible before it is attached; once laid out it takes the filter icon.
        pager.post(new Runnable() {
            @Override
            public void run() {
                askMe.setUserVisibleHint(true);
            }
        });
    }

    @Override
    public void reloadData() {
    }
}
