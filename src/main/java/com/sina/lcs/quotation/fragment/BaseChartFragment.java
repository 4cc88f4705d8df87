/*
 * Shows a stock's chart area: a strip of period tabs above a frame that stacks one chart page per
 * period, with mark views that display crosshair data. onViewCreated loads the chart settings from
 * the arguments into an activity-scoped QuotationChartViewModel, binds the views and observes its
 * highlight and issue-price LiveData. onStart gives the tab strip its default period once per view
 * model. Each tab change goes through onLineTypeChanged, which hides the previous page and either
 * builds and caches a page for the new period or brings the cached one back. Resume, pause and
 * destroy are forwarded to every cached page, and many public hooks are empty or return neutral
 * defaults so subclasses can override them.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.interfaces.OnRequestLandscapeListener;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.DragSortKLineActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.quotation.view.AvgLine5DaysChartPage;
import com.sina.lcs.quotation.view.BaseChartPage;
import com.sina.lcs.quotation.view.BaseGradeDetailsStatisticViewHolder;
import com.sina.lcs.quotation.view.ChartTabLayout;
import com.sina.lcs.quotation.view.GradesDetailsTDViewHolder;
import com.sina.lcs.quotation.view.GradesDetailsViewHolder;
import com.sina.lcs.quotation.view.KLineChartPage;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.widget.AvgMarkView;
import com.sina.lcs.stock_chart.widget.KlineMarkView;
import com.sina.lcs.stock_chart.widget.LineTypeTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Subclasses supply the layout through getLayoutId. initView uses base_chart_tab_layout without a
 * null check, so the layout must contain it. The grades-details container is optional.
 */
public abstract class BaseChartFragment extends Fragment implements
        KLineChartPage.KLineChartPageListener, OnChartTabListener {
    /**
     * Argument keys read by parseIntent and onStart. Only KEY_CATEGORY is required; a missing
     * landscape flag reads as false and missing indicator names read as null.
     */
    public static final String KEY_CATEGORY = "key_category";
    public static final String KEY_DEFAULT_PERIOD = "key_default_period";
    public static final String KEY_IS_LANDSCAPE = "key_is_landscape";
    public static final String KEY_MAIN_INDICATOR = "key_main_indicator";
    public static final String KEY_SUB_INDICATOR = "key_sub_indicator";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tracing calls bracket the inflation. The view is inflated with attachToRoot false
        // because the Fragment framework attaches the returned view itself.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseChartFragment", container);
        View view = inflater.inflate(getLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseChartFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to the activity, not the fragment, so they are shared with
        // other fragments of that activity and outlive this fragment's view. This is why onDestroy
        // resets the state it stored there.
        mQuoDetailViewModel = new ViewModelProvider(getActivity()).get(QuotationDetailViewModel.class);
        mChartViewModel = new ViewModelProvider(getActivity()).get(QuotationChartViewModel.class);
        // If the arguments or the category are missing, this returns before any view is bound, any
        // observer is registered or the issue price is requested. tabLayout then stays null, so
        // onStart skips the strip setup.
        if (!parseIntent()) {
            return;
        }
        initView(view);
        // Observers are bound to this fragment's view lifecycle, so they stop when the view is
        // destroyed.
        mChartViewModel.showAvgHighLight.observe(getViewLifecycleOwner(), avgHighLight -> {
            // Each highlight flag maps directly to a show or hide method, which notifies the
            // cross-line listener and toggles the matching mark view.
            if (avgHighLight) {
                onShowAvgHighLight();
            } else {
                onHideAvgHighLight();
            }
        });
        mChartViewModel.showKLineHighLight.observe(getViewLifecycleOwner(), kLineHighLight -> {
            if (kLineHighLight) {
                onShowKLineHighLight();
            } else {
                onHideKLineHighLight();
            }
        });
        // Issue price info only reaches the k-line mark view. A null value is ignored, so the info
        // shown last stays in place.
        mChartViewModel.stockIssuePriceInfo.observe(getViewLifecycleOwner(), stockIssuePriceInfo -> {
            if (klineMarkView != null) {
                if (stockIssuePriceInfo != null) {
                    klineMarkView.setIssuePriceInfo(stockIssuePriceInfo);
                }
            }
        });
        // The symbol is taken by precedence: the stock's symbol first, then the TD stock's symbol,
        // then the plain symbol field. For example, with stock null and tdStock set,
        // tdStock.getSymbol() is used.
        String symbol = mQuoDetailViewModel.stock != null ? mQuoDetailViewModel.stock.symbol :
                mQuoDetailViewModel.tdStock != null ? mQuoDetailViewModel.tdStock.getSymbol() :
                        mQuoDetailViewModel.symbol;
        // This request runs only after the views are bound and the observers are attached.
        mChartViewModel.getIssuePriceInfo(getActivity(), symbol);
    }

    /**
     * 获取BaseChartFragment对应的布局ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 解析Intent中的参数
     */
    private boolean parseIntent() {
        // Returns false when the bundle or the category is absent, leaving the chart view model
        // untouched in those cases.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }
        CategoryInfo category = arguments.getParcelable(KEY_CATEGORY);
        if (category == null) {
            return false;
        }
        // These values go into the shared view model, so initView, createPage and onStart read
        // them from there rather than from the arguments.
        mChartViewModel.category = category;
        mChartViewModel.landscape = arguments.getBoolean(KEY_IS_LANDSCAPE);
        mChartViewModel.argumentsMainIndicator = arguments.getString(KEY_MAIN_INDICATOR);
        mChartViewModel.argumentsSubIndicator = arguments.getString(KEY_SUB_INDICATOR);

        // The lifecycle methods index this list by the tab strip's selected position, so it must
        // hold the same periods, in the same order, that onStart hands to tabLayout.init.
        List<LineType> data = Arrays.asList(mChartViewModel.category.getPeriods());
        if (data == null) {
            return false;
        }
        mChartViewModel.periods = data;
        return true;
    }

    protected ChartTabLayout tabLayout;
    /**
     * A plain FrameLayout that stacks every page built so far. Pages are switched by changing
     * their visibility and drawing order, not by paging.
     */
    protected FrameLayout viewPager;
    protected RelativeLayout vgGradesDetailsContainer;
    /**
     * The mark views are shared by all pages. createPage binds the avg and avg5d pages to
     * avgMarkView and every other period to klineMarkView.
     */
    protected KlineMarkView klineMarkView;
    protected AvgMarkView avgMarkView;
    protected BaseGradeDetailsStatisticViewHolder vhGradeDetailsStatistic;
    protected QuotationDetailViewModel mQuoDetailViewModel;
    protected OnRequestLandscapeListener onRequestLandscapeListener;
    protected QuotationChartViewModel mChartViewModel;
    /**
     * Notified once for each page when it is first built in onLineTypeChanged.
     */
    private OnCreateChartPageListener onCreateChartPageListener;
    /**
     * May be set before or after the view exists. Both initView and setCrossLineDataListener push
     * it to the mark views, so it reaches them in either order.
     */
    protected CrossLineDataListener crossLineDataListener;

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.base_chart_tab_layout);
        viewPager = view.findViewById(R.id.base_chart_view_pager);
        vgGradesDetailsContainer = view.findViewById(R.id.base_chart_grades_details);
        avgMarkView = view.findViewById(R.id.base_chart_avg_mark_view);
        klineMarkView = view.findViewById(R.id.base_chart_kline_view);
        // Both mark views are used here without null checks, so a listener set before view
        // creation requires both views in the layout.
        if (crossLineDataListener != null) {
            avgMarkView.setCrossLineDataListener(crossLineDataListener);
            klineMarkView.setCrossLineDataListener(crossLineDataListener);
        }
        tabLayout.setOnChartTabListener(this);
        // Category type 5 gets the TD holder. Every other type gets GradesDetailsViewHolder, whose
        // last argument is true only for types 1 and 2.
        if (vgGradesDetailsContainer != null) {
            if (mChartViewModel.category.getType() == 5) {
                vhGradeDetailsStatistic = new GradesDetailsTDViewHolder(vgGradesDetailsContainer);
            } else {
                vhGradeDetailsStatistic = new GradesDetailsViewHolder(this,
                        mChartViewModel.category.getMarketOfInstrument(),
                        mChartViewModel.category.getInstrument(),
                        mChartViewModel.category.code,
                        vgGradesDetailsContainer,
                        mChartViewModel.category.getType() == 1 || mChartViewModel.category.getType() == 2);
            }
        }
    }

    /**
     * 下面三个方法用于加载信号线，此处为空实现
     **/
    public void onRspSignal(DayKSignalModel dayKSignalModel) {
    }

    public void showSignalMsg(int signalStatus) {

    }

    public void showTradeSignalPop() {

    }

    /**
     * 控制是否加载信号只有个股添加信号
     **/
    @Override
    public boolean displaySignalInfo() {
        // Both conditions must hold: the market code must resolve to INDIVIDUAL and the stock must
        // be on an HS exchange. Both read category.getStock(), so the category must carry a stock.
        return QuoteUtil.getQuotationType(mChartViewModel.category.getStock().getMarketCode()) == QuotationType.INDIVIDUAL
                && mChartViewModel.category.getStock().isHsExchange();
    }

    /**
     * These danmu hooks and the hooks down to onRspMiracleBandData do nothing here or return
     * neutral defaults, so subclasses override only what they need.
     */
    public void closeDanmu() {

    }

    public void openDanmu() {

    }

    public void sendDanmu(String content) {

    }

    /**
     * A new list is returned on each call, so a caller may change it without affecting later
     * calls.
     */
    public List<String> getDanmuHotWordList() {
        return new ArrayList<>();
    }

    public int getTabYInWindow() {
        return 0;
    }

    public LineTypeTab getDayKTab() {
        return null;
    }

    public int curSignalMsg() {
        return 0;
    }

    public void updateMainSortTabs() {

    }

    public void updateSubSortTabs() {

    }

    public void updateCategoryEi(int ei) {

    }

    public void onRspMiracleBandData(DayKSignalModel.MagicalRangeBean rangeBean) {

    }

    /**
     * 私有创建KlinePage方法
     *
     * @param lineType 周期线
     */
    private BaseChartPage createPage(LineType lineType) {
        // avg and avg5d get minute-chart pages bound to avgMarkView. Every other period gets a
        // KLineChartPage that reports back to this fragment and is bound to klineMarkView. The
        // last constructor flag is true for category type 5.
        BaseChartPage page;
        View vPage;
        if (lineType == LineType.avg) {
            page = new AvgChartPage(mChartViewModel, mChartViewModel.category, mChartViewModel.category.getType() == 5);
            vPage = page.buildView(getContext(), viewPager, avgMarkView);
        } else if (lineType == LineType.avg5d) {
            page = new AvgLine5DaysChartPage(mChartViewModel, mChartViewModel.category, mChartViewModel.category.getType() == 5);
            vPage = page.buildView(getContext(), viewPager, avgMarkView);
        } else {
            page = new KLineChartPage(getContext(), mChartViewModel.category, lineType, mChartViewModel.landscape, mChartViewModel.argumentsMainIndicator, mChartViewModel.argumentsSubIndicator, mChartViewModel, this, mQuoDetailViewModel);
            vPage = page.buildView(getContext(), viewPager, klineMarkView);
        }
        // Each page view fills the whole frame.
        FrameLayout.LayoutParams flpParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vPage.setLayoutParams(flpParams);
        // Inserting at index 0 puts the new view at the bottom of the drawing order. It still
        // shows because onLineTypeChanged hides the previous page first, and every earlier page
        // was hidden when it was left, so at most one page is visible at a time.
        viewPager.addView(vPage, 0);
        return page;
    }

    @Override
    public void onLineTypeChanged(LineType currentPeriod, LineType previousPeriod, String name) {
        // Nothing happens until the shared page map exists, or when the tab already selected is
        // picked again.
        if (mChartViewModel.pageMap == null) {
            return;
        }

        if (previousPeriod == currentPeriod) {
            return;
        }

        // 1, 将前一个周期的page隐藏
        BaseChartPage kLinePage = mChartViewModel.pageMap.get(previousPeriod);
        if (kLinePage != null) {
            kLinePage.getView().setVisibility(View.GONE);
            // The outgoing page is also told about the new period. The incoming page receives the
            // same call at the end of this method.
            kLinePage.onChangePeriod(currentPeriod);
        }

        // Pages are built lazily and cached per period. For example, the first avg→k1d switch
        // builds a KLineChartPage, announces it and stores it; a later k1d→avg switch reuses the
        // stored avg page.
        if (!mChartViewModel.pageMap.containsKey(currentPeriod)) {
            // 2, 创建新的周期的page
            kLinePage = createPage(currentPeriod);
            if (onCreateChartPageListener != null) {
                onCreateChartPageListener.onCreated(currentPeriod, kLinePage);
            }
            mChartViewModel.pageMap.put(currentPeriod, kLinePage);
        } else {
            // 3, 显示已有周期的page
            kLinePage = mChartViewModel.pageMap.get(currentPeriod);
            // A key mapped to null is logged, and the switch stops here, which skips the reset and
            // the statistics below.
            if (kLinePage == null) {
                Log.e(this.getClass().getSimpleName(), "周期切换时，参数currentPeriod在BaseChartFragment的pageMap中没有对应数据");
                return;
            }
            View chartView = kLinePage.getView();
            // A reused page may sit below pages that were inserted later at index 0, so it is
            // moved to the top of the drawing order before it is shown.
            viewPager.bringChildToFront(chartView);
            chartView.setVisibility(View.VISIBLE);
        }
        // The crosshair and the k-line highlight are cleared on every switch so the mark view from
        // the previous period is not left up. setValue runs the observer, which calls
        // onHideKLineHighLight, and setValue must run on the main thread.
        kLinePage.hideCrossLines();
        mChartViewModel.showKLineHighLight.setValue(false);

        kLinePage.onChangePeriod(currentPeriod);
        this.statistic(currentPeriod);
    }

    @Override
    public void turnToMainIndicatorsSettingPage(Bundle bundle) {
        // Both settings entries open the same activity with the caller's bundle and use request
        // code START_SETTING_ACTIVITY_CODE, so the result comes back to this fragment's
        // onActivityResult.
        Intent intent = new Intent(getActivity(), DragSortKLineActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, START_SETTING_ACTIVITY_CODE);
    }

    @Override
    public void turnToSubIndicatorsSettingPage(Bundle newBundle) {
        Intent intent = new Intent(getActivity(), DragSortKLineActivity.class);
        intent.putExtras(newBundle);
        startActivityForResult(intent, START_SETTING_ACTIVITY_CODE);
    }

    /**
     * This is an instance field with the value 0, shared by both settings requests.
     */
    protected final int START_SETTING_ACTIVITY_CODE = 0;

    /**
     * In all four show and hide methods, the cross-line listener is notified in any orientation,
     * but the mark view visibility changes only in portrait. In landscape the mark views keep
     * whatever visibility they had.
     */
    public void onShowAvgHighLight() {
        if (crossLineDataListener != null) {
            crossLineDataListener.onShow();
        }
        if (avgMarkView != null) {
            if (!mChartViewModel.landscape) {
                avgMarkView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onShowKLineHighLight() {
        if (crossLineDataListener != null) {
            crossLineDataListener.onShow();
        }
        if (klineMarkView != null) {
            if (!mChartViewModel.landscape) {
                klineMarkView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onHideAvgHighLight() {
        if (crossLineDataListener != null) {
            crossLineDataListener.onHide();
        }
        if (avgMarkView != null) {
            if (!mChartViewModel.landscape) {
                avgMarkView.setVisibility(View.GONE);
            }
        }
    }

    public void onHideKLineHighLight() {
        if (crossLineDataListener != null) {
            crossLineDataListener.onHide();
        }
        if (klineMarkView != null) {
            if (!mChartViewModel.landscape) {
                klineMarkView.setVisibility(View.GONE);
            }
        }
    }

    public void subscribeTick() {
        // TD markets pass -10 as the last argument and all others pass -30. unsubscribeTick must
        // use the same market and instrument for the unsubscribe to match.
        QuotationApi.getInstance().subscribeTick(mChartViewModel.category.getMarketOfInstrument(), mChartViewModel.category.getInstrument(), Stock.isTD(mChartViewModel.category.getMarketOfInstrument()) ? -10 : -30);
    }

    public void unsubscribeTick() {
        QuotationApi.getInstance().unsubscribeTick(mChartViewModel.category.getMarketOfInstrument(), mChartViewModel.category.getInstrument());
    }

    /**
     * Only seven periods report a click event. avg and any other period fall through to default,
     * and nothing is reported.
     */
    public void statistic(LineType lineType) {
        switch (lineType) {
            case avg5d:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击五日"));
                break;
            case k1d:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击日k"));
                break;
            case k1w:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击周k"));
                break;
            case k1m:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击分钟_1分钟"));
                break;
            case k5m:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击分钟_5分钟"));
                break;
            case k15m:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击分钟_15分钟"));
                break;
            case k60m:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击分钟_60分钟"));
                break;
            default:
                break;

        }
    }

    @Override
    public void onStart() {
        // The session is marked started before super.onStart runs.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseChartFragment");
        super.onStart();
        // The default period is set only once per shared view model until onDestroy clears it, so
        // tabLayout.init runs only the first time; a later fragment on the same activity keeps the
        // existing state.
        if (mChartViewModel.defPeriod == null && tabLayout != null) {
            // The period falls back to avg when there are no arguments at all, and also, through
            // the null check below, when KEY_DEFAULT_PERIOD is absent.
            if (getArguments() == null) {
                mChartViewModel.defPeriod = LineType.avg;
            } else {
                mChartViewModel.defPeriod = getArguments().getParcelable(KEY_DEFAULT_PERIOD);
            }
            if (mChartViewModel.defPeriod == null) {
                mChartViewModel.defPeriod = LineType.avg;
            }
            // The strip receives the default period, the orientation and the periods list that
            // parseIntent stored.
            tabLayout.init(mChartViewModel.defPeriod, mChartViewModel.landscape, mChartViewModel.periods);
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseChartFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseChartFragment");
        super.onResume();
        // windowVisible in the shared view model is true between onResume and onPause.
        mChartViewModel.windowVisible = true;
        if (mChartViewModel.pageMap == null) {
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseChartFragment");
            return;
        }
        Collection<BaseChartPage> pages = mChartViewModel.pageMap.values();
        // Every cached page is resumed, hidden ones included, and each receives the period
        // selected in the strip rather than its own period.
        for (BaseChartPage page : pages) {
            page.onResume(mChartViewModel.periods.get(tabLayout.getSelectedTabPosition()));
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseChartFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        // The pause path mirrors onResume: the flag is cleared and every cached page gets the
        // selected period.
        mChartViewModel.windowVisible = false;
        if (mChartViewModel.pageMap == null) {
            return;
        }
        Collection<BaseChartPage> pages = mChartViewModel.pageMap.values();
        for (BaseChartPage page : pages) {
            page.onPause(mChartViewModel.periods.get(tabLayout.getSelectedTabPosition()));
        }
    }

    @Override
    public void onDestroy() {
        // When the map is null this calls super.onDestroy and returns.
        if (mChartViewModel.pageMap == null) {
            super.onDestroy();
            return;
        }
        Collection<BaseChartPage> pages = mChartViewModel.pageMap.values();
        for (BaseChartPage page : pages) {
            // Every cached page is told to destroy its view, each with the currently selected
            // period.
            page.onDestroyView(mChartViewModel.periods.get(tabLayout.getSelectedTabPosition()));
        }
        // The destroyed pages and the default period go with this fragment, so one re-created on
        // the surviving view model sets up its own strip and pages.
        mChartViewModel.pageMap.clear();
        mChartViewModel.defPeriod = null;
        super.onDestroy();
    }

    public void setDisplayPeriodAndIndexName(LineType period, String name) {
        // Selection goes through the strip. An empty name stops after selecting, without touching
        // any indicator.
        tabLayout.performSelect(period);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        final BaseChartPage page = mChartViewModel.pageMap.get(period);
        // The main indicator is updated only when the map holds a KLineChartPage for the period;
        // avg pages and missing entries are skipped.
        if (page instanceof KLineChartPage) {
            ((KLineChartPage) page).updateMainIndicator(name);
        }
    }

    public String getCurrentMainIndicatorName() {
        LineType lineType = getCurrentPeriod();
        // Returns null for avg and avg5d and when no page is cached. The cast is valid because
        // createPage builds a KLineChartPage for every other period.
        if (lineType == LineType.avg || lineType == LineType.avg5d) {
            return null;
        }
        KLineChartPage chartPage = (KLineChartPage) mChartViewModel.pageMap.get(lineType);
        if (chartPage != null) {
            return chartPage.getMainIndicator();
        }
        return null;
    }

    public String getCurrentSubIndicatorName() {
        LineType lineType = getCurrentPeriod();
        // Mirrors getCurrentMainIndicatorName, but returns the sub indicator.
        if (lineType == LineType.avg || lineType == LineType.avg5d) {
            return null;
        }
        KLineChartPage chartPage = (KLineChartPage) mChartViewModel.pageMap.get(lineType);
        if (chartPage != null) {
            return chartPage.getSubIndicator();
        }
        return null;
    }

    public void setOnRequestLandscapeListener(OnRequestLandscapeListener listener) {
        this.onRequestLandscapeListener = listener;
    }

    public LineType getCurrentPeriod() {
        // Returns null while the periods are not yet parsed; otherwise the answer comes from the
        // tab strip.
        if (mChartViewModel.periods == null) {
            return null;
        }
        return tabLayout.getCurrentPeriod();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setCrossLineDataListener(CrossLineDataListener l) {
        // The listener is stored so initView can apply it later, and it is applied right away to
        // whichever mark views are already bound.
        crossLineDataListener = l;
        if (avgMarkView != null) {
            avgMarkView.setCrossLineDataListener(crossLineDataListener);
        }
        if (klineMarkView != null) {
            klineMarkView.setCrossLineDataListener(crossLineDataListener);
        }
    }

    /**
     * Pushes a dynamic quote update to whichever mark views exist. Before initView both are null,
     * and the call does nothing.
     */
    public void onRtnDyna(MCommonStockInfo mCommonStockInfo) {
        if (klineMarkView != null) {
            klineMarkView.onRtnDyna(mCommonStockInfo);
        }
        if (avgMarkView != null) {
            avgMarkView.onRtnDyna(mCommonStockInfo);
        }
    }

    public void setOnCreateChartPageListener(OnCreateChartPageListener listener) {
        this.onCreateChartPageListener = listener;
    }


    /**
     * Called once per period, right after its page is built and before it is put in the page map.
     */
    public interface OnCreateChartPageListener {
        void onCreated(LineType lineType, BaseChartPage kLinePage);
    }

    /**
     * Public trace unit field used by the tracing library.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket super.onCreate so the library records the creation span of this
        // fragment.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }
}
