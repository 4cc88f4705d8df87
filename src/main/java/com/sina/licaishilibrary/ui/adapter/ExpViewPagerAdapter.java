/*
 * Pager adapter over a fixed list of prebuilt page views. Each page view is added to the pager
 * when instantiated and removed when destroyed, and the view itself serves as the page's key
 * object.
 */
package com.sina.licaishilibrary.ui.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ExpViewPagerAdapter extends PagerAdapter {
    private List<View> pageViews ;


    /**
     * The list is stored by reference, so the page count follows its current size.
     */
    public ExpViewPagerAdapter(List<View> pageViews) {
        super();
        this.pageViews = pageViews;
    }

    //获取页面的数量
    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps PagerAdapter's default, which reports every page as unchanged, so existing pages
        // are not rebuilt on notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    //在position位置添加界面
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(pageViews.get(position));
        // Returns the same view that was added, which isViewFromObject then matches by identity.
        return pageViews.get(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==object;
    }
}
