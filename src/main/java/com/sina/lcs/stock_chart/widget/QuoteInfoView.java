/*
 * Fills a chart marker with one candle's high, low, open, close, change, change percent and time
 * when an entry on the K-line chart is highlighted. Each price is compared with a reference price
 * and colored up, equal or down using the theme's markerView colors. The reference is normally the
 * previous candle's close. The KlineChartView supplies the neighbouring candle, the decimal digits
 * and the current line type. setupStyle runs once in the constructor to apply label colors and the
 * background shape.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.KlineChartView;

import org.joda.time.DateTime;

/**
 * 显示数据信息
 */
public class QuoteInfoView extends MarkerView {

    /**
     * 行情价日期格式
     */
    private static final String QUOTE_PRICE_PATTERN = "MM-dd HH:mm:ss";
    /**
     * 日期格式
     */
    private static final String DK_PATTERN = "yyyyMMdd";
    /**
     * 分钟日期格式
     */
    private static final String MK_PATTERN = "MM-dd HH:mm";


    /**
     * Value views are looked up once in the constructor and rewritten on every refreshContent.
     */
    TextView high, low, open, close, updrop, updropPercent, time;
    private KlineChartView chartView;
    private float marginTop;

    public QuoteInfoView(KlineChartView chartView, float marginTop) {
        super(chartView.getContext(), R.layout.widget_stock_quote_info);

        this.chartView = chartView;
        this.marginTop = marginTop;

        high = findViewById(R.id.tv_high_value);
        low = findViewById(R.id.tv_low_value);
        open = findViewById(R.id.tv_open_value);
        close = findViewById(R.id.tv_close_value);
        updrop = findViewById(R.id.tv_updrop_value);
        updropPercent = findViewById(R.id.tv_updrop_percent_value);
        time = findViewById(R.id.tv_time);

        //设置样式
        setupStyle();
    }

    private void setupStyle() {
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        TextView markerViewTime = findViewById(R.id.tv_time);
        markerViewTime.setTextColor(markerView.title_color);
        TextView highLabel = findViewById(R.id.tv_high_label);
        highLabel.setTextColor(markerView.label_color);
        TextView lowLabel = findViewById(R.id.tv_low_label);
        lowLabel.setTextColor(markerView.label_color);
        TextView openLabel = findViewById(R.id.tv_open_label);
        openLabel.setTextColor(markerView.label_color);
        TextView closeLabel = findViewById(R.id.tv_close_label);
        closeLabel.setTextColor(markerView.label_color);
        TextView updropLabel = findViewById(R.id.tv_updrop_label);
        updropLabel.setTextColor(markerView.label_color);
        TextView updropPercentLabel = findViewById(R.id.tv_updrop_percent_label);
        updropPercentLabel.setTextColor(markerView.label_color);
        View rootContent = findViewById(R.id.rl_content);

        // The background is a ShapeDrawable that fills a rectangle over rl_content's bounds. The
        // border width is 0.2dp converted to px.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new MarkerViewShape(rootContent, markerView.background, markerView.border_color, DeviceUtil.dp2px(getResources(), 0.2f)));
        setBackgroundDrawable(shapeDrawable);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // A null entry leaves the previous values on screen.
        if (entry == null) {
            return;
        }
        float x = entry.getX();
        // Entries must carry a QuoteData payload, or this cast fails.
        QuoteData data = (QuoteData) entry.getData();
        float lastData = 0;
        // The first candle has no predecessor, so its own open is the reference. Otherwise the
        // reference is the close of the first non-NaN entry at x - 1 in data set 0.
        if (x == 0) {
            lastData = data.open;
        } else {
            lastData = ((QuoteData) chartView.getCandleData().getDataSetByIndex(0)
                    .getFirstNotNaNEntryForXValue(x - 1).getData()).close;
        }
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        int red = markerView.value_up_color;
        int gray = markerView.value_eq_color;
        int green = markerView.value_down_color;
        // Example: with a reference of 10.00, a high of 10.50 gets the up color, a low of 9.80 the
        // down color, and an open of exactly 10.00 the equal color. The equality test is exact
        // float comparison.
        int highColor = data.high > lastData ? red : (data.high == lastData ? gray : green);
        int lowColor = data.low > lastData ? red : (data.low == lastData ? gray : green);
        int openColor = data.open > lastData ? red : (data.open == lastData ? gray : green);
        int closeColor = data.close > lastData ? red : (data.close == lastData ? gray : green);

        // All four prices and the change are formatted with the adapter's decimal digits.
        int decimalDigits = chartView.getAdapter().getDecimalDigits();
        high.setText(BigDecimalUtil.format(data.high, decimalDigits));
        high.setTextColor(highColor);
        low.setText(BigDecimalUtil.format(data.low, decimalDigits));
        low.setTextColor(lowColor);
        open.setText(BigDecimalUtil.format(data.open, decimalDigits));
        open.setTextColor(openColor);
        close.setText(BigDecimalUtil.format(data.close, decimalDigits));
        close.setTextColor(closeColor);

        float drop = QuoteUtil.getUpdrop(data.close, lastData);
        String dropPercent = QuoteUtil.getUpdropPercent(drop, lastData);
        if (TextUtils.isEmpty(dropPercent)) {
            drop = QuoteUtil.getUpdrop(data.close, lastData);
            dropPercent = QuoteUtil.getUpdropPercent(drop, lastData);
        }
        // Change and percent share one color, picked from the sign of drop.
        int dropColor = (drop > 0) ? red : drop == 0 ? gray : green;

        updrop.setText(BigDecimalUtil.format(drop, decimalDigits));
        updrop.setTextColor(dropColor);
        updropPercent.setText(dropPercent);
        updropPercent.setTextColor(dropColor);
        // Quote-price entries are formatted with seconds; candle entries follow the line type.
        String datetime = formatTime(chartView.getAdapter().getCurrentLineType(), data.tradeDate, data.isQuotePrice());
        time.setText(datetime);
    }

    private static String formatTime(LineType lineType, DateTime time, boolean isQuotePrice) {
        if (isQuotePrice) {
            return time.toString(QUOTE_PRICE_PATTERN);
        } else {
            // Daily, weekly and monthly candles show only the date as yyyyMMdd. Other line types
            // show month, day, hour and minute.
            if (lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M) {
                return time.toString(DK_PATTERN);
            }
            return time.toString(MK_PATTERN);
        }
    }
}
