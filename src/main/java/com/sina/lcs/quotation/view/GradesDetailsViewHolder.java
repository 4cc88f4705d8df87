/*
 * Builds a three-page pager under a tab strip for one market and instrument. The pages are an
 * order-book page (GradesLinearLayout), a trade list (a RecyclerView with TradeGradeDetailAdp
 * inside a NestedScrollView) and a statistics page (TradeStatisticLinearLayout). The constructor
 * wires the pages and tabs, gets the previous close price for the trade list from
 * GlobalCommonStockCache, and registers an observer to wait for it if the cached value is missing
 * or invalid. It then starts a network request whose result fills the statistics pie chart. After
 * that the caller pushes live data through setGrades and setDetails, which drop updates for any
 * other market or instrument and turn ticks into adapter rows.
 */
package com.sina.lcs.quotation.view;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sina.lcs.aquote.bean.TypeOrderDirection;
import com.sina.lcs.aquote.bean.VMStatistics;
import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.view.adapter.TradeGradeDetailAdp;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GradesDetailsViewHolder extends BaseGradeDetailsStatisticViewHolder {
    private GradesLinearLayout gradesLinearLayout;

    private ViewPager vp;


    private TradeStatisticLinearLayout tradeStatisticLinearLayout;
    private LifecycleOwner lifecycleOwner;
    private TradeGradeDetailAdp detailAdp;

    /**
     * Compared case-insensitively with the market and instrument of every incoming update, so data
     * for other securities is discarded.
     */
    private String market, instrument;
    /**
     * Set either from the cache here or later by the observer, then passed to the adapter; it
     * stays 0 until a valid price arrives.
     */
    private double preClosePrice;

    public GradesDetailsViewHolder(LifecycleOwner lifecycleOwner, String market, String instrument, String stockCode, ViewGroup container, boolean isHKorUS) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.view_holder_grades_details, container, true));
        this.lifecycleOwner = lifecycleOwner;
        this.market = market;
        this.instrument = instrument;
        vp = view.findViewById(R.id.vp);
        IndicatorLineTabLayout tabLayout = view.findViewById(R.id.tab_layout);

        // On the detail page the RecyclerView is wrapped in a NestedScrollView with nested
        // scrolling enabled; -2 and -1 are the WRAP_CONTENT width and MATCH_PARENT height.
        NestedScrollView scrollView = new NestedScrollView(container.getContext());
        scrollView.setLayoutParams(new ViewPager.LayoutParams());
        RecyclerView detail = new RecyclerView(container.getContext());
        detail.setLayoutParams(new FrameLayout.LayoutParams(-2, -1));
        scrollView.addView(detail);

        gradesLinearLayout = new GradesLinearLayout(container.getContext());
        gradesLinearLayout.setLayoutParams(new ViewPager.LayoutParams());
        gradesLinearLayout.setHKUS(isHKorUS);

        tradeStatisticLinearLayout = new TradeStatisticLinearLayout(container.getContext());
        tradeStatisticLinearLayout.setLayoutParams(new ViewPager.LayoutParams());
        tradeStatisticLinearLayout.setHKorUS(isHKorUS);

        detail.setLayoutManager(new LinearLayoutManager(container.getContext()));
        detail.setNestedScrollingEnabled(true);
        detailAdp = new TradeGradeDetailAdp(container.getContext(), MessageType.AVG_EXT_INDEX_TRADE_DETAIL);
        detailAdp.setHKUS(isHKorUS);
        detail.setAdapter(detailAdp);

        // The order of this list fixes the page order: index 0 is the order book, 1 the trade list
        // and 2 the statistics page, matching the titles in getPageTitle and the tabs added below.
        ArrayList<View> views = new ArrayList<>();
        views.add(gradesLinearLayout);
        views.add(scrollView);
        views.add(tradeStatisticLinearLayout);

        // The three prebuilt view instances are reused. instantiateItem adds a view and returns
        // that same view as the page key, isViewFromObject compares by identity, and destroyItem
        // only detaches it, so a page keeps its content after being swiped away.
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(views.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = views.get(position);
                container.addView(v);
                return v;
            }

            @NonNull
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "五档";
                    case 1:
                        return "明细";
                    case 2:
                        return "统计";
                    default:
                        return "";
                }
            }
        });

        // cycle to the next page on click
        vp.setOnClickListener(v -> {
            // With three pages, a click on page 2 moves to (2 + 1) % 3 = 0, which wraps back to
            // the first page.
            int i = vp.getCurrentItem();
            vp.setCurrentItem((i + 1) % views.size());
        });
        tabLayout.reinitIndicator(null, 9, 5);
        tabLayout.hideNativeIndicator();
        tabLayout.addTab(tabLayout.newTab().setText("五档"));
        tabLayout.addTab(tabLayout.newTab().setText("明细"));
        tabLayout.addTab(tabLayout.newTab().setText("统计"));
        // setupWithViewPager in TabLayout repopulates the tabs from the adapter's page titles, so
        // the titles in getPageTitle should match the ones added above.
        tabLayout.setupWithViewPager(vp);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Rewraps the tab's current text in a bold span over its full length;
                // onTabUnselected does the same with NORMAL, so only the selected tab appears
                // bold.
                SpannableString spanString = new SpannableString(tab.getText());
                spanString.setSpan(new StyleSpan(Typeface.BOLD)/*添加粗体效果*/, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tab.setText(spanString);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                SpannableString spanString = new SpannableString(tab.getText());
                spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tab.setText(spanString);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A null or invalid cached previous close means the quote has not arrived yet, so an
        // observer waits for it.
        Double pre = GlobalCommonStockCache.getInstance().getPreClosePrice(market, instrument);
        if (pre == null || !MCommonStockInfo.IsValidPrice(pre)) {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo stockInfo) {
                    // Once a valid price arrives it goes to the adapter and the list is rebound,
                    // so rows already shown pick it up. The callback returns false after applying
                    // a valid price and true while the price is still invalid.
                    if (MCommonStockInfo.IsValidPrice(stockInfo.getPreClosePrice())) {
                        preClosePrice = stockInfo.getPreClosePrice();
                        detailAdp.setPreClPri(preClosePrice);
                        detailAdp.notifyDataSetChanged();
                        return false;
                    }
                    return true;
                }
            });
        } else {
            preClosePrice = pre;
            detailAdp.setPreClPri(preClosePrice);
        }

        // The statistics data is requested once here, separately from the live updates.
        loadFunds(stockCode);
    }

    private void loadFunds(String stockCode) {
        // The request runs on the io scheduler, and its result is mapped and delivered on the main
        // thread. AutoDispose ties the subscription to lifecycleOwner, so it is disposed along
        // with that lifecycle.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .queryTradeFundsDetail(stockCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(fdResult -> {
                    // A response that is not marked successful becomes an exception, so it reaches
                    // the error consumer instead of the pie chart; that consumer is empty, so a
                    // failure leaves the statistics page unchanged.
                    if (!fdResult.isSuccess()) {
                        throw new RuntimeException(fdResult.msg);
                    }
                    return fdResult.data;
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(funds -> tradeStatisticLinearLayout.setPieChartData(funds), throwable -> {

                });
    }

    /**
     * Maps the ticks one to one, in the same order, to adapter rows.
     */
    private ArrayList<TradeGradeDetail> convert(List<VMTick> list) {
        // Each price gets exactly two decimals, rounded HALF_UP, with no grouping separators:
        // 1234.5 becomes "1234.50", not "1,234.50".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        numberFormat.setGroupingUsed(false);
        ArrayList<TradeGradeDetail> _date = new ArrayList<>();
        for (VMTick vm : list) {
            TradeGradeDetail gradeDetail = new TradeGradeDetail();
            gradeDetail.id = vm.getId();
            gradeDetail.tradePrice = numberFormat.format(vm.getPrice());
            // Volume is integer-divided by 100, which truncates: 12345 becomes "123".
            gradeDetail.tradeAmount = Long.toString(vm.getVolume() / 100L);
            // Tick time is in seconds, and multiplying by 1000 gives the milliseconds that
            // DateTime expects.
            gradeDetail.tradeTime = new DateTime(vm.getTime() * 1000L);
            // Order_In rows use red_rise, Order_Out rows use green_fall, and any other direction
            // uses gray_333333.
            gradeDetail.detailVolumeColor = vm.getProperty() == TypeOrderDirection.Order_In ? view.getResources().getColor(R.color.red_rise)
                    : (vm.getProperty() == TypeOrderDirection.Order_Out ? view.getResources().getColor(R.color.green_fall) : view.getResources().getColor(R.color.gray_333333));
            _date.add(gradeDetail);
        }
        return _date;
    }

    @Override
    public void setGrades(String market, String instrument, List<Double> bidPrices, List<Double> askPrices, List<Long> bidVolume, List<Long> askVolume) {

        // Only updates for this holder's market and instrument, compared case-insensitively, reach
        // the order-book page; the incoming market and instrument must be non-null.
        if ((market.equalsIgnoreCase(this.market) && instrument.equalsIgnoreCase(this.instrument))) {
            gradesLinearLayout.setData(market, instrument, bidPrices, askPrices, bidVolume, askVolume);
        }
    }

    /**
     * Statistics pushed through this method are ignored; the statistics page only shows what
     * loadFunds delivered.
     */
    @Override
    public void setStatistics(String market, String instrument, VMStatistics statistics) {
    }

    @Override
    public void setDetails(String market, String instrument, List<VMTick> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (!(market.equalsIgnoreCase(this.market) && instrument.equalsIgnoreCase(this.instrument))) {
            return;
        }
        // The first batch fills the empty list, and later batches are appended.
        if (this.detailAdp.getItemCount() == 0) {
            this.detailAdp.setItems(convert(list), true);
        } else {
            // When the last row and the batch's first tick share an id, the row is dropped so the
            // newer copy of that tick replaces it instead of appearing twice.
            TradeGradeDetail detail = this.detailAdp.getItem(this.detailAdp.getItemCount() - 1);
            if (detail.id == list.get(0).getId()) { // 上一tick的本分钟最后一笔
                this.detailAdp.remove(detail);
            }
            this.detailAdp.addItems(convert(list), false, true);

        }
    }
}
