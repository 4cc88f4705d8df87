/*
 * Drives an intraday price chart and its volume sub-chart from one presenter that is shared
 * through a cache. Construction sets up both adapters with a time axis, reference prices and this
 * page's line type, then gets an AvgLinePresenter keyed by market and instrument from
 * ChartDataMemoryCache. buildView must run before any method that touches views; it wires the
 * adapters, one gesture listener and an optional marker to both charts. Presenter callbacks arrive
 * in onDrawData, which pushes the same quote list to both adapters. The lifecycle methods
 * subscribe to or unsubscribe from minute updates depending on whether the requested period
 * matches this page's line type.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.IMarker;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;
import com.sina.lcs.stock_chart.dataProvider.ChartDataMemoryCache;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.presenter.AvgLinePresenter;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.AvgVolumnChartView;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.AvgVolumnChartAdapter;
import com.sina.lcs.stock_chart.widget.AvgMarkView;

import java.util.List;

public class AvgChartPage implements BaseChartPage, AvgLinePresenter.AvgLinePresenterListener {

    /**
     * Root of the inflated layout; it stays null until buildView runs, so hideVolumeChart and
     * hideVolumeCount need buildView to have been called first.
     */
    private View view;

    protected AvgChartView<AvgChartAdapter> avgChartView;
    private TextView tvVolume;
    protected AvgVolumnChartView<AvgVolumnChartAdapter> avgVolumeView;

    private AvgChartAdapter chartAdapter;
    private AvgVolumnChartAdapter volumeAdapter;
    /**
     * Both charts are given this same listener in buildView, so gestures on either chart reach one
     * object; hideCrossLines clears its highlight.
     */
    private AvgChartGestureListener chartGestureListener;

    /**
     * Most lifecycle methods reassign this through initialize(), and onDestroyView sets it to
     * null.
     */
    protected AvgLinePresenter avgLinePresenter;

    protected CategoryInfo category;

    /**
     * Copies the text of the first top label the volume chart reports into tvVolume. It is
     * installed only on the volume chart in buildView and removed by hideVolumeCount; a null or
     * empty label list leaves the previous text in place.
     */
    private ChartView.OnDrawTopLabelsListener avgSubDrawTopListener = (labels, accessibleWidth) -> {
        if (labels != null && !labels.isEmpty()) {
            IndexLabel title = labels.get(0);
            tvVolume.setText(title.text);
        }
    };

    /**
     * Line type this page draws and subscribes for; onChangePeriod and onResume compare the
     * requested period against it.
     */
    private final LineType PERIOD;

    /**
     * Defaults the line type to LineType.avg.
     */
    public AvgChartPage(QuotationChartViewModel viewModel, CategoryInfo category, boolean showPreAvgLine) {
        PERIOD = LineType.avg;
        init(viewModel, category, showPreAvgLine);
    }

    public AvgChartPage(LineType period, QuotationChartViewModel viewModel, CategoryInfo category, boolean showPreAvgLine) {
        PERIOD = period;
        init(viewModel, category, showPreAvgLine);
    }

    /**
     * Order matters here: category must be set before the adapter setup reads it, and both
     * adapters must exist before initAvgChartAdapter runs, because it also writes the pre-close
     * price into volumeAdapter.
     */
    private void init(QuotationChartViewModel viewModel, CategoryInfo category, boolean showPreAvgLine) {
        this.category = category;
        TimerAxis timerAxis = TimerAxis.buildFromBondCategory(category.getBondCategory(), showPreAvgLine);

        this.chartAdapter = new AvgChartAdapter();
        this.volumeAdapter = new AvgVolumnChartAdapter();

        initAvgChartAdapter(timerAxis);
        initAvgVolumeAdapter(timerAxis);

        chartGestureListener = new AvgChartGestureListener();
        chartGestureListener.setQuotationChartViewModel(viewModel);

        avgLinePresenter = initialize();
    }

    /**
     * Looks up a presenter cached per market and instrument. A new presenter gets this page as a
     * listener and is stored in the cache; a cached one is handed this page through onReuse.
     * Callers rerun this so the page always works with whatever presenter the cache holds at that
     * moment.
     */
    private AvgLinePresenter initialize() {
        AvgLinePresenter presenter = ChartDataMemoryCache.getMemoryCache(category.getMarketOfInstrument(), category.getInstrument());
        if (presenter == null) {
            presenter = new AvgLinePresenter(category.getMarketOfInstrument(),
                    category.getInstrument(),
                    category.getTimePeriods());
            presenter.addAvgLinePresenterListeners(this);

            ChartDataMemoryCache.updateCache(category.getMarketOfInstrument(), category.getInstrument(), presenter);
        } else {
            presenter.onReuse(this);
        }
        return presenter;
    }

    /**
     * 隐藏分时的附图
     */
    public void hideVolumeChart() {
        // Hides the whole volume row as well as the volume chart, then switches the main chart
        // through setHomeAvg.
        View llVolume = view.findViewById(R.id.rl_volume);
        llVolume.setVisibility(View.GONE);
        avgVolumeView.setVisibility(View.GONE);
        avgChartView.setHomeAvg();
    }

    /**
     * 隐藏分时的附图数量
     */
    public void hideVolumeCount() {
        // Hides the row and detaches the top-label listener so tvVolume stops updating. The volume
        // chart stays visible, but without its right-axis values.
        View llVolume = view.findViewById(R.id.rl_volume);
        llVolume.setVisibility(View.GONE);
        avgVolumeView.setOnDrawTopLabelsListener(null);
        avgVolumeView.hideRightAxisValue();
    }

    @Override
    public void onDrawData(List<QuoteData> cache) {
        // Null or empty updates are dropped, so the charts keep their last data.
        if (cache == null || cache.isEmpty()) return;

        // Both adapters get the same list, category and line type, so price points and volume bars
        // line up.
        chartAdapter.setData(cache, category, PERIOD);
        volumeAdapter.setData(cache, category, PERIOD);
    }

    private void initAvgVolumeAdapter(TimerAxis timerAxis) {
        volumeAdapter.setTimerAxis(timerAxis);
        volumeAdapter.setCategoryInfo(category);
        volumeAdapter.setLineType(PERIOD);
        volumeAdapter.setFqType(FQType.BFQ);

        // Uses the open price already held in the global stock cache when it is valid. Otherwise
        // it registers an observer that sets the price once a valid one arrives; the observer
        // returns false after setting it and true while the price is still invalid.
        MCommonStockInfo commonStockInfo = GlobalCommonStockCache.getInstance().getInfo(category.getMarketOfInstrument(), category.getInstrument());
        if (commonStockInfo != null && MCommonStockInfo.IsValidPrice(commonStockInfo.getOpenPrice())) {
            volumeAdapter.setOpenPrice((float) commonStockInfo.getOpenPrice());
        } else {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(category.getMarketOfInstrument(),
                    category.getInstrument()) {
                @Override
                public boolean update(String market, String symbol, MCommonStockInfo commonStockInfo) {
                    if (MCommonStockInfo.IsValidPrice(commonStockInfo.getOpenPrice())) {
                        volumeAdapter.setOpenPrice((float) commonStockInfo.getOpenPrice());
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    private void initAvgChartAdapter(TimerAxis timerAxis) {
        chartAdapter.setCategoryInfo(category);
        chartAdapter.setTimerAxis(timerAxis);
        chartAdapter.setLineType(PERIOD);
        chartAdapter.setFqType(FQType.BFQ);

        // Follows the same pattern for the previous close, which goes to both adapters. When the
        // value arrives late, the observer also calls notifyDataSetChanged on each adapter so data
        // already shown is redrawn against it.
        Double preCLose = GlobalCommonStockCache.getInstance().getPrePrice(category.getMarketOfInstrument(), category.getInstrument());
        if (preCLose != null && MCommonStockInfo.IsValidPrice(preCLose)) {
            chartAdapter.setPreClose(preCLose);
            volumeAdapter.setPreClose(preCLose);
        } else {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(category.getMarketOfInstrument(),
                    category.getInstrument()) {
                @Override
                public boolean update(String market, String symbol, MCommonStockInfo commonStockInfo) {
                    Double preCLose = GlobalCommonStockCache.getInstance().getPrePrice(commonStockInfo);
                    if (preCLose != null && MCommonStockInfo.IsValidPrice(preCLose)) {
                        chartAdapter.setPreClose(preCLose);
                        chartAdapter.notifyDataSetChanged();

                        volumeAdapter.setPreClose(preCLose);
                        volumeAdapter.notifyDataSetChanged();

                        return false;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public View buildView(Context context, ViewGroup container, IMarker xAxisMarkView) {
        // Inflated with attachToRoot false, so the caller is responsible for adding the returned
        // view to the container.
        this.view = LayoutInflater.from(context).inflate(R.layout.page_avg_chart, container, false);
        this.avgChartView = view.findViewById(R.id.avg_chart_view);
        this.tvVolume = view.findViewById(R.id.tv_volume);
        this.avgVolumeView = (AvgVolumnChartView<AvgVolumnChartAdapter>) view.findViewById(R.id.avg_volume_view);

        avgChartView.setChartAdapter(chartAdapter);
        avgChartView.setOnChartGestureListener(chartGestureListener);

        avgVolumeView.setChartAdapter(volumeAdapter);
        avgVolumeView.setOnChartGestureListener(chartGestureListener);
        avgVolumeView.setOnDrawTopLabelsListener(avgSubDrawTopListener);

        // An optional marker is set on both charts. An AvgMarkView is additionally bound to the
        // main chart, and its setAQuote flag is set by whether the category type equals 0.
        if (xAxisMarkView != null) {
            avgChartView.setMarker(xAxisMarkView);
            avgVolumeView.setMarker(xAxisMarkView);
            if (xAxisMarkView instanceof AvgMarkView) {
                AvgMarkView markView = (AvgMarkView) xAxisMarkView;
                markView.bindChartView(avgChartView);
                markView.setAQuote(category.getType() == 0);
            }
        }

        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    public AvgChartView<AvgChartAdapter> getAvgChartView() {
        return avgChartView;
    }

    public AvgChartAdapter getChartAdapter() {
        return chartAdapter;
    }

    public AvgVolumnChartView<AvgVolumnChartAdapter> getAvgVolumeView() {
        return avgVolumeView;
    }

    public AvgVolumnChartAdapter getVolumeAdapter() {
        return volumeAdapter;
    }

    @Override
    public void onChangePeriod(LineType period) {
        // Subscribes to minute updates only while the active period equals this page's line type
        // and unsubscribes otherwise, so an inactive page stops receiving them.
        avgLinePresenter = initialize();

        if (period != PERIOD) {
            avgLinePresenter.unsubscribeMin();
        } else {
            avgLinePresenter.subscribeMin();
        }
    }

    @Override
    public void onPause(LineType period) {
        // Pauses the presenter and drops the minute subscription whatever the period is.
        avgLinePresenter = initialize();
        avgLinePresenter.onPause();
        avgLinePresenter.unsubscribeMin();
    }

    @Override
    public void onResume(LineType period) {
        avgLinePresenter = initialize();
        // Redraws the presenter's cached quotes at once, so the chart shows data before the next
        // push arrives.
        if (avgLinePresenter.getCache() != null && !avgLinePresenter.getCache().isEmpty()) {
            onDrawData(avgLinePresenter.getCache());
        }

        // Resubscribes only for the active period; unsubscribing first cancels any subscription
        // left over from before the pause, so subscribeMin starts fresh.
        if (period == PERIOD) {
            avgLinePresenter.unsubscribeMin();
            avgLinePresenter.subscribeMin();
        }
    }

    @Override
    public void onDestroyView(LineType period) {
        // A second call returns here. Later calls that go through initialize(), such as
        // getAvgLinePresenter, obtain a presenter again.
        if (avgLinePresenter == null) return;
        avgLinePresenter.removeAvgLinePresenterListeners(this);
        avgLinePresenter.onDestroy();
        avgLinePresenter = null;
    }

    @Override
    public void resetSize(int chartHeight, int volumeHeight) {
        // Assumes both charts sit in a LinearLayout. Weight 0 keeps the fixed pixel heights from
        // being overridden by weight distribution.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) avgChartView.getLayoutParams());
        params.height = chartHeight;
        params.weight = 0;
        avgChartView.setLayoutParams(params);
        params = ((LinearLayout.LayoutParams) avgVolumeView.getLayoutParams());
        params.height = volumeHeight;
        params.weight = 0;
        avgVolumeView.setLayoutParams(params);
    }

    public AvgLinePresenter getAvgLinePresenter() {
        // Resolves through initialize() on every call, which re-registers this page through
        // onReuse when a cached presenter exists.
        avgLinePresenter = initialize();
        return avgLinePresenter;
    }

    /**
     * 取消长按后的停留交叉线
     */
    @Override
    public void hideCrossLines() {
        if (chartGestureListener != null) {
            chartGestureListener.hideHighlight();
        }
    }

}
