/*
 * Hosts four ranking tabs over a pager of item fragments. Clicking a tab label highlights it,
 * updates the column header text, reports a click event and moves the pager to that tab's page.
 * onCreateView inflates once and calls initData, which binds the views, then sets the listeners
 * and builds the pages. NOW_TYPE holds the selected tab, so a repeat click does nothing, and
 * refreshData forwards to every page fragment.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.FragmentAdapter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class QuotationKeChuangQuotaFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Cached root view; later onCreateView calls return it without rebuilding listeners or pages,
     * so mFragments is filled only once per instance.
     */
    private View contentView;
    /**
     * The four tab labels, plus the header text view whose text follows the selected tab.
     */
    private TextView mRiseTv, mFallTv, mTurnoverTv, mSwingTv,mRateText;
    private NoScrollViewPager mKechuangVp;
    /**
     * Values for NOW_TYPE, compared ignoring case; the click listeners map each one to a fixed
     * pager index from 0 to 3.
     */
    private static final String TYPE_RISE = "rise";
    private static final String TYPE_FALL = "fall";
    private static final String TYPE_TURNOVER = "turnover";
    private static final String TYPE_SWING = "swing";
    /**
     * The selected tab of this instance. A new instance starts with its pager on page 0 and the
     * default colours, which match the rise tab.
     */
    private String NOW_TYPE = TYPE_RISE;
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Page fragments in pager order; index i is shown when the tab that calls setCurrentItem(i) is
     * clicked.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangQuotaFragment", container);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quotation_kechuang_quote_fragment_layout, container, false);
            initData(contentView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangQuotaFragment");
        return contentView;
    }

    /**
     * The views are looked up first because initListener and initFragment both dereference these
     * fields.
     */
    protected void initData(View view) {
        mRiseTv = view.findViewById(R.id.tv_quotation_kechuang_rise);
        mFallTv = view.findViewById(R.id.tv_quotation_kechuang_fall);
        mTurnoverTv = view.findViewById(R.id.tv_quotation_kechuang_turnover);
        mSwingTv = view.findViewById(R.id.tv_quotation_kechuang_swing);
        mKechuangVp = view.findViewById(R.id.kechuang_quota_recycler);
        mRateText = view.findViewById(R.id.rate_text);

        initListener();
        initFragment();
    }

    /**
     * Every entry is created in initFragment as a QuotationKeChuangQuotaItemFragment, so the cast
     * holds. Before initData runs, the list is empty and the loop does nothing.
     */
    public void refreshData() {
        for(int i = 0;i<mFragments.size();i++) {
            QuotationKeChuangQuotaItemFragment fragment = (QuotationKeChuangQuotaItemFragment)mFragments.get(i);
            fragment.refreshData();
        }
    }

    /**
     * The arguments "1", "2", "4" and "8" go to pages 0 to 3, which match the rise, fall, turnover
     * and swing tabs in that order. A limit of 10 exceeds the three neighbours any of the four
     * pages can have, so once built every page stays created and switching tabs does not recreate
     * them.
     */
    private void initFragment() {
        mFragments.add(QuotationKeChuangQuotaItemFragment.newInstance("1"));
        mFragments.add(QuotationKeChuangQuotaItemFragment.newInstance("2"));
        mFragments.add(QuotationKeChuangQuotaItemFragment.newInstance("4"));
        mFragments.add(QuotationKeChuangQuotaItemFragment.newInstance("8"));
        mPageAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        mKechuangVp.setAdapter(mPageAdapter);
        mKechuangVp.setOffscreenPageLimit(10);
    }

    /**
     * The four listeners share one pattern. If the tab is already selected, they return. Otherwise
     * they set NOW_TYPE, give the clicked label the highlight colour and the others the plain one,
     * set the header text, report the click and switch the page. Every return path calls the click
     * exit hook, so it stays paired with the enter hook.
     */
    private void initListener() {
        mRiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With the default NOW_TYPE the rise tab already counts as selected, so a first
                // click on it changes nothing.
                if (TYPE_RISE.equalsIgnoreCase(NOW_TYPE)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                NOW_TYPE = TYPE_RISE;
                mRiseTv.setTextColor(Color.parseColor("#F74143"));
                mFallTv.setTextColor(Color.parseColor("#666666"));
                mTurnoverTv.setTextColor(Color.parseColor("#666666"));
                mSwingTv.setTextColor(Color.parseColor("#666666"));
                // Rise and fall share this header text, while turnover and swing each set their
                // own.
                mRateText.setText("涨跌幅");

                LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情").customParams("涨幅榜"));
                mKechuangVp.setCurrentItem(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mFallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (TYPE_FALL.equalsIgnoreCase(NOW_TYPE)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                NOW_TYPE = TYPE_FALL;
                mRiseTv.setTextColor(Color.parseColor("#666666"));
                mFallTv.setTextColor(Color.parseColor("#F74143"));
                mTurnoverTv.setTextColor(Color.parseColor("#666666"));
                mSwingTv.setTextColor(Color.parseColor("#666666"));
                mRateText.setText("涨跌幅");
                LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情").customParams("跌幅榜"));
                mKechuangVp.setCurrentItem(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTurnoverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (TYPE_TURNOVER.equalsIgnoreCase(NOW_TYPE)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                NOW_TYPE = TYPE_TURNOVER;
                mRiseTv.setTextColor(Color.parseColor("#666666"));
                mFallTv.setTextColor(Color.parseColor("#666666"));
                mTurnoverTv.setTextColor(Color.parseColor("#F74143"));
                mSwingTv.setTextColor(Color.parseColor("#666666"));
                mRateText.setText("换手率");
                LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情").customParams("换手榜"));
                mKechuangVp.setCurrentItem(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSwingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (TYPE_SWING.equalsIgnoreCase(NOW_TYPE)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                NOW_TYPE = TYPE_SWING;
                mRiseTv.setTextColor(Color.parseColor("#666666"));
                mFallTv.setTextColor(Color.parseColor("#666666"));
                mTurnoverTv.setTextColor(Color.parseColor("#666666"));
                mSwingTv.setTextColor(Color.parseColor("#F74143"));
                mRateText.setText("振幅");
                LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情").customParams("振幅榜"));
                mKechuangVp.setCurrentItem(3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Each lifecycle override calls its tracing hook before the base call, and where present a
     * closing hook after it, leaving the superclass behaviour in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangQuotaFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangQuotaFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangQuotaFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangQuotaFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
