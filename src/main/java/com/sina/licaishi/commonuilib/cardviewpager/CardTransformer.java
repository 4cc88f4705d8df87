/*
 * Scales and shifts each page of a ViewPager by how far its center lies from the pager's center,
 * so the middle card is full size and its neighbours shrink and slide inward.
 */
package com.sina.licaishi.commonuilib.cardviewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class CardTransformer implements ViewPager.PageTransformer {
    /** 最大位移量 */
    private int mMaxTranslateOffsetX;
    private ViewPager mViewPager;
    private float mScaleRate;     //缩放系数

    CardTransformer(int maxTranslateOffsetX,float rate) {
        mMaxTranslateOffsetX = maxTranslateOffsetX;
        mScaleRate = rate;
    }

    @Override
    public void transformPage(View page, float position) {
        // The pager is taken from the first page's parent and cached for later calls.
        if (mViewPager == null) {
            mViewPager = (ViewPager) page.getParent();
        }
        //page的中心点与mViewPager的左边缘的距离
        float pageActualCenter = page.getLeft() - mViewPager.getScrollX() + page.getMeasuredWidth() / 2;

        //计算page中心点与mViewPager中心点X轴的距离
        float centerDis = pageActualCenter - mViewPager.getMeasuredWidth() / 2;

        //计算mViewPager中心点经过的page的缩放系数
        float scale = mScaleRate * centerDis / mViewPager.getMeasuredWidth();

        //缩放page
        float f = 1 - Math.abs(scale);
        // Example: a pager 1000 px wide, rate 0.2 and a page center 500 px right of the pager
        // center give scale 0.1, size 90% and a shift of −0.1 × the max offset toward the middle.
        // When |scale| reaches 1 or more the page is left untouched.
        if (f > 0) {
            page.setScaleX(f);
            page.setScaleY(f);

            //将缩放之后的page向中心移动
            page.setTranslationX(-mMaxTranslateOffsetX * scale);
        }

    }
}
