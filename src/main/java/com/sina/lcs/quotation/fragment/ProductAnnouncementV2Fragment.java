/*
 * Shows a stock's announcements in tabs above a pager that cannot be swiped, with one
 * AnnouncementListFragment page per tab. onViewCreated builds four default tabs and pages from the
 * STOCK_SYMBOL argument and then calls getCategory, which requests category "1" once. bindData
 * fills the first page straight from that response, renames the tabs after the server's
 * categories, gives the remaining existing pages their category ids and reloads them, and appends
 * a tab and page for each extra category. The fragments list and tabLayout are shared by these
 * steps, and bindData relies on onViewCreated having built both. Selecting a tab moves the pager
 * and reports a click event.
 */
package com.sina.lcs.quotation.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.MAnnouncement;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductAnnouncementV2Fragment extends Fragment {
    public static final String TYPE_BIG_ISSUES = "1";
    public static final String TYPE_FINANCING_AND_INVESTMENT = "2";
    public static final String TYPE_EARNING_REPORTS = "3";
    public static final String TYPE_SPECIAL_ISSUES = "4";
    public NBSTraceUnit _nbs_trace;
    private TabLayout tabLayout;
    /**
     * Pages in tab order: index i is the page for tab i, which bindData relies on when it reloads
     * or appends pages.
     */
    private ArrayList<AnnouncementListFragment> fragments;
    private NoScrollViewPager viewPager;
    private String symbol;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment", container);
        View rootView = inflater.inflate(R.layout.fragment_product_announcement_v2 , container , false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a symbol the view stays bare, with no tabs, no pages and no
        // request.
        if (bundle == null) {
            return;
        }
        symbol = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        tabLayout = view.findViewById(R.id.tab_layout);
        //设置水波纹颜色为透明
        tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        addTab(tabLayout , "重大事项");
        addTab(tabLayout , "融资投资");
        addTab(tabLayout , "业绩发布");
        addTab(tabLayout , "特殊事项");
        fragments = new ArrayList<AnnouncementListFragment>();

        //重大事项
        AnnouncementListFragment fragment0 = new AnnouncementListFragment();
        // All four pages share this one bundle; each page's category is assigned later in bindData
        // through the two-argument setArguments.
        fragment0.setArguments(bundle);
        //融资投资
        AnnouncementListFragment fragment1 = new AnnouncementListFragment();
        fragment1.setArguments(bundle);
        //业绩发布
        AnnouncementListFragment fragment2 = new AnnouncementListFragment();
        fragment2.setArguments(bundle);
        //特殊事项
        AnnouncementListFragment fragment3 = new AnnouncementListFragment();
        fragment3.setArguments(bundle);

        fragments.add(fragment0);//重大事项
        fragments.add(fragment1);//融资投资
        fragments.add(fragment2);//业绩发布
        fragments.add(fragment3);//特殊事项
        viewPager = view.findViewById(R.id.view_pager);
        // Swiping is turned off, so pages change only through tab selection.
        viewPager.setCanSroll(false);
        // With four initial pages, every page lies within this limit of the current one, so the
        // pager keeps all of them rather than destroying pages far from the selected tab.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages come from this list. bindData appends a page for each tab it adds.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Reports the tab's own text, so after bindData renames a tab the event carries
                // the server's category name; the cast relies on addTab giving every tab a
                // TextView.
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_公告_tab")
                        .symbo(symbol).customParams(((TextView)tab.getCustomView()).getText().toString()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getCategory();
    }

    /**
     * The custom layout's root must be a TextView, because this method, bindData and the tab
     * listener all cast the custom view to one.
     */
    private void addTab(TabLayout tabLayout , String tittle) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.item_quotation_detail_fragment_bottom_tab);
        TextView tv = (TextView) tab.getCustomView();
        tv.setText(tittle);
        tabLayout.addTab(tab);
    }

    public void getCategory() {
        // Requests category "1", the first tab's default, with the fixed arguments 1 and 10; the
        // call runs on io, returns on the main thread and is disposed with the fragment's
        // lifecycle.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getAnnouncement(symbol, "1", 1, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        result -> {
                            // On error the tabs keep their default names and the first tab shows its empty state.
                            MAnnouncement data = result.data;
                            bindData(data);
                        }, throwable -> {
                            fragments.get(0).showEmpty();
                        });
    }

    private void bindData(MAnnouncement data) {
        List<MAnnouncement.Category> category = data.getCategory();
        //默认第一个Tab的分类id是“1”
        AnnouncementListFragment listFragment = fragments.get(0);
        // With an empty category list the first page keeps id "1"; otherwise it takes the first
        // category's id.
        listFragment.setArguments(symbol , category.isEmpty() ? "1" : category.get(0).getCategory_id());
        //重大事项直接显示首页数据
        listFragment.mAdapter.setItems(data.getData(), true);
        // A null or empty data list switches the first page to its empty state.
        if (data.getData() == null || data.getData().isEmpty()) {
            listFragment.showEmpty();
        }

        // This count is taken once before the loop, so tabs appended inside the loop are not
        // treated as existing tabs. For example, five categories against four tabs rename tabs 0
        // to 3, reload pages 1 to 3, and append a fifth tab and page for index 4.
        int count = tabLayout.getTabCount();
        // Categories beyond the existing tabs get a new tab and a page in the pager. That page has
        // no presenter yet, so it gets its symbol and category as arguments and loads them itself.
        for (int i = 0; i < category.size(); i++) {
            AnnouncementListFragment fragment = null;
            MAnnouncement.Category announceCategory = category.get(i);
            if (i < count) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TextView tv = (TextView) tab.getCustomView();
                // The text is replaced only when it differs from the category name.
                if (tv != null && !tv.getText().equals(announceCategory.getCategory_text())) {
                    tv.setText(announceCategory.getCategory_text());
                }
                // Index 0 is skipped because its page was already filled from this response above,
                // so it gets no reload here.
                if (i > 0) {
                    fragment = fragments.get(i);
                }
            } else {
                addTab(tabLayout , announceCategory.getCategory_text());
                Bundle args = new Bundle();
                args.putString("symbol", symbol);
                args.putString("category", announceCategory.getCategory_id());
                AnnouncementListFragment page = new AnnouncementListFragment();
                page.setArguments(args);
                fragments.add(page);
                // Tells the pager that its count has grown, so the new page can be shown.
                viewPager.getAdapter().notifyDataSetChanged();
            }
            if (fragment != null) {
                fragment.setArguments(symbol , announceCategory.getCategory_id());
                // Reloads each existing page after the first with its newly assigned category;
                // this needs the page's presenter to be set by then.
                fragment.presenter.loadNormal();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The NBS calls bracket each super call so the tracing agent sees the start and end of the
        // lifecycle step; the same pattern repeats in the overrides below.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
