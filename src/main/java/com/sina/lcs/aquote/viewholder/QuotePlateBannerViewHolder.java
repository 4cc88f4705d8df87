/*
 * Builds a 150dp full-width row whose view is a new IndicatorPageView; the passed view is used
 * only for its context. MainNetInflowPagerAdapter fills the pages from the data passed to
 * setContentData. A swipe to page 0, 1 or 2 of the inner pager reports one tracking event named
 * for that page.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEventRoll;
import com.sina.lcs.aquote.home.adapter.MainNetInflowPagerAdapter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateFinanceResult;
import com.sina.licaishi.commonuilib.view.IndicatorPageView;
import com.pelrezo.framework.util.DensityUtil;

/**
 * @describe: 板块信息排行榜的Viewpager
 */
public class QuotePlateBannerViewHolder extends RecyclerView.ViewHolder {
    private MainNetInflowPagerAdapter mainNetInflowPagerAdapter;
    public static final int TYPE_PLATE_RANK_INDEX = 0;

    public QuotePlateBannerViewHolder(View itemView) {
        // The view handed to super becomes this.itemView, so the code below must use this.itemView
        // rather than the parameter.
        super(new IndicatorPageView(itemView.getContext()));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) DensityUtil.convertDpToPixels(itemView.getContext(), 150));
        this.itemView.setLayoutParams(layoutParams);
        mainNetInflowPagerAdapter = new MainNetInflowPagerAdapter(itemView.getContext());
        ((IndicatorPageView) this.itemView).setAdapter(mainNetInflowPagerAdapter);

        // The pager is looked up inside IndicatorPageView, and swipe tracking is attached only
        // when a pager with this id is found.
        ViewPager viewPager = this.itemView.findViewById(R.id.vp_quote_choose);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    // Each of positions 0, 1 and 2 reports its own event name; any other position
                    // reports nothing.
                    switch (position) {//滑动埋点
                        case 0:
                            new LcsEventRoll().eventName("行情_板块tab_行业主力净流入-滑动切换模块内容").report();
                            break;
                        case 1:
                            new LcsEventRoll().eventName("行情_板块tab_概念主力净流入-滑动切换模块内容").report();
                            break;
                        case 2:
                            new LcsEventRoll().eventName("行情_板块tab_地区主力净流入-滑动切换模块内容").report();
                            break;
                    }
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

    }

    /**
     * Passes the whole result to the adapter, which decides how the pages show it.
     */
    public void setContentData(PlateFinanceResult financeResult) {
        if (mainNetInflowPagerAdapter != null) {
            mainNetInflowPagerAdapter.setContent(financeResult);
        }
    }

}
