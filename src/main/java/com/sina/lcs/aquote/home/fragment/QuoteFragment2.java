/*
 * Hosts the quote home screen: a tab strip above a ViewPager with five child pages, plus a search
 * button and a floating ad loader. `initViewPager` builds the titles list and the fragment list in
 * the same index order. The pager adapter serves both lists by position, and `instantiateItem`
 * re-captures each child into its typed field. The tab listener keeps the pager page,
 * `mCurrentTab` and analytics events in step with the selected tab. `onTabRefresh` uses
 * `mCurrentTab` to forward a refresh to the visible child and posts "QuotationRefreshComplete" on
 * EventBus.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.QuotationlistFragment;
import com.sina.lcs.quotation.fragment.QuotationlistFragmentKt;
import com.sina.lcs.quotation.model.MarketType;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 行情tab包含港美股
 */
public class QuoteFragment2 extends BaseFragment {
    private ViewPager tabViewPage;
    private IndicatorLineTabLayout tabs;
    private List<String> titles = new ArrayList<>();
    /**
     * The page fields are first set in `initViewPager` and overwritten in `instantiateItem`. They
     * therefore point at the instance the pager actually shows, which can be one restored by the
     * FragmentManager.
     */
    private HSStockFragment2 hsStockFragment;
    private QuotationlistFragment hkFragment;
    private QuotationlistFragment usFragment;
    private PlateFragment plateFragment;
    private QuoteKeChuangFragment quoteKeChuangFragment;
    private TDQuotationFragment tDQuotationFragment;
    /**
     * Index of the selected page. It starts at 0, is updated on tab selection, restores the pager
     * position in `initViewPager` and routes `onTabRefresh`.
     */
    private int mCurrentTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quote_lcs_fragment_quote, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(@NonNull View root) {
        StatusBarUtil.setPaddingSmart(getContext(), root);
        tabs = root.findViewById(R.id.gbs_quote_tabs);
        tabViewPage = root.findViewById(R.id.gbs_quote_view_pager);
        initViewPager();
        // Tapping search opens the search screen and reports a click event.
        root.findViewById(R.id.iv_circle_toolbar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.turnToSearchHomeActivity(getActivity());
                new LcsEventClick().eventName("行情_搜索").report();
            }
        });

        // Skips loading the floating ad when the activity is null, destroyed or finishing.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing())
            new FloatAdvertiesementManager(getActivity(), root, "1").loadFloatAdvData();
    }

    private void initViewPager() {
        // With no activity the pager is left without an adapter and the tab strip stays empty.
        if (getActivity() == null) {
            return;
        }
        // Clearing first means a repeated call rebuilds the titles and tabs instead of appending
        // duplicates.
        titles.clear();
        tabs.removeAllTabs();
        titles.add("沪深");
        titles.add("科创");
        titles.add("板块");
        titles.add("港股");
        titles.add("美股");
        // Order here must match `titles`, the cases in `instantiateItem` and the cases in
        // `onTabRefresh`. For example, position 3 is the `MarketType.HK` list and position 4 the
        // `MarketType.US` list.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(hsStockFragment = new HSStockFragment2());
        fragments.add(quoteKeChuangFragment = new QuoteKeChuangFragment());
        fragments.add(plateFragment = new PlateFragment());
        fragments.add(hkFragment = QuotationlistFragmentKt.buildFragment(MarketType.HK));
        fragments.add(usFragment = QuotationlistFragmentKt.buildFragment(MarketType.US));

        tabs.hideNativeIndicator();
        for (String s : titles) {
            tabs.addTab(tabs.newTab().setText(s));
        }
        // With a limit of 5, all five pages stay alive off screen. Under
        // `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT`, only the current one reaches RESUMED.
        tabViewPage.setOffscreenPageLimit(titles.size());
        // Linked before the adapter is set, so TabLayout rebuilds its tabs from `getPageTitle`
        // when `setAdapter` runs.
        tabs.setupWithViewPager(tabViewPage);

        FragmentStatePagerAdapter fragmentPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The count follows `titles`, so `titles` and `fragments` must have the same
                // length, or `getItem` goes out of range.
                return titles.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // `super` may return a fragment the FragmentManager restored rather than the one
                // in `fragments`. The casts rely on the fixed position order.
                Object item = super.instantiateItem(container, position);
                switch (position) {
                    case 0:
                        hsStockFragment = (HSStockFragment2) item;
                        break;
                    case 1:
                        quoteKeChuangFragment = (QuoteKeChuangFragment) item;
                        break;
                    case 2:
                        plateFragment = (PlateFragment) item;
                        break;
                    case 3:
                        hkFragment = (QuotationlistFragment) item;
                        break;
                    case 4:
                        usFragment = (QuotationlistFragment) item;
                        break;
                    default:
                        break;
                }
                return item;
            }
        };
        tabViewPage.setAdapter(fragmentPagerAdapter);
        // Reapplies the remembered page without a scroll animation.
        tabViewPage.setCurrentItem(mCurrentTab, false);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a 17sp dark text view as its custom view;
                // `onTabUnselected` removes it so the tab returns to its default look.
                TextView textView = new TextView(getActivity());
                textView.setTextSize(17);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setText(tab.getText());
                tab.setCustomView(textView);

                int index = tab.getPosition();
                // Keeps the pager on the tab's page and records the index that `onTabRefresh`
                // routes by.
                tabViewPage.setCurrentItem(index, false);
                mCurrentTab = index;
                // Index 1 has no case, so selecting that tab reports no event.
                switch (index) {
                    case 0:
                        new LcsEventClick().eventName("行情首页_沪深tab").report();
                        break;
                    case 2:
                        new LcsEventClick().eventName("行情首页_板块tab").report();
                        break;
                    case 3:
                        new LcsEventClick().eventName("行情_点击港股tab").report();
                        break;
                    case 4:
                        new LcsEventClick().eventName("行情_点击美股tab").report();
                        break;
                    case 5:
                        new LcsEventClick().eventName("行情_T+D").isFirst().report();
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Does nothing when detached or hidden. For pages 0 to 4, the child refreshes only if its
     * visibility hint is true. The completion event is posted either way; for example,
     * `mCurrentTab` 3 with `hkFragment` still null posts it without refreshing anything.
     */
    public void onTabRefresh(boolean isPull) {
        if (getContext() == null || !isVisible()) {
            return;
        }
        switch (mCurrentTab) {
            case 0:
                if (hsStockFragment != null && hsStockFragment.getUserVisibleHint()) {
                    hsStockFragment.refreshWithAnim(isPull);
                }
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 1:
                if (quoteKeChuangFragment != null && quoteKeChuangFragment.getUserVisibleHint()) {
                    quoteKeChuangFragment.refreshWithAnim(isPull);
                }
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 2:
                if (plateFragment != null && plateFragment.getUserVisibleHint()) {
                    plateFragment.refreshWithAnim(isPull);
                }
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 3:
                if (hkFragment != null && hkFragment.getUserVisibleHint()) {
                    hkFragment.refreshWithAnim(isPull);
                }
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 4:
                if (usFragment != null && usFragment.getUserVisibleHint()) {
                    usFragment.refreshWithAnim(isPull);
                }
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            default:
                break;
        }
    }

    public void clickFunds() {
        // Opens the funds list with the `CURRENT_TYPE` extra set to the same text as the first
        // tab's title.
        Intent intent = new Intent(getContext(), FundsListActivity.class);
        intent.putExtra("CURRENT_TYPE", "沪深");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
