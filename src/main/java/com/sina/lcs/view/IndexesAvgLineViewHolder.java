/*
 * Shows a set of market indexes as tabs, each with an intraday chart page, above a quote panel of
 * open, previous close, high, low, volume and amount for the selected tab. The constructor
 * registers one observer per index with GlobalCommonStockCache and subscribes live data only for
 * the selected index. The tab and chart views are built lazily on the first onShow. Only the
 * selected index's data updates the panel and OnUpdateSelectedPageListener, and a tab change moves
 * the live subscription and the chart resume to the new index. onDestroyView cancels the
 * subscription, removes the observers and destroys the pages.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.viewholder.BaseHandicapViewHolder;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import java.util.ArrayList;

/**
 * 指数分时图
 *
 */

public class IndexesAvgLineViewHolder extends BaseHandicapViewHolder {

    private Context mContext;
    /**
     * Parallel to mTabNames: position i names tab i, its chart page and observer i.
     */
    private CategoryInfo[] categoryInfos;
    private String[] mTabNames;
    /**
     * Holds one cache observer per index; each is created and registered in the constructor and
     * removed in onDestroyView.
     */
    private GlobalCommonStockCache.CommonStockInfoObserver[] observers;
    private OnUpdateSelectedPageListener onUpdateSelectedPageListener;

    /**
     * A null or empty categoryInfos leaves the holder without observers or a subscription, and
     * initViewIfNeed later declines to build the views.
     */
    public IndexesAvgLineViewHolder(Context context, String[] tabNames, CategoryInfo[] categoryInfos, OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_indexes_avg_line, null, false), false);
        this.mContext = context;
        this.mTabNames = tabNames;
        this.onUpdateSelectedPageListener = onUpdateSelectedPageListener;
        if (categoryInfos != null && categoryInfos.length > 0) {
            this.categoryInfos = categoryInfos;
            observers = new GlobalCommonStockCache.CommonStockInfoObserver[categoryInfos.length];
            for (int i = 0; i < categoryInfos.length; i++) {
                CategoryInfo categoryInfo = categoryInfos[i];
                if (categoryInfo != null) {
                    observers[i] = new GlobalCommonStockCache.CommonStockInfoObserver(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()) {
                        @Override
                        public boolean update(String market, String symbol, MCommonStockInfo commonStockInfo) {
                            onUpdate(MCommonStockInfo.CombineKey(market, symbol), commonStockInfo);
                            return true;
                        }
                    };
                }
                GlobalCommonStockCache.getInstance().addObservable(observers[i]);
            }
            // Runs before any view exists, so updateHandicap returns at once while vp is null, but
            // the listener still receives the cached data for the selected index.
            loadCache();
            if (categoryInfos != null && selectedPosition < categoryInfos.length) {
                CategoryInfo categoryInfo = categoryInfos[selectedPosition];
                if (categoryInfo != null) {
                    QuotationApi.getInstance().subscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
                }
            }
        }
    }

    /**
     * Reads the selected index's cached info by its combined market and instrument key. When the
     * cache has no entry nothing happens, so the panel keeps its old text until an update arrives.
     */
    private void loadCache() {
        if (categoryInfos != null && selectedPosition < categoryInfos.length) {
            CategoryInfo categoryInfo = categoryInfos[selectedPosition];
            if (categoryInfo != null) {
                MCommonStockInfo info = GlobalCommonStockCache.getInstance().getInfo(MCommonStockInfo.CombineKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()));
                if (info != null) {
                    updateHandicap(info);
                    if (onUpdateSelectedPageListener != null) {
                        onUpdateSelectedPageListener.onUpdate(selectedPosition, categoryInfo, info);
                    }
                }
            }
        }
    }

    /**
     * True between onShow and onDismiss; the attach listener resumes the chart only while this is
     * true.
     */
    private boolean onShowing = false;
    private View.OnAttachStateChangeListener onAttachStateChangeListener;
    private boolean isInit = false;
    private NoScrollViewPager vp;
    private ArrayList<AvgChartPage> pages;
    /**
     * Index into categoryInfos, pages and mTabNames for the shown tab; it starts at the first tab.
     */
    private int selectedPosition = 0;

    /**
     * Builds the views only once, and only when the names and infos are non-empty and equal in
     * length; otherwise pages and vp stay null. The view stub is inflated before tab_layout, vp
     * and ll_content are looked up.
     */
    private void initViewIfNeed() {
        if (isInit || categoryInfos == null || categoryInfos.length == 0 || mTabNames == null || mTabNames.length == 0 || mTabNames.length != categoryInfos.length) {
            return;
        }
        isInit = true;
        ViewStub vsContent = itemView.findViewById(R.id.vs_content);
        if (vsContent != null) {
            vsContent.inflate();
            initView();
        }
        // Covers an onShow call that arrives while the view is detached: the selected page resumes
        // once the view is attached, if it is still showing.
        onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (onShowing && pages != null && selectedPosition < pages.size() && pages.get(selectedPosition) != null) {
                    pages.get(selectedPosition).onResume(LineType.avg);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        };
        TabLayout tab = itemView.findViewById(R.id.tab_layout);
        vp = itemView.findViewById(R.id.vp);
        vp.setCanSroll(false);
        // Keeping as many offscreen pages as there are indexes lets ViewPager hold every page
        // instead of dropping distant ones.
        vp.setOffscreenPageLimit(categoryInfos.length);
        pages = new ArrayList<>(categoryInfos.length);
        for (int i = 0; i < categoryInfos.length; i++) {
            tab.addTab(tab.newTab().setText(mTabNames[i]));
            AvgChartPage page = new AvgChartPage(null, categoryInfos[i], false);
            View pageView = page.buildView(mContext, vp, null);
            // Gesture listeners are removed from both charts of each page; taps on the content are
            // handled by the ll_content listener set below.
            page.getAvgVolumeView().removeOnChartGestureListener();
            page.getAvgChartView().removeOnChartGestureListener();
            pageView.setTag(i);
            page.hideVolumeCount();
            pages.add(page);
        }
        // Hands out the prebuilt page views, and each returned object is the view itself, which
        // isViewFromObject compares by identity.
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = pages.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

        });
        tab.setupWithViewPager(vp);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabPos) {
                int pos = tabPos.getPosition();
                QuotationApi.getInstance().unsubscribeDyna(
                        categoryInfos[selectedPosition].getMarketOfInstrument(),
                        categoryInfos[selectedPosition].getInstrument());
                pages.get(selectedPosition).onPause(LineType.avg);
                selectedPosition = pos;
                loadCache();
                CategoryInfo categoryInfo = categoryInfos[selectedPosition];
                QuotationApi.getInstance().subscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
                pages.get(selectedPosition).onResume(LineType.avg);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Returning true claims the touch sequence so that ACTION_UP reaches this listener. On
        // release it notifies onStartActivityListener first, then opens the detail screen for the
        // selected index's code.
        itemView.findViewById(R.id.ll_content).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onStartActivityListener != null) {
                    onStartActivityListener.onStartActivity();
                }
                StockDetailNavHelper.startStockDetailActivity(v.getContext(), categoryInfos[selectedPosition].code);
            }
            return true;
        });
        // Fills the panel from the cache now that vp exists, which the constructor's earlier call
        // could not do.
        loadCache();
    }

    public void setOnUpdateSelectedPageListener(OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        this.onUpdateSelectedPageListener = onUpdateSelectedPageListener;
    }

    /**
     * Removes all observers from the global cache and tears down the pages. The selected symbol's
     * dynamic subscription is cancelled here.
     */
    public void onDestroyView() {
        if (categoryInfos != null && selectedPosition < categoryInfos.length && categoryInfos[selectedPosition] != null) {
            QuotationApi.getInstance().unsubscribeDyna(
                    categoryInfos[selectedPosition].getMarketOfInstrument(),
                    categoryInfos[selectedPosition].getInstrument());
        }
        if (observers != null) {
            for (GlobalCommonStockCache.CommonStockInfoObserver observer : observers) {
                GlobalCommonStockCache.getInstance().removeObservable(observer);
            }
        }
        // Pages exist only if initViewIfNeed built them.
        if (pages != null) {
            for (AvgChartPage page : pages) {
                page.onDestroyView(LineType.avg);
            }
        }
    }

    /**
     * Called by every observer. Keys of other indexes are ignored so a background tab cannot
     * overwrite the panel; for example, with tab 1 selected, an update for index 0's key does
     * nothing.
     */
    private void onUpdate(String key, MCommonStockInfo commonStockInfo) {
        if (categoryInfos != null && selectedPosition < categoryInfos.length) {
            CategoryInfo categoryInfo = categoryInfos[selectedPosition];
            if (categoryInfo != null && TextUtils.equals(key, MCommonStockInfo.CombineKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()))) {
                updateHandicap(commonStockInfo);
                if (onUpdateSelectedPageListener != null) {
                    onUpdateSelectedPageListener.onUpdate(selectedPosition, categoryInfo, commonStockInfo);
                }
            }
        }
    }

    /**
     * Does nothing before initViewIfNeed has set vp. A null info resets all six fields to "--".
     * Otherwise open and previous close are written, and high, low, volume and amount only when
     * dyna data is present; without it they keep their earlier text.
     */
    private void updateHandicap(@Nullable MCommonStockInfo commonStockInfo) {
        if (itemView == null || vp == null) {
            return;
        }

        if (commonStockInfo == null) {
            setDefChar(tvTodayOpen);
            setDefChar(tvPreClose);
            setDefChar(tvHighest);
            setDefChar(tvLowest);
            setDefChar(tvVolume);
            setDefChar(tvAmount);
        } else {
            setTodayOpen(commonStockInfo.getOpenPrice(), commonStockInfo.getPreClosePrice(), true);

            tvPreClose.setText(BigDecimalUtil.format(commonStockInfo.getPreClosePrice(), 2));

            if (commonStockInfo.getDyna() != null) {
                setHighest(commonStockInfo.getDyna().getHighestPrice(), commonStockInfo.getPreClosePrice(), true);
                setLowest(commonStockInfo.getDyna().getLowestPrice(), commonStockInfo.getPreClosePrice(), true);

                // Volume is divided by 100 before formatting with the 手 unit; for example, 123456
                // becomes 1234.56 and is formatted to 2 decimals.
                tvVolume.setText(QuoteUtil.formatCommitNumber(((double) commonStockInfo.getDyna().getVolume()) / 100, 2, "手"));
                setAmount(commonStockInfo.getDyna().getAmount());
            }
        }
        updateHandicapWidth();
    }

    /**
     * Measures all six texts with the open field's paint and sets every field to the widest width,
     * rounded up, so the columns line up. For example, widths of 41.2 and 55.3 give 56 for all
     * six. When every text is empty, max stays 0 and the widths are left unchanged.
     */
    private void updateHandicapWidth() {
        String todayOpen = (String) tvTodayOpen.getText();
        String preCloPri = (String) tvPreClose.getText();
        String toHigh = (String) tvHighest.getText();
        String toLow = (String) tvLowest.getText();
        String toVol = (String) tvVolume.getText();
        String toAmount = (String) tvAmount.getText();

        TextPaint paint = tvTodayOpen.getPaint();
        float max = 0f;
        if (!TextUtils.isEmpty(todayOpen)) {
            max = Math.max(0f, paint.measureText(todayOpen));
        }
        if (!TextUtils.isEmpty(preCloPri)) {
            max = Math.max(max, paint.measureText(preCloPri));
        }
        if (!TextUtils.isEmpty(toHigh)) {
            max = Math.max(max, paint.measureText(toHigh));
        }
        if (!TextUtils.isEmpty(toLow)) {
            max = Math.max(max, paint.measureText(toLow));
        }
        if (!TextUtils.isEmpty(toVol)) {
            max = Math.max(max, paint.measureText(toVol));
        }
        if (!TextUtils.isEmpty(toAmount)) {
            max = Math.max(max, paint.measureText(toAmount));
        }
        if (0 < max) {
            int width = (int) Math.ceil(max);
            tvTodayOpen.setWidth(width);
            tvPreClose.setWidth(width);
            tvHighest.setWidth(width);
            tvLowest.setWidth(width);
            tvVolume.setWidth(width);
            tvAmount.setWidth(width);
        }
    }

    /**
     * Resets a field to "--" in the flat gray colour.
     */
    private void setDefChar(TextView tv) {
        tv.setTextColor(tv.getResources().getColor(R.color.equal_gray));
        tv.setText("--");
    }

    private void setDefChar(TextView tv, String defChar) {
        tv.setTextColor(tv.getResources().getColor(R.color.equal_gray));
        tv.setText(defChar);
    }

    /**
     * Builds the views on the first call and relies on pages having been built. If the view is
     * attached, the selected page resumes at once; otherwise resuming waits for the attach
     * listener.
     */
    public void onShow() {
        onShowing = true;
        initViewIfNeed();
        if (itemView.isAttachedToWindow()) {
            pages.get(selectedPosition).onResume(LineType.avg);
        } else {
            itemView.addOnAttachStateChangeListener(onAttachStateChangeListener);
        }
    }

    /**
     * Expects pages to have been built by onShow. It pauses the selected page and drops any
     * pending attach listener.
     */
    public void onDismiss() {
        onShowing = false;
        pages.get(selectedPosition).onPause(LineType.avg);
        itemView.removeOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * Receives the selected position, its CategoryInfo and the latest info whenever the shown
     * index gets data from the cache.
     */
    public interface OnUpdateSelectedPageListener {
        void onUpdate(int selectedPagePosition, CategoryInfo categoryInfo, MCommonStockInfo commonStockInfo);
    }

    private OnStartActivityListener onStartActivityListener;

    public void setOnStartActivityListener(OnStartActivityListener onStartActivityListener) {
        this.onStartActivityListener = onStartActivityListener;
    }

    /**
     * Notified just before the detail screen opens from a tap on the content.
     */
    public interface OnStartActivityListener {
        void onStartActivity();
    }

}
