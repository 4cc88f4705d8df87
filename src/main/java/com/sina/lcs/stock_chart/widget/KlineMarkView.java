/*
 * Shows the values of one K-line bar as the chart's marker when a bar is highlighted. The chart
 * calls refreshContent with the highlighted entry, which stores the bar index and fills the
 * fields. Prices and changes are colored against a reference price taken from the bound chart's
 * KlineChartAdapter. onRtnDyna later updates the change fields from live quotes, but only for the
 * latest bar. bindChartView must be called before any entry is shown, because both paths read the
 * chart's adapter.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockIssuePriceInfo;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.FloatUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KlineMarkView extends MarkerView {
    TextView high;
    TextView low;
    TextView open;
    TextView close;
    TextView updrop;
    TextView updropPercent;
    TextView changed;   // 成交量
    private RelativeLayout rlVolume;
    TextView changedPercent; // 换手/振幅
    TextView changedPercentLabel;
    private ChartView chartView;
    private StockIssuePriceInfo issuePriceInfo;
    /**
     * Decides what changedPercent shows: INDEX shows amplitude, and any other type takes the
     * turnover path in bind.
     */
    private QuotationType type = QuotationType.INDIVIDUAL;
    /**
     * Stays -1 until refreshContent stores an entry's x; bind and onRtnDyna do nothing while it is
     * negative.
     */
    private int index = -1;
    /**
     * Read by ChartUtil.getFlowMoney when the turnover rate is computed for category type 0.
     */
    private List<Amount> amounts;
    /**
     * Formats the live trading day in onRtnDyna in the same "yyyy-MM-dd" form that bind uses, so
     * bindUD can compare it with the IPO date.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * When true, bind divides the bar volume by 100 before formatting it.
     */
    private boolean isAQuote;

    /**
     * Optional; when set it gets each bound bar and its reference price before the fields are
     * filled.
     */
    private CrossLineDataListener crossLineDataListener;

    public void setCrossLineDataListener(CrossLineDataListener crossLineDataListener) {
        this.crossLineDataListener = crossLineDataListener;
    }

    public void setAQuote(boolean AQuote) {
        isAQuote = AQuote;
    }

    /**
     * 隐藏成交量的方法
     */
    public void hideVolume() {
        // INVISIBLE hides the volume row but keeps its layout space.
        rlVolume.setVisibility(INVISIBLE);
    }

    public KlineMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because setupStyle looks up views in the inflated layout.
        initView();
        setupStyle();
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public void setIssuePriceInfo(StockIssuePriceInfo issuePriceInfo) {
        this.issuePriceInfo = issuePriceInfo;
    }

    /**
     * Only INDIVIDUAL and INDEX change the label; any other type keeps the current label text.
     */
    public void setType(QuotationType type) {
        this.type = type;
        if(type == QuotationType.INDIVIDUAL) {
            changedPercentLabel.setText("换手");
        } else
        if(type == QuotationType.INDEX) {
            changedPercentLabel.setText("振幅");
        }

    }

    public QuotationType getType() {
        return type;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public KlineMarkView(Context context) {
        this(context, null);
    }

    public KlineMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Also registers this view as the chart's marker, so the chart starts calling refreshContent.
     */
    public void bindChartView(ChartView chartView) {
        this.chartView = chartView;
        this.chartView.setMarkerView(this);
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to it.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_stock_kline_mark_view, this);
        high = findViewById(R.id.tv_high_value);
        low = findViewById(R.id.tv_low_value);
        open = findViewById(R.id.tv_open_value);
        close = findViewById(R.id.tv_close_value);
        updrop = findViewById(R.id.tv_updrop_value);
        updropPercent = findViewById(R.id.tv_updrop_percent_value);
        changed = findViewById(R.id.tv_changed_value);
        changedPercent = findViewById(R.id.tv_changed_percent_value);
        changedPercentLabel = findViewById(R.id.tv_changed_percent_label);
        rlVolume = findViewById(R.id.rl_volume);

    }

    private void setupStyle() {
        ThemeConfig.MarkerView config = ThemeConfig.themeConfig.markerView;
        ((TextView) findViewById(R.id.tv_high_label)).setTextColor(config.label_color);
        ((TextView) findViewById(R.id.tv_low_label)).setTextColor(config.label_color);
        ((TextView) findViewById(R.id.tv_open_label)).setTextColor(config.label_color);
        ((TextView) findViewById(R.id.tv_close_label)).setTextColor(config.label_color);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(config.label_color);
        ((TextView) findViewById(R.id.tv_updrop_percent_label)).setTextColor(config.label_color);
        ((TextView) findViewById(R.id.tv_changed_value)).setTextColor(config.value_eq_color);
        ((TextView) findViewById(R.id.tv_changed_percent_value)).setTextColor(config.value_eq_color);
        View v = findViewById(R.id.ll_marker_content);
        // The border width is 0.2dp converted to pixels; the shape is built around the
        // ll_marker_content view.
        MarkerViewShape shape = new MarkerViewShape(v, config.background, config.border_color, DeviceUtil.dp2px(getResources(), 0.2f));
        ShapeDrawable sd = new ShapeDrawable(shape);
        setBackgroundDrawable(sd);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null || highlight == null) {
            return;
        }
        // The entry's x is the bar index, truncated to int, and is used with the adapter for the
        // reference price.
        index = (int) e.getX();
        bind((QuoteData) e.getData());
    }

    private void bind(QuoteData data) {
        if (index < 0) {
            return;
        }
        KlineChartAdapter adapter = (KlineChartAdapter) chartView.getAdapter();
        // The reference price all four prices and the change are compared against; how it is
        // chosen is up to the adapter and depends on the bar and its index.
        float updownRef = adapter.getKLineParamForUpDown(data, index);
        if(crossLineDataListener != null) {
            crossLineDataListener.onCrossDataOnKline(data, updownRef, this);
        }

        ThemeConfig.MarkerView config = ThemeConfig.themeConfig.markerView;
        int high_color;
        int low_color;
        int open_color;
        int close_color;
        int up_color = config.value_up_color;
        int eq_color = config.value_eq_color;
        int down_color = config.value_down_color;
        // With a reference of 10.00, a high of 10.50 gets up_color, a low of 9.80 gets down_color,
        // and a price that FloatUtil.isEqual judges equal gets eq_color.
        high_color = FloatUtil.isEqual(data.high, updownRef) ? eq_color : data.high > updownRef ? up_color : down_color;
        low_color = FloatUtil.isEqual(data.low, updownRef) ? eq_color : data.low > updownRef ? up_color : down_color;
        open_color = FloatUtil.isEqual(data.open, updownRef) ? eq_color : data.open > updownRef ? up_color : down_color;
        close_color = FloatUtil.isEqual(data.close, updownRef) ? eq_color : data.close > updownRef ? up_color : down_color;

        int digits = chartView.getAdapter().getDecimalDigits();
        high.setText(BigDecimalUtil.format(data.high, digits));
        high.setTextColor(high_color);
        low.setText(BigDecimalUtil.format(data.low, digits));
        low.setTextColor(low_color);
        open.setText(BigDecimalUtil.format(data.open, digits));
        open.setTextColor(open_color);
        close.setText(BigDecimalUtil.format(data.close, digits));
        close.setTextColor(close_color);

        //盘中则取缓存中的最新价计算涨跌
        int upDownColor = 0;
        // The bar time is passed in seconds, with the market and the period; if the cache places
        // it in the current trading period, the change uses the cached latest price instead of the
        // bar close.
        if (GlobalCommonStockCache.getInstance().isInnerPeriod(data.tradeDate.getMillis() / 1000, adapter.getCategoryInfo().getMarketOfInstrument(), adapter.getPeriod())) {
            upDownColor = bindUD((float)GlobalCommonStockCache.getInstance().getLastPrice(adapter.getCategoryInfo().getMarketOfInstrument(), adapter.getCategoryInfo().getInstrument()), updownRef, digits, data.tradeDate == null ? null : data.tradeDate.toString("yyyy-MM-dd"));
        } else {
            upDownColor = bindUD(data.close, updownRef, digits, data.tradeDate == null ? null : data.tradeDate.toString("yyyy-MM-dd"));
        }

        //如果为A股的数据则成交量需要转换
        changed.setText(QuoteUtil.formatCommitNumber(isAQuote ? data.volume / 100 : data.volume, 2, chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        // The volume takes the same color as the change that bindUD returns.
        changed.setTextColor(upDownColor);

        if(type == QuotationType.INDEX) {
            changedPercent.setText(QuoteUtil.getAmplitude(data, updownRef)); //振幅
        }else {
           // Category type 0 computes turnover from the volume times 100 and the flow money found
           // in amounts. The last flag is true when the bar has zero volume and a false status.
           if(chartView.getAdapter().getCategoryInfo().type == 0) {
                changedPercent.setText(QuoteUtil.getTurnoverRate(data.volume * 100, ChartUtil.getFlowMoney(amounts, data), data.volume ==0 && !data.status));
           } else {
               double outShare = chartView.getAdapter().getCategoryInfo().shareOut;
               // A share count of zero or less shows "--" and avoids dividing by zero. For
               // example, volume 5000 with 1,000,000 shares gives 0.5 before formatting, and the
               // "+" sign from formatNumber is stripped.
               if(outShare <= 0 ) {
                   changedPercent.setText("--");
               } else {
                   changedPercent.setText(QuoteUtil.formatNumber(data.volume/ outShare * 100, true, 2).replace("+", "") + "%");
               }
           }
        }
    }

    /**
     * Fills the change and change-percent fields for price against pre, and returns the color used
     * so the caller can reuse it.
     */
    private int bindUD(float price, float pre, int digits, String date) {
        ThemeConfig.MarkerView config = ThemeConfig.themeConfig.markerView;
        int up_color = config.value_up_color;
        int eq_color = config.value_eq_color;
        int down_color = config.value_down_color;
        int upDown_color = up_color;
        float updrop = QuoteUtil.getUpdrop(price, pre);
        // Unlike bind, this uses an exact zero comparison, so only an exact zero change gets
        // eq_color.
        upDown_color = updrop > 0 ? up_color : (updrop == 0) ? eq_color : down_color;
        this.updrop.setText(QuoteUtil.formatNumber(updrop, true, digits));
        this.updrop.setTextColor(upDown_color);

        // ipoPrice stays 0 unless the IPO date equals this bar's date and the price parses. When
        // it is set, the percent is measured against the IPO price instead of pre: on the IPO day,
        // a price of 14 against an IPO price of 10 is measured from 10.
        float ipoPrice = 0;
        if(issuePriceInfo != null && TextUtils.equals(issuePriceInfo.getIpo_date(), date)) {
            try {
                ipoPrice = Float.parseFloat(issuePriceInfo.getIpo_price());
            } catch (Exception e) {
                //NOOP
            }
        }
        String updropPercentStr = ipoPrice == 0 ? QuoteUtil.getUpdropPercent(price, pre) : QuoteUtil.getUpdropPercent(price, ipoPrice);
        updropPercent.setText(updropPercentStr);
        updropPercent.setTextColor(upDown_color);
        return upDown_color;
    }

    /**
     * Applies a live quote. It returns early when there is no quote, no dyna, no valid previous
     * price, the marker is not visible, or no bar is bound. Only the change fields are refreshed;
     * the OHLC values stay as bound.
     */
    public void onRtnDyna(MCommonStockInfo quote) {
        if (quote == null || quote.getDyna() == null) {
            return;
        }
        Double pre = GlobalCommonStockCache.getInstance().getPrePrice(quote);
        if (pre == null) {
            return;
        }
        if (!MCommonStockInfo.IsValidPrice(pre)) {
            return;
        }
        if (this.getVisibility() != VISIBLE) {
            return;
        }
        if (index < 0) {
            return;
        }
        KlineChartAdapter adapter = (KlineChartAdapter) chartView.getAdapter();
        LineType period = adapter.getPeriod();
        // Weekly and monthly bars are not updated from live quotes.
        if (period == LineType.k1w || period == LineType.k1M) {
            return;
        }
        // Only the newest bar reflects the live price; older highlighted bars keep their own
        // values.
        if (!adapter.isLatestIndex(index)) {
            return;
        }
        // The trading day is used as epoch milliseconds, and its formatted date goes to the
        // IPO-date comparison in bindUD.
        Date date = new Date(quote.getTradingDay());
        bindUD((float)quote.getDyna().getLastPrice(), pre.floatValue(), adapter.getDecimalDigits(), sdf.format(date));
    }

    public boolean isAQuote() {
        return isAQuote;
    }

    @Override
    public boolean isOutView() {
        return true;
    }

}
