/*
 * Runs a candlestick page for one instrument and one fixed period, made of a main price chart and
 * an indicator sub-chart that share one time axis, one gesture listener and one marker. The
 * constructor picks the starting indicators and builds both adapters. buildView inflates and wires
 * the views. onChangePeriod then creates or resumes a KLinePresenter only when the shown period
 * equals this page's own. The presenter's callbacks take the visible window from the gesture
 * listener and push data into both adapters, while the popups from onClick swap indicators and
 * refresh the label rows above each chart.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.IMarker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.listener.ChartDragListener;
import com.sina.lcs.stock_chart.listener.IChartGestureListener;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.AddDataDirection;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.presenter.KLinePresenter;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.IndexChartView;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.IndexChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;
import com.sina.lcs.stock_chart.widget.KlineMarkView;
import com.sina.lcs.stock_chart.widget.MainLineTypeWindow;
import com.sina.lcs.stock_chart.widget.SubLineTypeWindow;
import com.sina.lcs.view.FakeChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the page for one period inside a period switcher, receives paging callbacks from the
 * gesture listener, and handles taps on the indicator labels and setting icons.
 */
public class KLineChartPage implements BaseChartPage, KlineChartGestureListener.OnPagingListener, View.OnClickListener {
    /**
     * Holds the period last passed to onChangePeriod, whether or not it is this page's own.
     */
    private LineType displayingPeriod;
    /**
     * This page's own period; data loads only while the switcher shows this period, and it keys
     * saved indicator settings and index lines.
     */
    private final LineType PERIOD;
    /**
     * Stays null until onChangePeriod first receives this page's period, which is why the
     * lifecycle methods check it before use.
     */
    private KLinePresenter kLinePresenter;
    /**
     * Shared by the main and sub charts; it tracks the data size and the visible start and end
     * indices that onDrawData reads back for both adapters.
     */
    private KlineChartGestureListener chartGestureListener;
    private KLineChartPageListener kLineChartPageListener;
    /**
     * Main indicator shown when the constructor gets an empty one, and updated on every switch.
     */
    private String mainIndicator = "MA";
    /**
     * Sub indicator default, kept unless the constructor or a switch replaces it.
     */
    private String subIndicator = "VOLUME";

    private IMarker markView;
    private boolean landscape;
    private View view;
    private FrameLayout flProgressContainer;
    private CategoryInfo category;

    private TextView tvPopMainType;//切换主图指标指示器
    private TextView tvChartMainValue;//主图顶部指标结果

    private KlineChartView<KlineChartAdapter> chartView;
    private KlineChartAdapter chartAdapter;
    private IndexChartView<IndexChartAdapter> subChartView;
    private IndexChartAdapter subChartAdapter;

    private TextView tvPopSubType;//切换副图指标指示器
    private Context mContext;
    private TextView tvChartSubValue;//副图顶部指标结果

    /**
     * Called by each chart view while it draws, so each chart's labels go to its own name and
     * value text views.
     */
    private ChartView.OnDrawTopLabelsListener mainDrawTopListener = (data, indexName) -> updateTopValue(data, indexName, tvPopMainType, tvChartMainValue);
    private ChartView.OnDrawTopLabelsListener subDrawTopListener = (data, indexName) -> updateTopValue(data, indexName, tvPopSubType, tvChartSubValue);

    private QuotationDetailViewModel quotationDetailViewModel;

    /**
     * Derives the starting indicators and builds both adapters and the gesture listener, but
     * creates no views; those come from buildView.
     */
    public KLineChartPage(Context context, CategoryInfo category, LineType pERIOD, boolean landscape,
                          String initMainIndicator, String initSubIndicator, QuotationChartViewModel quotationChartViewModel, KLineChartPageListener kLineChartPageListener, QuotationDetailViewModel quotationDetailViewModel) {
        this.PERIOD = pERIOD;
        this.landscape = landscape;
        this.category = category;
        this.mContext = context;
        this.kLineChartPageListener = kLineChartPageListener;
        this.quotationDetailViewModel = quotationDetailViewModel;

        // 如果是日K线且是个股，则默认主图是“多空”
        if (PERIOD == LineType.k1d && category.type == 0
                && category.getQuotationType() == QuotationType.INDIVIDUAL) {
            // Runs before the emptiness check below, so for a type-0 individual stock on the day
            // period this overrides whatever main indicator the caller asked for.
            initMainIndicator = "多空";
        }

        //只有黄金品种，默认的副图指标是MACD
        if ("GOLD".equalsIgnoreCase(category.getMarketOfInstrument())) {
            // Any instrument whose market is GOLD, in any letter case, starts with MACD in the
            // sub-chart regardless of the caller.
            initSubIndicator = "MACD";
        }

        //如果初始主图或者副图设置为空，则使用默认指标
        if (!TextUtils.isEmpty(initMainIndicator)) {
            this.mainIndicator = initMainIndicator;
        }
        if (!TextUtils.isEmpty(initSubIndicator)) {
            this.subIndicator = initSubIndicator;
        }

        // Both adapters get the same TimerAxis instance, so the two charts share one time scale
        // for the x axis.
        TimerAxis timerAxis = TimerAxis.buildFromBondCategory(category.getBondCategory(), true);

        //构建主图adapter
        chartAdapter = new KlineChartAdapter(PERIOD);
        chartAdapter.setCategoryInfo(this.category);
        chartAdapter.setTimerAxis(timerAxis);

        //构建副图adapter
        subChartAdapter = new IndexChartAdapter();
        subChartAdapter.setCategoryInfo(this.category);
        subChartAdapter.setTimerAxis(timerAxis);

        //构建手势监听
        chartGestureListener = new KlineChartGestureListener();
        chartGestureListener.setQuotationChartViewModel(quotationChartViewModel);
        // Lets the gesture listener call onQueryHistory and onQueryFuture on this page when the
        // user pans past the loaded data.
        chartGestureListener.setPagingListener(this);

        // These use the parameters after the overrides, not the fields, so an empty argument
        // reaches the adapter as given.
        chartAdapter.setIndexName(initMainIndicator);
        subChartAdapter.setIndexName(initSubIndicator);

        // 设置周期
        chartAdapter.setLineType(pERIOD);
        subChartAdapter.setLineType(pERIOD);

    }

    /**
     * Can be called before buildView, because the gesture listener already exists from the
     * constructor.
     */
    public void setIChartGestureListener(IChartGestureListener iChartGestureListener) {
        chartGestureListener.setChartGesTureListener(iChartGestureListener);
    }

    /**
     * 需要依次调用buildView -> onChangePeriod才能拿到数据。
     */
    @Override
    public View buildView(Context context, ViewGroup parent, IMarker markView) {
        // Inflates without attaching, so the caller places the returned view in its parent.
        this.view = LayoutInflater.from(context).inflate(R.layout.page_kline_chart, parent, false);

        this.markView = markView;
        flProgressContainer = view.findViewById(R.id.fl_progress_container);

        tvPopMainType = view.findViewById(R.id.tv_pop_main_type);
        tvChartMainValue = view.findViewById(R.id.tv_chart_main_value);
        ImageView ivChartMainSetting = view.findViewById(R.id.iv_chart_main_setting);
        chartView = view.findViewById(R.id.kline_chart_view);

        tvPopSubType = view.findViewById(R.id.tv_pop_sub_type);
        tvChartSubValue = view.findViewById(R.id.tv_chart_sub_value);
        ImageView ivChartSubSetting = view.findViewById(R.id.iv_chart_sub_setting);
        subChartView = view.findViewById(R.id.sub_kline_chart_view);

        //TD品种，不需要复权设置。
        if (Stock.isTD(category.getMarketOfInstrument())) {
            view.findViewById(R.id.iv_fq_type).setVisibility(View.GONE);
        }

        tvPopMainType.setOnClickListener(this);
        ivChartMainSetting.setOnClickListener(this);
        tvPopSubType.setOnClickListener(this);
        ivChartSubSetting.setOnClickListener(this);

        // Hiding the setting icons in landscape means the two setting branches in onClick run only
        // in portrait, which matches their portrait-only event names.
        if (landscape) {
            ivChartMainSetting.setVisibility(View.GONE);
            ivChartSubSetting.setVisibility(View.GONE);
        }

        chartGestureListener.setChartDragListener(new ChartDragListener() {
            @Override
            public void onChartDragStart() {
                // Stops the parent from taking the touch stream once a drag starts, so a scrolling
                // container does not steal the chart's horizontal pan.
                parent.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onChartDragEnd() {
            }
        });

        //绑定数据适配器和手势监听
        chartView.setChartAdapter(chartAdapter);
        chartView.setOnChartGestureListener(chartGestureListener);
        chartView.setMarker(markView);
        chartView.setOnDrawTopLabelsListener(mainDrawTopListener);
        subChartView.setChartAdapter(subChartAdapter);
        subChartView.setOnChartGestureListener(chartGestureListener);
        subChartView.setMarker(markView);
        subChartView.setOnDrawTopLabelsListener(subDrawTopListener);

        //如果是个股日K，要展示交易购买入出信号
        if (category.type == 0
                && PERIOD == LineType.k1d
                && category.getQuotationType() == QuotationType.INDIVIDUAL) {
            TextView tvNoticeGuide = view.findViewById(R.id.tv_notice_guide);
            // A tap on the guide first notifies the page listener, if there is one, and then hides
            // the guide for good in this view.
            tvNoticeGuide.setOnClickListener(v -> {
                if (kLineChartPageListener != null) {
                    kLineChartPageListener.onShowTradeSignalPop();
                }
                tvNoticeGuide.setVisibility(View.GONE);
            });
            chartView.setTv_notice_guide(tvNoticeGuide);
            view.findViewById(R.id.ll_feature_buttons).setVisibility(View.VISIBLE);
            FakeChartView fakeChartView = view.findViewById(R.id.fake_view);
            chartView.setFake_view(fakeChartView);
        }

        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    public KlineChartView<KlineChartAdapter> getChartView() {
        return chartView;
    }

    @Override
    public void onChangePeriod(LineType currentPeriod) {
        // Depends on buildView having run, since the steps below use chartView and, through the
        // presenter callbacks, flProgressContainer.
        displayingPeriod = currentPeriod;
        // Pages for other periods pause their presenter, so at most the presenter of the shown
        // period stays resumed.
        if (currentPeriod != PERIOD) {
            if (kLinePresenter != null) {
                kLinePresenter.onPause();
            }
        } else {
            // Rebinds the marker to this page's main chart each time this period is shown; gold
            // instruments also get the volume row hidden.
            if (markView instanceof KlineMarkView) {
                ((KlineMarkView) markView).bindChartView(chartView);
                if ("GOLD".equalsIgnoreCase(category.getMarketOfInstrument())) {
                    ((KlineMarkView) markView).hideVolume();
                }
            }

            // The first activation builds the presenter, marks it resumed and asks for initial
            // data; later activations only resume it.
            if (kLinePresenter == null) {
                initializePresenter();
                kLinePresenter.setResume(true);
                kLinePresenter.initialData();
            } else {
                kLinePresenter.onResume();
            }

            if (markView instanceof KlineMarkView) {
                ((KlineMarkView) markView).setAQuote(kLinePresenter.isHS());
            }
            // Reapplies the current main indicator to refresh its label, saved parameters and any
            // 多空 extra label.
            updateMainIndicator(mainIndicator);

            // Draws a signal that arrived before this page was shown; with no stored value,
            // nothing is drawn until onRspSignal.
            if(this.quotationDetailViewModel.dayKSignalModel != null) {
                DayKSignalModel dayKSignalModel = this.quotationDetailViewModel.dayKSignalModel.getValue();
                if(dayKSignalModel != null) {
                    drawSignalInfo(dayKSignalModel);
                }
            }

        }
    }

    /**
     * The presenter reports loaded data and loading state through the anonymous listener, which
     * writes into this page's adapters and views.
     */
    private void initializePresenter() {
        kLinePresenter = new KLinePresenter(PERIOD,
                category.getMarketOfInstrument(),
                category.getInstrument(),
                category.type,
                new KLinePresenter.KLinePresenterListener() {

                    @Override
                    public void onDrawData(LineType period, List<QuoteData> datas, AddDataDirection direction) {

                        //重新定位当前数据总长度
                        switch (direction) {
                            case INITIAL:
                                chartGestureListener.initDataSize(datas.size());
                                break;
                            case LAST:
                                chartGestureListener.fixDataSize(datas.size());
                                break;
                            case PREVIOUS:
                                chartGestureListener.fixDataSizeForHistory(datas.size());
                                break;
                        }

                        switch (direction) {
                            case INITIAL:
                                Log.d("K线page", "direction:INITIAL ,data.size=" + datas.size() + ",period:" + PERIOD);

                                //每屏显示50根蜡烛
                                chartAdapter.setPerScreenNumber(50);
                                subChartAdapter.setPerScreenNumber(50);

                                //可视区域刷新
                                chartAdapter.setRange(chartGestureListener.getStartIndex(),
                                        chartGestureListener.getEndIndex()
                                );

                                subChartAdapter.setRange(chartGestureListener.getStartIndex(),
                                        chartGestureListener.getEndIndex()
                                );

                                //设置数据
                                chartAdapter.setData(datas, category, PERIOD, mainIndicator, FQType.BFQ);
                                subChartAdapter.setData(datas, category, PERIOD, subIndicator, FQType.BFQ);
                                break;
                            case LAST:
                                Log.d("K线page", "direction:LAST ,data.size=" + datas.size() + ",period:" + PERIOD);
                                //可视区域刷新
                                chartAdapter.setRange(chartGestureListener.getStartIndex(),
                                        chartGestureListener.getEndIndex()
                                );

                                subChartAdapter.setRange(chartGestureListener.getStartIndex(),
                                        chartGestureListener.getEndIndex()
                                );

                                //设置数据
                                chartAdapter.addOrUpdateLastedData(datas, category, PERIOD, mainIndicator, FQType.BFQ);
                                subChartAdapter.addOrUpdateLastedData(datas, category, PERIOD, subIndicator, FQType.BFQ);
                                break;
                            case PREVIOUS:
                                Log.d("K线page", "direction:PREVIOUS ,data.size=" + datas.size() + ",period:" + PERIOD);
                                //可视区域刷新
                                chartAdapter.setRange(chartGestureListener.getStartIndex(),
                                        chartGestureListener.getEndIndex()
                                );

                                subChartAdapter.setRange(chartGestureListener.getStartIndex(),
                                        chartGestureListener.getEndIndex()
                                );

                                //设置数据
                                chartAdapter.setData(datas, category, PERIOD, mainIndicator, FQType.BFQ);
                                subChartAdapter.setData(datas, category, PERIOD, subIndicator, FQType.BFQ);
                                break;
                        }
                    }

                    @Override
                    public void onTheFirstLoading() {
                        // Shows the progress overlay on first load and hides it on the response;
                        // both need the view from buildView.
                        flProgressContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRspTheFirstLoading() {
                        flProgressContainer.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter call is paired with the exit call at the end, and every branch
        // falls through to it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // A tap on the main label opens the indicator popup, with the current indicator passed in
        // as the selection.
        if (viewId == R.id.tv_pop_main_type) {  //主图指标切换
            MainLineTypeWindow mainLineTypeWindow = new MainLineTypeWindow(v.getContext());
            //横屏时隐藏GKP选项
            if (landscape) mainLineTypeWindow.hideGKP();
            mainLineTypeWindow.setListener(tag -> {
                if (landscape) LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_k线图指标切换").customParams(tag));
                else LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_k线图指标切换").customParams(tag));
                updateMainIndicator(tag);
            });
            // displayDayKExtraFeature decides whether the popup offers the day-K extra indicators
            // for this instrument.
            mainLineTypeWindow.show(v.getContext(), displayDayKExtraFeature(), category.id, mainIndicator, v);
        } else if (viewId == R.id.iv_chart_main_setting) {  //主图指标设置
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_主图设置"));
            if (kLineChartPageListener != null) {
                // Copied into an ArrayList because Bundle.putStringArrayList takes only that type.
                ArrayList<String> tempList = new ArrayList<>(MainLineTypeWindow.getTabs(v.getContext(), displayDayKExtraFeature(), category.id));
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("sort_list", tempList);
                bundle.putString("sid", category.id);
                // Sort type 1 marks the main-chart setting page; the sub-chart branch below sends
                // 3.
                bundle.putInt("sort_type", 1);
                bundle.putString("line_type_value", PERIOD.value);
                kLineChartPageListener.turnToMainIndicatorsSettingPage(bundle);
            }
        } else if (viewId == R.id.tv_pop_sub_type) {  //副图指标切换
            SubLineTypeWindow subLineTypeWindow = new SubLineTypeWindow(landscape, v.getContext());
            subLineTypeWindow.setListener(tag -> {
                if (landscape) LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_k线图指标切换").customParams(tag));
                else LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_k线图指标切换").customParams(tag));
                updateSubIndicator(tag);
            });
            // The tags depend on the market, so for example gold and other markets can offer
            // different sub indicators.
            List<String> tags = SubLineTypeWindow.getTags(v.getContext(), category.getMarketOfInstrument(), category.id);
            if(landscape) {
                subLineTypeWindow.showLandscape(tags, subIndicator, v);
            } else {
                // In portrait, showVFrame is set VISIBLE while the vertical popup is open, and the
                // dismiss listener sets it back to GONE.
                quotationDetailViewModel.showVFrame.setValue(View.VISIBLE);
                subLineTypeWindow.showVertical(tags,subIndicator,view);
                subLineTypeWindow.setOnDismissListener(() -> quotationDetailViewModel.showVFrame.setValue(View.GONE));
            }
        } else if (viewId == R.id.iv_chart_sub_setting) {  //副图指标设置
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_附图设置"));
            if (kLineChartPageListener != null) {
                ArrayList<String> tempList = new ArrayList<>(SubLineTypeWindow.getTags(v.getContext(), category.getMarketOfInstrument(), category.id));
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("sort_list", tempList);
                bundle.putInt("sort_type", 3);
                bundle.putString("sid", category.id);
                bundle.putString("line_type_value", PERIOD.value);
                kLineChartPageListener.turnToSubIndicatorsSettingPage(bundle);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * True only for the day period, a market code that maps to INDIVIDUAL, and an HS exchange
     * stock; this is a different check from the constructor's category.type and getQuotationType
     * test.
     */
    public boolean displayDayKExtraFeature() {
        return PERIOD == LineType.k1d
                && QuoteUtil.getQuotationType(category.getStock().getMarketCode()) == QuotationType.INDIVIDUAL
                && category.getStock().isHsExchange();
    }

    // 更改主图指标
    public void updateMainIndicator(String tag) {
        // Stores the indicator and shows its name with an empty value row first; the value row
        // fills in when the chart next draws its top labels.
        this.mainIndicator = tag;
        chartAdapter.setIndexName(tag);
        updateTopValue(null, tag, tvPopMainType, tvChartMainValue);

        // Saved parameters for this instrument, period and indicator override the index config;
        // null or empty leaves the current config alone.
        int[] indexParams = PreferencesUtil.getIndexSetting(mContext, category.id, PERIOD, tag);
        if (indexParams != null && indexParams.length > 0) {
            IndexFactory.getIndexLine(category.id, tag).getIndexConfig().setIndexValues(indexParams);
        }

        //多空变化
        if (tag.equals("多空")) {
            if (this.quotationDetailViewModel.dayKSignalModel != null) {
                DayKSignalModel dayKSignalModel = this.quotationDetailViewModel.dayKSignalModel.getValue();
                if (dayKSignalModel != null) {
                    // The label price comes from getPriceRange: index 0 when stock_trend.is_show
                    // is "zl", otherwise index 1; for example, for a range {12.5, 10.0}, "zl"
                    // labels 12.5 and any other value labels 10.0.
                    double[] datas = ChartExtraLabel.getPriceRange(dayKSignalModel);

                    DayKSignalModel.StockTrendBean stockTrend = dayKSignalModel.getStock_trend();
                    boolean isShortOrLong = stockTrend != null && "zl".equals(stockTrend.getIs_show());

                    // With no stock_trend, no label is set here, so any label already on the chart
                    // stays.
                    if (stockTrend != null) {
                        KLineLeftYAxisRenderer.ExtraLabel multiDataInfo = ChartExtraLabel.buildDKLabel(mContext, stockTrend.getTitle(),
                                isShortOrLong ? datas[0] : datas[1]);
                        chartView.setExtraLabel(multiDataInfo);
                    }
                }
            }
        } else {
            // Other indicators are recomputed from the data already in the main adapter, and the
            // 多空 label is cleared.
            List<QuoteData> datas = chartAdapter.getData();
            IndexFactory.getIndexLine(category.id, tag).setDatas(category.id, PERIOD, datas, FQType.BFQ);
            chartView.setExtraLabel(null);
        }
        chartAdapter.notifyDataSetChanged();
        // The crosshair is hidden so it does not keep values from the indicator that was just
        // replaced.
        hideCrossLines();
    }

    /**
     * Same steps as updateMainIndicator for the sub-chart, with no extra-label branch.
     */
    private void updateSubIndicator(String tag) {
        this.subIndicator = tag;
        subChartAdapter.setIndexName(tag);
        updateTopValue(null, tag, tvPopSubType, tvChartSubValue);

        int[] indexParams = PreferencesUtil.getIndexSetting(mContext, category.id, PERIOD, tag);
        if (indexParams != null && indexParams.length > 0) {
            IndexFactory.getIndexLine(category.id, tag).getIndexConfig().setIndexValues(indexParams);
        }
        List<QuoteData> datas = subChartAdapter.getData();
        IndexFactory.getIndexLine(category.id, tag).setDatas(category.id, PERIOD, datas, FQType.BFQ);
        subChartAdapter.notifyDataSetChanged();
        hideCrossLines();
    }

    /**
     * Maps indicator codes to display names for the label, then joins the labels into one value
     * string with each label in its own colour.
     */
    private void updateTopValue(List<IndexLabel> dates, String indexName, TextView textView, TextView tvValue) {
        if ("TDX".equals(indexName)){
            indexName = "通道线";
        } else if ("CBX".equals(indexName)){
            indexName = "成本线";
        } else if("MA".equals(indexName)){
            indexName = "MA(均线)";
        } else if("ZJLX".equals(indexName)){
            indexName = "资金流量";
        } else if("GKPGZ".equals(indexName)){
            indexName = "高控盘共振(解盘)";
        } else if ("VOLUME".equals(indexName)) {
            indexName = "成交量";
        }

        // With null labels, starts stays empty, so the value row becomes an empty string with no
        // spans.
        int[] starts = new int[0];
        StringBuilder sb = new StringBuilder();
        if (dates != null) {
            starts = new int[dates.size()];
            for (IndexLabel date : dates) {
                // Records where each label begins in the buffer; for "MA5:10" and "MA10:11" the
                // text is "MA5:10 MA10:11 " and starts is {0, 7}.
                starts[dates.indexOf(date)] = sb.length();
                sb.append(date.text + " ");
            }
        }
        SpannableString ss = new SpannableString(sb.toString());

        // 成交量颜色设置
        if ("成交量".equals(indexName)) {
            tvValue.setTextColor(Color.parseColor("#333333"));
        } else {
            for (int i = 0; i < starts.length; i++) {
                // Each span ends where the next label starts; the last runs to the end of the
                // buffer, trailing space included, so in the example the spans are 0–7 and 7–15.
                int end = (i + 1) >= starts.length ? sb.length() : starts[i + 1];
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(dates.get(i).color);
                ss.setSpan(colorSpan, starts[i], end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        // Null text views are skipped here, so the name and value are set only for views that
        // exist.
        if (textView != null) {
            textView.setText(indexName);
        }
        if (tvValue != null) {
            tvValue.setText(ss);
        }
    }

    public String getMainIndicator() {
        return mainIndicator;
    }

    public String getSubIndicator() {
        return subIndicator;
    }

    /**
     * 隐藏十字光标
     */
    @Override
    public void hideCrossLines() {
        if (chartGestureListener != null) {
            chartGestureListener.hideHighlight();
        }
    }

    @Override
    public void onPause(LineType pausePeriod) {
        if (kLinePresenter != null) {
            kLinePresenter.onPause();
        }
    }

    @Override
    public void onResume(LineType resumePeriod) {
        // Resumes only for this page's own period, so pages for hidden periods stay paused.
        if (kLinePresenter != null) {
            if (resumePeriod == PERIOD) {
                kLinePresenter.onResume();
            }
        }
    }

    @Override
    public void onDestroyView(LineType destroyPeriod) {
        if (kLinePresenter != null) {
            // Clears the listener before destroying, so the presenter no longer holds this page's
            // callbacks that touch its views; the field itself keeps the destroyed presenter.
            kLinePresenter.setKLinePresenterListener(null);
            kLinePresenter.onDestroy();
        }
    }

    @Override
    public void resetSize(int chartViewHeight, int subChartViewHeight) {
        // Requires buildView first, and both the top container and the sub-chart must sit in a
        // RelativeLayout, or the casts throw ClassCastException.
        View topParent = view.findViewById(R.id.fl_top_chart);
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) topParent.getLayoutParams();
        mainParams.height = chartViewHeight;
        topParent.setLayoutParams(mainParams);

        RelativeLayout.LayoutParams subParams = (RelativeLayout.LayoutParams) subChartView.getLayoutParams();
        subParams.height = subChartViewHeight;
        subChartView.setLayoutParams(subParams);
    }

    @Override
    public void onQueryHistory() {
        Log.d(this.getClass().getSimpleName(), "K线-往历史数据滑动");
        kLinePresenter.readMoreHistories();
    }

    @Override
    public void onQueryFuture() {
        Log.d(this.getClass().getSimpleName(), "K线-往最近数据滑动");
    }

    /**
     * When 多空 is active, updateMainIndicator rebuilds the extra label, reading the model stored in
     * quotationDetailViewModel rather than this argument; the signal marker then comes from the
     * argument.
     */
    public void onRspSignal(DayKSignalModel dayKSignalModel) {
        if(mainIndicator.equals("多空")) {
            updateMainIndicator(mainIndicator);
        }
        drawSignalInfo(dayKSignalModel);
    }

    /**
     * Only the first signal entry is used; a time that does not parse as a long skips
     * setSignalInfo but still redraws, and before buildView nothing happens.
     */
    private void drawSignalInfo(DayKSignalModel dayKSignalModel) {
        if(chartView != null) {
            if (dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
                DayKSignalModel.SignalBean signalBean = dayKSignalModel.getSignal().get(0);
                try {
                    chartView.setSignalInfo(signalBean.getCount(), Long.parseLong(signalBean.getTime()));
                } catch (NumberFormatException ignored) {
                }
            }
            chartView.invalidate();
        }
    }

    /**
     * Implemented by the host to open the indicator setting pages with the prepared Bundle and to
     * show the trade-signal popup.
     */
    public interface KLineChartPageListener {
        void turnToMainIndicatorsSettingPage(Bundle args);

        void turnToSubIndicatorsSettingPage(Bundle args);

        void onShowTradeSignalPop();
    }
}
