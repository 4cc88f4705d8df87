/*
 * Shows a stock's fund-flow pages as tabs over a pager that cannot be swiped, so only tab taps
 * change pages. The first tab is always "今日资金", backed by a TodayFundsFragment that receives the
 * same arguments. More tabs come from a server request, each pairing a title with a web page. The
 * IView callbacks this fragment receives are passed on to that first page.
 */
package com.sina.lcs.quotation.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.MStockFundTab;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.view.IView;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductFundsFragment extends AbsFragment implements IView<ProductFunds> {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private String symbol;
    /**
     * Pager pages, in the same order as the tabs, so a tab's position is also its page index.
     */
    private ArrayList<Fragment> fragments;

    private TodayFundsFragment todayFundsFragment;

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_funds_product;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        viewPager = rootView.findViewById(R.id.view_pager);
        // Swiping is turned off, so the tab listener below is the only way pages change.
        viewPager.setCanSroll(false);
    }


    @Override
    protected void parseArgment(Bundle bundle) {
        symbol = bundle.getString("STOCK_SYMBOL");
        // With no symbol, no pages, tabs or listener are created, and later IView calls would find
        // todayFundsFragment null.
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        todayFundsFragment = new TodayFundsFragment();
        todayFundsFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(todayFundsFragment);

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The listener is registered after this first tab is added, so the automatic selection of
        // the first tab does not send a click report.
        addTab("今日资金");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                LcsReporter.report(new LcsEventClick()
                        .eventName("个股详情页_资金_tab")
                        .symbo(symbol)
                        .customParams(((TextView)tab.getCustomView()).getText().toString()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Extra tabs load last, after the adapter and listener are in place, so tabs added later
        // are switchable and reported.
        loadOtherTabs();
    }

    private void addTab(String text) {
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_quotation_detail_fragment_bottom_tab);
        // The custom tab layout's root view must be a TextView, or this cast fails.
        TextView tv = (TextView) tab.getCustomView();
        tv.setText(text);
        tabLayout.addTab(tab);
    }

    private void addWebFragment(String url) {
        fragments.add(BaseWebViewFragmentCreator.create(url, true));
        // The adapter is told about every new page, so its count stays equal to the number of
        // tabs.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    private void loadOtherTabs() {
        // The request runs on the IO scheduler and delivers on the main thread. AutoDispose ties
        // the subscription to this fragment's lifecycle, so a late reply does not touch views that
        // are gone.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .getStockFundTab(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(listApiDataResult -> {
                    setTabs(listApiDataResult.data);
                }, throwable -> {
                });

    }

    private void setTabs(List<MStockFundTab> datas) {
        // With N server tabs there are N+1 pages. A limit of N keeps every page alive from any
        // position, for example 2 server tabs give 3 pages and a limit of 2.
        viewPager.setOffscreenPageLimit(datas.size());
        for (MStockFundTab data : datas) {
            addTab(data.getTab());
            addWebFragment(data.getUrl());
        }
    }

    @Override
    public void showLoading(LoadType type) {
        todayFundsFragment.showLoading(type);
    }

    @Override
    public void showError(LoadType type) {
        todayFundsFragment.showError(type);
    }

    @Override
    public void showEmpty(LoadType type) {
        todayFundsFragment.showError(type);
    }

    @Override
    public void showDatas(List<ProductFunds> items, LoadType type) {
        todayFundsFragment.showDatas(items, type);
    }

    @Override
    public void showData(ProductFunds data, LoadType loadType) {
        todayFundsFragment.showData(data, loadType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
