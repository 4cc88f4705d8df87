/*
 * Shows a cross-line marker on the intraday chart with time, price, change, change percentage and
 * volume for the highlighted point, and refreshes the price fields from live quote pushes.
 * bindChartView must run before refreshContent or onRtnDyna, because both read the adapter through
 * chartView. refreshContent records the highlighted x position in index, and onRtnDyna only
 * updates the display when that index is the chart's last point. bindUD is shared by both paths,
 * so the price, change and percentage always use the same three-way colour rule.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.AvgChartView;

import org.joda.time.DateTime;

public class AvgMarkView extends MarkerView {
    private AvgChartView chartView;
    TextView time;
    TextView price;
    TextView updrop;
    TextView updropPercent;
    TextView changed;
    /**
     * Index of the last highlighted point; it starts at -1, and onRtnDyna ignores pushes while it
     * is negative.
     */
    private int index = -1;
    /**
     * When true, volume is divided by 100 before formatting, e.g. 12300 is shown as 123.00.
     */
    private boolean isAQuote;
    /**
     * Notified on every refreshContent call, with null data when the highlight is cleared.
     */
    private CrossLineDataListener crossLineDataListener;

    public void setCrossLineDataListener(CrossLineDataListener crossLineDataListener) {
        this.crossLineDataListener = crossLineDataListener;
    }

    public void setAQuote(boolean AQuote) {
        isAQuote = AQuote;
    }

    public boolean isAQuote() {
        return isAQuote;
    }

    /**
     * Links both ways: this marker reads data through the chart, and the chart draws this marker.
     */
    public void bindChartView(AvgChartView av) {
        chartView = av;
        av.setMarkerView(this);
    }

    public AvgMarkView(Context context) {
        this(context, null);
    }

    public AvgMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated into this view before initView and setupStyle, which both look up
        // its children.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_avg_mark_view, this);
        initView();
        setupStyle();

    }

    private void initView() {
        time = findViewById(R.id.tv_time);
        price = findViewById(R.id.tv_price_value);
        updrop = findViewById(R.id.tv_updrop_value);
        updropPercent = findViewById(R.id.tv_updrop_percent_value);
        changed = findViewById(R.id.tv_changed_value);
    }

    private void setupStyle() {
        ThemeConfig.MarkerView markerTheme = ThemeConfig.themeConfig.markerView;
        TextView time = (TextView) findViewById(R.id.tv_time);
        time.setTextColor(markerTheme.title_color);
        TextView price_label = (TextView) findViewById(R.id.tv_price_label);
        price_label.setTextColor(markerTheme.label_color);
        TextView updrop_label = findViewById(R.id.tv_updrop_label);
        updrop_label.setTextColor(markerTheme.label_color);

        View content = findViewById(R.id.ll_marker_content);

        setBackgroundDrawable(new ShapeDrawable(new MarkerViewShape(content, markerTheme.background, markerTheme.border_color, DeviceUtil.dp2px(getResources(), 0.2f))));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The listener is called before the null checks, so it also hears about a cleared
        // highlight.
        if (crossLineDataListener != null) {
            crossLineDataListener.onCrossDataOnAvg(e == null ? null : (QuoteData) e.getData(), this);
        }
        if (e == null || highlight == null) {
            return;
        }
        index = (int) e.getX();
        QuoteData data = (QuoteData) e.getData();
        float preClose = chartView.getAdapter().getPreClose();
        float close = data.close;
        DateTime tradeDate = data.tradeDate;
        ThemeConfig.MarkerView markerTheme = ThemeConfig.themeConfig.markerView;
        int upColor = markerTheme.value_up_color;
        int downColor = markerTheme.value_down_color;
        int eleColor = markerTheme.value_eq_color;
        // This colour is used only for volume, and a tie counts as up here, while bindUD gives the
        // price fields the equal colour; e.g. close 10.00 with previous close 10.00 shows an
        // up-coloured volume and an equal-coloured price.
        int color = close >= preClose ? upColor : downColor;
        time.setText(tradeDate.toString("HH:mm"));
        time.setTextColor(eleColor);

        bindUD(data.close, preClose);
        // Volume is formatted with 2 decimals and the volume unit of the chart adapter's category
        // info.
        changed.setText(QuoteUtil.formatCommitNumber(isAQuote ? data.volume / 100.0 : data.volume, 2, chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        changed.setTextColor(color);
    }

    /**
     * Each guard returns without changes: missing dyna data, no cached or no valid previous price,
     * hidden marker, empty chart, or no highlight yet. Only when the highlight sits on the last
     * point (e.g. 240 points and index 239) are the price fields rebound to the live last price;
     * time and volume stay as they were.
     */
    public void onRtnDyna(MCommonStockInfo commonStockInfo) {
        if (commonStockInfo == null || commonStockInfo.getDyna() == null) {
            return;
        }
        Double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(commonStockInfo);
        if (prePrice == null) {
            return;
        }
        if (!MCommonStockInfo.IsValidPrice(prePrice)) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        int size = chartView.getAdapter().getDataSize();
        if (size == 0) {
            return;
        }
        if (index < 0) {
            return;
        }
        if (size == index + 1) {
            bindUD((float) commonStockInfo.getDyna().getLastPrice(), prePrice.floatValue());
        }


    }

    /**
     * Up colour when the price is above the previous close, down colour when below, equal colour
     * on a tie. Price and change use the adapter's decimal digits, and the percentage uses 2
     * decimals.
     */
    private void bindUD(float lastPrice, float preClose) {
        ThemeConfig.MarkerView markerTheme = ThemeConfig.themeConfig.markerView;
        int upColor = markerTheme.value_up_color;
        int downColor = markerTheme.value_down_color;
        int eleColor = markerTheme.value_eq_color;
        int color = lastPrice > preClose ? upColor : (lastPrice < preClose ? downColor : eleColor);

        price.setText(BigDecimalUtil.format(lastPrice, chartView.getAdapter().getDecimalDigits()));
        price.setTextColor(color);
        updrop.setText(QuoteUtil.formatNumber(QuoteUtil.getUpdrop(lastPrice, preClose), true, chartView.getAdapter().getDecimalDigits()));
        updrop.setTextColor(color);
        updropPercent.setText(QuoteUtil.getUpdropPercent(lastPrice, preClose, 2));
        updropPercent.setTextColor(color);
    }

    @Override
    public boolean isOutView() {
        return true;
    }
}
