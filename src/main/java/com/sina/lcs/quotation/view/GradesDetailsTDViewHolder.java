/*
 * View holder with two swipeable pages and linked tabs: a `GradesTDLinearLayout` for order-book
 * levels (五档) and a `MarketDetailsTDLinearLayout` for trade ticks (明细). `setGrades` and
 * `setDetails` each pass their data straight to the matching page, so either can be called on its
 * own after construction.
 */
package com.sina.lcs.quotation.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.lcs.aquote.bean.VMStatistics;
import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GradesDetailsTDViewHolder extends BaseGradeDetailsStatisticViewHolder {
    private GradesTDLinearLayout gradesTDLinearLayout;
    private MarketDetailsTDLinearLayout marketDetailsTDLinearLayout;

    public GradesDetailsTDViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_td_grades_details, parent, true));
        ViewPager vp = view.findViewById(R.id.vp);
        IndicatorLineTabLayout tab_layout = view.findViewById(R.id.tab_layout);
        tab_layout.hideNativeIndicator();
        tab_layout.setTabRippleColorResource(android.R.color.transparent);
        tab_layout.addTab(tab_layout.newTab().setText("五档"));
        tab_layout.addTab(tab_layout.newTab().setText("明细"));
        // Page 0. Its layout params come from `ViewPager.LayoutParams` so the pager can size it.
        gradesTDLinearLayout = new GradesTDLinearLayout(parent.getContext());
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        gradesTDLinearLayout.setLayoutParams(layoutParams);
        gradesTDLinearLayout.setHKorUS(false);
        marketDetailsTDLinearLayout = new MarketDetailsTDLinearLayout(parent.getContext());
        marketDetailsTDLinearLayout.setHKUS(true);
        marketDetailsTDLinearLayout.setLayoutParams(new ViewPager.LayoutParams());
        // Both pages are built once and held here. Index 0 is the grades page and index 1 the
        // details page, matching `getPageTitle`.
        List<View> views = new ArrayList<>();
        views.add(gradesTDLinearLayout);
        views.add(marketDetailsTDLinearLayout);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only detaches the view from the pager. The instance stays in the list and is
                // added again when the page comes back.
                container.removeView(views.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles that `setupWithViewPager` turns into the tab labels.
                return position == 0 ? "五档" : "明细";
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        });
        // Rebuilds the tabs from the adapter's page titles, replacing the two tabs added above,
        // and keeps tab and page selection in sync.
        tab_layout.setupWithViewPager(vp);
    }

    @Override
    public void setGrades(String symbol, String last_close, List<Double> buyPrice, List<Double> sellPrice, List<Long> buyVolume, List<Long> sellVolume) {
        // Passes the order-book price and volume lists unchanged to page 0.
        gradesTDLinearLayout.setData(symbol, last_close, buyPrice, sellPrice, buyVolume, sellVolume);
    }

    @Override
    public void setDetails(String symbol, String last_close, List<VMTick> ticks) {
        // Passes the ticks unchanged to page 1.
        marketDetailsTDLinearLayout.setData(symbol, last_close, ticks);
    }

    @Override
    public void setStatistics(String market, String symbol, VMStatistics statistics) {

    }
}
