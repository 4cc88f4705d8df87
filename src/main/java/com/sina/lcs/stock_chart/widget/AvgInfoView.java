/*
 * Shows a chart marker with the time, price and change against the previous close for the
 * highlighted intraday point. The constructor inflates the marker layout, looks up its text views
 * and applies the theme colours and a bordered background shape. refreshContent reads the
 * QuoteData attached to the entry and gets the previous close and decimal digits from the chart's
 * adapter, so the chart must have an adapter before any highlight. Price and change share one
 * colour: the theme's up colour when the close is at or above the previous close, otherwise the
 * down colour.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.AvgChartView;

import org.joda.time.DateTime;

/**
 * Custom implementation of the MarkerView.
 */
public class AvgInfoView extends MarkerView {
    private static final String TAG = "AvgInfoView";

    private float marginTop;
    private AvgChartView chartView;
    TextView time;
    TextView price;
    TextView updrop;

    public AvgInfoView(AvgChartView chartView, float marginTop) {
        super(chartView.getContext(), R.layout.widget_stock_avg_info);
        this.chartView = chartView;
        this.marginTop = marginTop;
        Log.d(TAG, "===marginTop: " + marginTop);

        time = (TextView) findViewById(R.id.tv_time);
        price = (TextView) findViewById(R.id.tv_price_value);
        updrop = (TextView) findViewById(R.id.tv_updrop_value);
        setupStyle();
    }

    /**
     * Labels take the theme's label colour and the time takes the title colour. The background is
     * a MarkerViewShape drawn around the content view with a 0.2dp border.
     */
    private void setupStyle() {
        ThemeConfig.MarkerView markerTheme = ThemeConfig.themeConfig.markerView;
        TextView time = (TextView) findViewById(R.id.tv_time);
        time.setTextColor(markerTheme.title_color);
        TextView price_label = (TextView) findViewById(R.id.tv_price_label);
        price_label.setTextColor(markerTheme.label_color);
        TextView updrop_label = findViewById(R.id.tv_updrop_label);
        updrop_label.setTextColor(markerTheme.label_color);

        View content = findViewById(R.id.rl_content);
        setBackgroundDrawable(new ShapeDrawable(new MarkerViewShape(content, markerTheme.background, markerTheme.border_color, DeviceUtil.dp2px(getResources(), 0.2f))));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // With no entry the marker keeps whatever it last showed.
        if (e == null) {
            return;
        }

        QuoteData data = (QuoteData) e.getData();
        float preClose = chartView.getAdapter().getPreClose();
        float close = data.close;
        DateTime tradeDate = data.tradeDate;
        ThemeConfig.MarkerView markerTheme = ThemeConfig.themeConfig.markerView;
        int upColor = markerTheme.value_up_color;
        int downColor = markerTheme.value_down_color;
        // A close equal to the previous close counts as up; e.g. 10.00 against 10.00 gets the up
        // colour.
        int color = close >= preClose ? upColor : downColor;
        time.setText(tradeDate.toString("HH:mm"));
        price.setText(BigDecimalUtil.format(close, chartView.getAdapter().getDecimalDigits()));
        price.setTextColor(color);
        // The change is formatted with the same decimal digits as the price.
        updrop.setText(BigDecimalUtil.format(QuoteUtil.getUpdrop(close, preClose), chartView.getAdapter().getDecimalDigits()));
        updrop.setTextColor(color);
    }
}
