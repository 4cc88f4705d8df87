/*
 * Static helpers that turn a time-ordered list of QuoteData bars, plus indicator series held in
 * IndexLineData, into the charting library's candle, bar and line datasets. The helpers also keep
 * those bar lists up to date: they fold weekly and monthly bars, merge or append a live quote,
 * apply forward or backward price adjustment, rebuild preClose links, merge pages of history and
 * convert feed objects. Chart builders read a [start, end) window and number x positions from 0 or
 * a given offset, reading line.data[j] next to quoteDatas[j], so the two arrays must stay
 * index-aligned. Colors come from the global ThemeConfig.themeConfig at call time. Several fix
 * helpers change the QuoteData objects passed in, so callers must not assume their inputs stay
 * untouched.
 */
package com.sina.lcs.stock_chart.util;

import android.graphics.Paint;
import android.util.Log;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.common.collect.Lists;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TradeDetail;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * Function: 图表工具类
 */

public class ChartUtil {

    private static final String TAG = "ChartUtil";
    /**
     * Day pattern; besides labelling, the adjustment helpers compare two bars' dates formatted
     * with it to decide whether they fall on the same calendar day.
     */
    public static final String X_VALUE_PATTERN_DK = "yyyy-MM-dd";
    public static final String X_VALUE_PATTERN_MK = "yyyy-MM-dd HH:mm";
    public static final String X_VALUE_PATTERN_HH_MM = "HH:mm";

    /**
     * The window is [start, end). end is clamped to the list size, and start > end logs and
     * returns null. Example: 100 bars, start 90, end 120 gives end 100 and ten candles at x 0..9.
     */
    public static CandleData newCandleData(List<QuoteData> quoteDatas, LineType type, int start, int end) {

        if (end > quoteDatas.size()) {
            end = quoteDatas.size();
        }
        Log.d(TAG, "start= " + start + " end=" + end + " datas size=" + quoteDatas.size());
        if (start > end) {
            Log.e(TAG, "newCandleData()参数异常:start= " + start + " end=" + end + " datas size=" + quoteDatas.size());
            return null;
        }
        // subList is a view over the caller's list, so each candle carries the same QuoteData
        // object as the source list.
        List<QuoteData> datas = quoteDatas.subList(start, end);

        List<CandleEntry> es = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            CandleEntry e = buildCandleEntry(i, datas.get(i));
            es.add(e);
        }
        CandleDataSet set1 = buildCandleDataSetFromEntries(es);
        return new CandleData(set1);
    }

    /**
     * Formats the bar's tradeDate with the given Joda pattern, such as X_VALUE_PATTERN_DK for
     * daily labels.
     */
    public static String buildCandleXVal(QuoteData data, String pattern) {
        return data.tradeDate.toString(pattern);
    }

    /**
     * xIndex is the position inside the drawn window, not in the full list. The QuoteData is
     * attached as the entry's payload so a highlighted candle can be mapped back to its bar.
     */
    public static CandleEntry buildCandleEntry(int xIndex, QuoteData data) {
        float high = data.high;
        float low = data.low;
        float open = data.open;
        float close = data.close;
        data.tradeDate.getMillis();
        return new CandleEntry(xIndex, high, low,
                open, close, data);
    }

    /**
     * Styles one candle set: falling candles are filled, rising ones hollow (STROKE), wicks take
     * the body color, and highlight colors come from the kline theme.
     */
    public static CandleDataSet buildCandleDataSetFromEntries(List<CandleEntry> entries) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        CandleDataSet dataSet = new CandleDataSet(entries, "CandleData");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setDrawIcons(false);
        dataSet.setShadowWidth(1f);

        dataSet.setDecreasingColor(kline.candle_decreasing_color);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingColor(kline.candle_increasing_color);
        dataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        dataSet.setHighLightColor(kline.high_light_color);
        dataSet.setNeutralColor(kline.candle_immobile_color);

        dataSet.setHighlightLineWidth(1f);
        dataSet.setHighlightLabelBgColor(kline.high_light_label_bg_color);
        dataSet.setHighlightLabelColor(kline.high_light_label_color);
        dataSet.setYHighlightFollowMotionEvent(true);

        dataSet.setDrawHighAndLowValue(true);
        return dataSet;
    }

    /**
     * Only IndexLineData entries with barLine set become BarDataSets, one per series; line series
     * are handled by newLineData. Null or empty lineDatas gives an empty BarData with value labels
     * off. isWindComBar switches to newAvgBarEntries, which colors each bar against the previous
     * close and uses the narrower bar width.
     */
    public static BarData newBarData(List<IndexLineData> lineDatas,
                                     List<QuoteData> quoteDatas,
                                     boolean isWindComBar,
                                     float preClose,
                                     int start,
                                     int end
    ) {
        BarData data = new BarData();
        data.setDrawValues(false);
        if (lineDatas == null || lineDatas.isEmpty()) {
            return data;
        }
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        for (IndexLineData i : lineDatas) {

            if (i.barLine) {
                List<BarEntry> barEntries;

                if (!isWindComBar) {
                    barEntries = newBarEntries(i, quoteDatas, start, end);
                } else {
                    barEntries = newAvgBarEntries(i, quoteDatas, preClose, start, end);
                }

                BarDataSet set = new BarDataSet(barEntries, i.name);
                set.setColor(i.color);

                set.setIncreaseColor(kline.candle_increasing_color);
                set.setDecreaseColor(kline.candle_decreasing_color);

                set.setAxisDependency(YAxis.AxisDependency.LEFT);
                set.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
                set.setHighlightLineWidth(1f);
                set.setHighlightLabelBgColor(kline.high_light_label_bg_color);
                set.setHighlightLabelColor(kline.high_light_label_color);
                set.setCustomHighLight(true);
                set.setYHighlightFollowMotionEvent(true);

                data.addDataSet(set);
            }
        }
        // Entries sit one x unit apart, so a width of 0.8 leaves a 0.2 gap between bars, while 0.5
        // leaves half the slot empty.
        if (isWindComBar) {
            data.setBarWidth(0.5f);
        } else {
            data.setBarWidth(0.8f);
        }

        return data;
    }

    /**
     * Same shape as newBarData, but bar values and payloads come from GkpResponse.DataBean items
     * and color follows capital flow. The bar width is left at the library default.
     */
    public static BarData newGkpBarData(List<IndexLineData> lineDatas, List<GkpResponse.DataBean> gkpZjlxList, int start, int end) {

        BarData data = new BarData();
        data.setDrawValues(false);
        if (lineDatas == null || lineDatas.isEmpty()) {
            return data;
        }
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        for (IndexLineData i : lineDatas) {

            if (i.barLine) {

                List<BarEntry> barEntries = newGkpBarEntries(i, gkpZjlxList, start, end);

                BarDataSet set = new BarDataSet(barEntries, i.name);
                set.setColor(i.color);

                set.setIncreaseColor(kline.candle_increasing_color);
                set.setDecreaseColor(kline.candle_decreasing_color);

                set.setAxisDependency(YAxis.AxisDependency.LEFT);
                set.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
                set.setHighlightLineWidth(1f);
                set.setHighlightLabelBgColor(kline.high_light_label_bg_color);
                set.setHighlightLabelColor(kline.high_light_label_color);
                set.setCustomHighLight(true);
                set.setYHighlightFollowMotionEvent(true);

                data.addDataSet(set);
            }
        }
        return data;
    }

    /**
     * Plain volume/indicator bars: no previous-close coloring, and preClose is unused on this
     * path.
     */
    public static BarData newBarData(List<IndexLineData> lineDatas, List<QuoteData> quoteDatas, int start, int end) {
        return newBarData(lineDatas, quoteDatas, false, 0, start, end);
    }

    /**
     * Loop bound is the smallest of end, the series length and the bar count, so a short indicator
     * array cuts the window. Example: start 10, end 50, 40 values, 60 bars gives min 40 and 30
     * entries at x 0..29.
     */
    public static List<BarEntry> newBarEntries(IndexLineData line, List<QuoteData> quoteDatas, int start, int end) {
        List<BarEntry> barEntries = new ArrayList<>();

        float[] floatDatas = line.data;

        int min = Math.min(end, floatDatas.length);
        min = Math.min(min, quoteDatas.size());

        int index = 0;
        // The exact name "MACD" switches coloring to the sign of the value; every other series is
        // colored by its bar's close against open.
        boolean isMacdLine = line.name.equals("MACD");
        for (int j = start; j < min; j++) {
            BarEntry barEntry = new BarEntry(index, floatDatas[j], quoteDatas.get(j));
            QuoteData data = quoteDatas.get(j);
            if (isMacdLine) {
                // A MACD value above zero draws hollow in the rising color; zero and below draw
                // filled in the falling color.
                if (floatDatas[j] > 0) {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                } else {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
                    barEntry.setStyle(Paint.Style.FILL);
                }
            } else {
                // close equal to open counts as rising, so a flat bar is drawn hollow in the
                // increasing color.
                if (data.close >= data.open) {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                } else if (data.close < data.open) {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
                    barEntry.setStyle(Paint.Style.FILL);
                } else {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_immobile_color);
                    barEntry.setStyle(Paint.Style.FILL);
                }
            }
            barEntries.add(barEntry);
            index++;
        }
        return barEntries;
    }

    /**
     * Capital flow of zero or more draws hollow in the rising color, and negative flow draws
     * filled in the gkp_zjlx_des color. A null bean keeps the entry's default color.
     */
    public static List<BarEntry> newGkpBarEntries(IndexLineData line, List<GkpResponse.DataBean> gkpZjlxList, int start, int end) {
        List<BarEntry> barEntries = new ArrayList<>();

        float[] floatDatas = line.data;

        int min = Math.min(end, floatDatas.length);
        min = Math.min(min, gkpZjlxList.size());

        int index = 0;
        for (int j = start; j < min; j++) {
            BarEntry barEntry = new BarEntry(index, floatDatas[j], gkpZjlxList.get(j));
            GkpResponse.DataBean data = gkpZjlxList.get(j);
            if (null != data) {
                if (data.getCapitalFlow() >= 0) {
                    barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                } else {
                    barEntry.setColor(ThemeConfig.themeConfig.common.gkp_zjlx_des);
                    barEntry.setStyle(Paint.Style.FILL);
                }
            }
            barEntries.add(barEntry);
            index++;
        }
        return barEntries;
    }

    /**
     * Bars here get only a color and no paint style. The color compares each bar's close with the
     * previous bar's close, and a flat close counts as rising.
     */
    public static List<BarEntry> newAvgBarEntries(IndexLineData line,
                                                  List<QuoteData> quoteDatas,
                                                  float preClose,
                                                  int start, int end) {
        List<BarEntry> barEntries = new ArrayList<>();

        float[] floatDatas = line.data;

        int min = Math.min(end, floatDatas.length);
        min = Math.min(min, quoteDatas.size());

        int index = 0;
        for (int j = start; j < min; j++) {
            BarEntry barEntry = new BarEntry(index, floatDatas[j], quoteDatas.get(j));
            QuoteData data = quoteDatas.get(j);

            float preC;
            // j is an index into the full list, so only bar 0 of the whole list uses the preClose
            // argument. A window starting later compares its first bar with the bar just before
            // the window.
            if (j == 0) {
                preC = preClose;
            } else {
                preC = quoteDatas.get(j - 1).close;
            }
            if (data.close > preC) {
                barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            } else if (data.close < preC) {
                barEntry.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
            } else {
                barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            }
            barEntries.add(barEntry);
            index++;
        }
        return barEntries;
    }

    /**
     * Each non-bar series becomes one LineDataSet, in lineDatas order. Null or empty input gives a
     * LineData with no sets.
     */
    public static LineData newLineData(List<IndexLineData> lineDatas, List<QuoteData> quoteDatas, int start, int end) {
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        if (lineDatas == null || lineDatas.isEmpty()) {
            Log.i("TAG", "LineData----newLineData: is null or empty");
            return new LineData(iLineDataSets);
        }
        for (int i = 0; i < lineDatas.size(); i++) {
            IndexLineData lineData = lineDatas.get(i);
            if (!lineData.barLine) {
                iLineDataSets.add(newLineDataSetFromIndexData(lineData, quoteDatas, start, end));
            }
        }
        return new LineData(iLineDataSets);
    }

    public static LineData newGKPLineData(List<IndexLineData> lineDatas, List<GkpResponse.DataBean> gkpZjlxList, int start, int end) {
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        if (lineDatas == null || lineDatas.isEmpty()) {
            Log.i("TAG", "LineData----newLineData: is null or empty");
            return new LineData(iLineDataSets);
        }
        for (int i = 0; i < lineDatas.size(); i++) {
            IndexLineData lineData = lineDatas.get(i);
            // Unlike newLineData, series with a null data array are skipped here instead of being
            // dereferenced.
            if (!lineData.barLine && lineData.data != null) {
                iLineDataSets.add(newGKPLineDataSetFromIndexData(lineData, gkpZjlxList, start, end));
            }
        }
        return new LineData(iLineDataSets);
    }

    /**
     * Same windowing as newEntryList, with NaN points left out. Dots or a 1px line follow
     * entity.drawCircles.
     */
    public static LineDataSet newLineDataSetFromIndexData(IndexLineData entity, List<QuoteData> quoteDatas, int start, int end) {

        List<Entry> entries = newEntryList(entity, quoteDatas, start, end);
        LineDataSet lineDataSet = newLineDataSet(entries, YAxis.AxisDependency.LEFT, entity.name, entity.color, entity.drawCircles);
        lineDataSet.setHighlightEnabled(true);
        return lineDataSet;
    }

    public static LineDataSet newGKPLineDataSetFromIndexData(IndexLineData entity, List<GkpResponse.DataBean> gkpZjlxList, int start, int end) {

        List<Entry> entries = newGkpEntryList(entity, gkpZjlxList, start, end);
        LineDataSet lineDataSet = newLineDataSet(entries, YAxis.AxisDependency.LEFT, entity.name, entity.color, entity.drawCircles);
        lineDataSet.setHighlightEnabled(true);
        return lineDataSet;
    }

    /**
     * Each series may yield several datasets, one per trading day, so the five-day view draws no
     * connecting segment across the overnight gap.
     */
    public static LineData newAvg5LineData(List<IndexLineData> lineDatas, List<QuoteData> quoteDatas, int start, int end) {
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        if (lineDatas == null || lineDatas.isEmpty()) {
            Log.i("TAG", "LineData----newLineData: is null or empty");
            return new LineData(iLineDataSets);
        }
        for (int i = 0; i < lineDatas.size(); i++) {
            IndexLineData lineData = lineDatas.get(i);
            if (!lineData.barLine) {
                iLineDataSets.addAll(newAvg5LineDataSetFromIndexData(lineData, quoteDatas, start, end));
            }
        }
        return new LineData(iLineDataSets);
    }

    /**
     * Every day segment gets the same name and color, and circles are forced off whatever
     * drawCircles says.
     */
    public static List<LineDataSet> newAvg5LineDataSetFromIndexData(IndexLineData entity, List<QuoteData> quoteDatas, int start, int end) {

        List<LineDataSet> sets = new ArrayList<>();
        List<List<Entry>> entryLists = newAvg5EntryLists(entity, quoteDatas, start, end);
        for (List<Entry> el : entryLists) {
            LineDataSet lineDataSet = newLineDataSet(el, YAxis.AxisDependency.LEFT, entity.name, entity.color, false);
            lineDataSet.setHighlightEnabled(true);
            sets.add(lineDataSet);
        }
        return sets;
    }

    public static List<List<Entry>> newAvg5EntryLists(IndexLineData line, List<QuoteData> quoteDatas, int start, int end) {
        return newAvg5EntryLists(line, quoteDatas, start, end, 0);
    }

    /**
     * Splits one series into per-day entry lists. x advances for every bar, NaN included, so
     * points keep their horizontal slot, and xOffset shifts the first slot. A new list opens when
     * a bar's time passes 23:59:59.999 of the current day. Example: bars at 14:59 on day one and
     * 09:31 on day two land in two lists.
     */
    public static List<List<Entry>> newAvg5EntryLists(IndexLineData line, List<QuoteData> quoteDatas, int start, int end, int xOffset) {
        int min = Math.min(end, line.data.length);
        min = Math.min(min, quoteDatas.size());
        int index = xOffset;

        List<List<Entry>> entryLists = new ArrayList<>();

        List<Entry> list = new ArrayList<>();

        // Null until the first valid point opens a day; after that only dayEnd decides when the
        // next day starts.
        DateTime dayStart = null;

        DateTime dayEnd = null;

        for (int j = start; j < min; j++) {
            float dd = line.data[j];
            if (isValidValue(dd)) {
                QuoteData data = quoteDatas.get(j);
                Entry e = new Entry(index, dd, data);
                // A run of NaN values never opens a list, so a day with no valid point adds no
                // empty segment.
                if (dayStart == null || data.tradeDate.isAfter(dayEnd)) {
                    dayStart = data.tradeDate.withTimeAtStartOfDay();
                    dayEnd = data.tradeDate.withTime(23, 59, 59, 999);
                    list = new ArrayList<>();
                    entryLists.add(list);
                }
                list.add(e);
            }
            index++;
        }

        return entryLists;
    }

    /**
     * NaN values are skipped but index still advances, so a moving average with four leading NaN
     * values starts drawing at x 4, under its matching candle.
     */
    public static List<Entry> newEntryList(IndexLineData line, List<QuoteData> quoteDatas, int start, int end) {
        List<Entry> entries = new ArrayList<>();

        int min = Math.min(end, line.data.length);
        min = Math.min(min, quoteDatas.size());
        int index = 0;
        for (int j = start; j < min; j++) {
            float dd = line.data[j];
            if (isValidValue(dd)) {
                int xIndex = index;
                Entry e = new Entry(xIndex, dd, quoteDatas.get(j));
                entries.add(e);
            }
            index++;
        }
        return entries;
    }

    /**
     * Same as newEntryList, with the bean list as payload and length limit in place of the quote
     * bars.
     */
    public static List<Entry> newGkpEntryList(IndexLineData line, List<GkpResponse.DataBean> gkpZjlxList, int start, int end) {
        List<Entry> entries = new ArrayList<>();

        int min = Math.min(end, line.data.length);
        min = Math.min(min, gkpZjlxList.size());
        int index = 0;
        for (int j = start; j < min; j++) {
            float dd = line.data[j];
            if (isValidValue(dd)) {
                int xIndex = index;
                Entry e = new Entry(xIndex, dd, gkpZjlxList.get(j));
                entries.add(e);
            }
            index++;
        }
        return entries;
    }

    /**
     * With drawCircles the line width is 0, so only 1-unit dots show; otherwise a 1-width line
     * without dots. Highlight styling comes from the avg theme.
     */
    public static LineDataSet newLineDataSet(List<Entry> values, YAxis.AxisDependency axisDependency, String name, int color, boolean drawCircles) {

        LineDataSet lineDataSet = new LineDataSet(values, name);
        lineDataSet.setAxisDependency(axisDependency);
        lineDataSet.setDrawCircles(drawCircles);
        lineDataSet.setCircleColor(color);
        lineDataSet.setCircleSize(1f);
        if (drawCircles) {
            lineDataSet.setLineWidth(0f);
        } else {
            lineDataSet.setLineWidth(1f);
        }
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setColor(color);


        lineDataSet.setHighLightColor(ThemeConfig.themeConfig.avg.high_light_color);
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.setYHighlightFollowMotionEvent(true);
        lineDataSet.setHighlightLabelBgColor(ThemeConfig.themeConfig.avg.high_light_label_bg_color);
        lineDataSet.setHighlightLabelColor(ThemeConfig.themeConfig.avg.high_light_label_color);

        return lineDataSet;
    }

    /**
     * Only NaN marks a missing point; infinities pass as valid.
     */
    public static boolean isValidValue(float f) {
        return !Float.isNaN(f);
    }

    /**
     * Daily, weekly and monthly K-line types.
     */
    public static boolean isDkChart(LineType type) {
        return type == LineType.k1d || type == LineType.k1w || type == LineType.k1M;
    }

    public static boolean isAvgLineType(LineType type) {
        return type == LineType.avg || type == LineType.avg5d;
    }

    /**
     * The five minute K-line periods from one to sixty minutes.
     */
    public static boolean isMinuteLineType(LineType type) {
        return type == LineType.k5m
                || type == LineType.k1m
                || type == LineType.k15m
                || type == LineType.k30m
                || type == LineType.k60m;
    }

    public static List<QuoteData> getWeekQuoteDatas(List<QuoteData> datas) {
        return getWeekQuoteDatas(null, datas);
    }

    /**
     * Folds bars, in ascending time order, into one bar per Monday-to-Sunday week. A bar not past
     * the current week's Sunday 23:59:59.999 is summed into that week with fixDataOfSum; otherwise
     * a new week starts from a copy of the bar. An optional quoteData lying strictly inside the
     * new week seeds it, with the bar summed onto it. Example: Mon, Wed and next Tue bars give two
     * weekly bars.
     */
    public static List<QuoteData> getWeekQuoteDatas(QuoteData quoteData, List<QuoteData> datas) {

        List<QuoteData> quoteDatas = new ArrayList<>();
        DateTime currWeek = null;
        DateTime endDate = null;
        QuoteData quoteData1 = null;
        for (QuoteData q : datas) {
            // Only the week end is checked, so input that is not ascending would fold an older bar
            // into a later week.
            if (endDate != null && !q.tradeDate.isAfter(endDate)) {
                quoteData1.fixDataOfSum(q);
            } else {
                currWeek = q.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
                endDate = q.tradeDate.withDayOfWeek(DateTimeConstants.SUNDAY).withTime(23, 59, 59, 999);
                // isAfter and isBefore are strict, so a quote stamped exactly at Monday 00:00 does
                // not seed the week.
                if (quoteData != null &&
                        quoteData.tradeDate.isAfter(currWeek) &&
                        quoteData.tradeDate.isBefore(endDate)) {
                    quoteData1 = quoteData.copy();
                    quoteData1.fixDataOfSum(q);
                } else {
                    quoteData1 = q.copy();
                }
                quoteDatas.add(quoteData1);
            }
        }
        return quoteDatas;
    }

    public static List<QuoteData> getMonthQuoteDatas(List<QuoteData> datas) {
        return getMonthQuoteDatas(null, datas);
    }

    /**
     * Monthly twin of getWeekQuoteDatas; currWeek holds the first instant of the month and endDate
     * the last millisecond of its last day.
     */
    public static List<QuoteData> getMonthQuoteDatas(QuoteData quoteData, List<QuoteData> datas) {

        List<QuoteData> quoteDatas = new ArrayList<>();
        DateTime currWeek = null;
        DateTime endDate = null;
        QuoteData quoteData1 = null;
        for (QuoteData q : datas) {
            if (endDate != null && !q.tradeDate.isAfter(endDate)) {
                quoteData1.fixDataOfSum(q);
            } else {
                currWeek = q.tradeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
                endDate = q.tradeDate.dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999);
                if (quoteData != null &&
                        quoteData.tradeDate.isAfter(currWeek) &&
                        quoteData.tradeDate.isBefore(endDate)) {
                    quoteData1 = quoteData.copy();
                    quoteData1.fixDataOfSum(q);
                } else {
                    quoteData1 = q.copy();
                }
                quoteDatas.add(quoteData1);
            }
        }
        return quoteDatas;
    }

    /**
     * 分时、5日分时，根据传递进来的quoteData报价,更新最后一个k线数据
     */
    public static List<QuoteData> fixMinuteKLineDataWithQuotePrice(List<QuoteData> datas, QuoteData quoteData, LineType type) {
        // Changes the last bar in place and returns the same list. Nothing happens for a null
        // quote, a non-positive close, an empty list or a quote later than the last bar.
        if (quoteData == null || quoteData.close <= 0 || datas == null || datas.isEmpty()) {
            return datas;
        }
        QuoteData lastData = datas.get(datas.size() - 1);
        if (quoteData.tradeDate.isAfter(lastData.tradeDate)) {
            return datas;
        }
        // The quote must fall in (last minute - period, last minute]. Example: last bar 10:30
        // (minute 630), period 5 gives (625, 630], so a 10:27 quote updates the bar and a 10:25
        // quote does not.
        int min = lastData.tradeDate.getMinuteOfDay();
        int currMinute = min % type.minutesOfAdjacentData;
        int start = min - type.minutesOfAdjacentData;
        int end = start + type.minutesOfAdjacentData;
        int minute = quoteData.tradeDate.getMinuteOfDay();
        if (minute > start && minute <= end) {
            fixDataForMinute(lastData, quoteData);
        }
        return datas;
    }

    /**
     * 分时、5日分时根据实时报价数据计算k线数据（收盘，最大最小值）
     */
    public static void fixDataForMinute(QuoteData data, QuoteData quoteData) {
        // Only close moves and high/low widen to include it; open and volume stay as they were.
        data.close = quoteData.close;
        if (data.close > data.high) {
            data.high = data.close;
        }
        if (data.close < data.low) {
            data.low = data.close;
        }
    }

    /**
     * 固定日K线最后一根K线价格逻辑
     * 1，如果quoteData数据有误，或者为空直接返回，
     * 2,如果历史数据为空，直接返回quoteData组成的集合
     * 3,如果quoteData对应的日期比datas中最后一个晚，则追加到新集合中
     * 4,否则原样返回datas
     */
    public static List<QuoteData> fixDKLineDataWithQuotePrice(List<QuoteData> datas, QuoteData quoteData) {
        // A quote with close at or below zero is ignored. When appending, the input list is
        // copied, but the quote object itself gets its preClose set to the last close.
        if (quoteData == null || quoteData.close <= 0) {
            return datas;
        }
        if (datas == null || datas.isEmpty()) {
            return Lists.newArrayList(quoteData);
        }
        QuoteData lastData = datas.get(datas.size() - 1);
        // The quote's midnight must be strictly after the last bar's time, so a last bar stamped
        // 00:00 of the same day does not lead to an append.
        if (quoteData.tradeDate.withTimeAtStartOfDay().isAfter(lastData.tradeDate)) {
            List<QuoteData> quoteDatas = new ArrayList<>(datas);
            quoteData.preClose = lastData.close;
            quoteDatas.add(quoteData);
            return quoteDatas;
        }
        return datas;
    }


    /**
     * 修复周线，如果和报价时间同一周，则根据报价数据更新最后一根K线
     * 如果报价时间晚于最后一根K线所在的周，则追加报价数据
     */
    public static List<QuoteData> fixWeekDataWithQuotePrice(List<QuoteData> datas, QuoteData quoteData) {
        // A quote outside both cases, on the last bar's own day or before its week, returns datas
        // unchanged.
        if (quoteData == null || quoteData.close <= 0) {
            return datas;
        }
        if (datas == null || datas.isEmpty()) {
            return Lists.newArrayList(quoteData);
        }
        QuoteData lastData = datas.get(datas.size() - 1);
        DateTime start = lastData.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        DateTime end = lastData.tradeDate.withDayOfWeek(DateTimeConstants.SUNDAY).withTime(23, 59, 59, 999);
        if (quoteData.tradeDate.isAfter(start) && quoteData.tradeDate.isBefore(end)) {
            /*
             * 在最后一根K线所在的周内
             * 报价时间晚于最后一根K线当天，则合并到最后一根K线，否则不更新
             */
            if (quoteData.tradeDate.isAfter(lastData.tradeDate.withTime(23, 59, 59, 999))) {
                // The last bar is copied before fixDataOfSum, so the bar object in the caller's
                // list is left unchanged and only the new list holds the merged bar.
                ArrayList<QuoteData> quoteDatas = new ArrayList<>(datas);
                QuoteData quoteData1 = lastData.copy();
                quoteData1.fixDataOfSum(quoteData);
                quoteDatas.set(quoteDatas.size() - 1, quoteData1);
                return quoteDatas;
            }
        } else if (quoteData.tradeDate.isAfter(end)) {//超过一周元素
            ArrayList<QuoteData> quoteDatas = new ArrayList<>(datas);
            quoteData.preClose = lastData.close;
            quoteDatas.add(quoteData);
            return quoteDatas;
        }
        return datas;
    }

    /**
     * 修复月线，如果和报价时间同一月，则根据报价数据更新最后一根K线
     * 如果报价时间晚于最后一根K线所在的月，则追加报价数据
     */
    public static List<QuoteData> fixMonthDataWithQuotePrice(List<QuoteData> datas, QuoteData quoteData) {
        // Monthly twin of fixWeekDataWithQuotePrice, with month bounds taken from the last bar's
        // first and last day.
        if (quoteData == null || quoteData.close <= 0) {
            return datas;
        }
        if (datas == null || datas.isEmpty()) {
            return Lists.newArrayList(quoteData);
        }
        QuoteData lastData = datas.get(datas.size() - 1);
        DateTime start = lastData.tradeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        DateTime end = lastData.tradeDate.dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999);
        if (quoteData.tradeDate.isAfter(start) && quoteData.tradeDate.isBefore(end)) {
            /*
             * 在最后一根K线所在的月内
             * 报价时间晚于最后一根K线当天，则合并到最后一根K线，否则不更新
             */
            if (quoteData.tradeDate.isAfter(lastData.tradeDate.withTime(23, 59, 59, 999))) {
                ArrayList<QuoteData> quoteDatas = new ArrayList<>(datas);
                QuoteData quoteData1 = lastData.copy();
                quoteData1.fixDataOfSum(quoteData);
                quoteDatas.set(quoteDatas.size() - 1, quoteData1);
                return quoteDatas;
            }
        } else if (quoteData.tradeDate.isAfter(end)) {//超过一月元素
            ArrayList<QuoteData> quoteDatas = new ArrayList<>(datas);
            quoteData.preClose = lastData.close;
            quoteDatas.add(quoteData);
            return quoteDatas;

        }
        return datas;
    }

    /**
     * 修复对应的复权报价
     *
     * @param datas     数据
     * @param quoteData 报价数据
     * @param type      前复权还是后复
     * @return 报价数据
     */
    public static QuoteData fixFQQuotePrice(QuoteData datas, QuoteData quoteData, FQType type) {
        // A missing or zero close/preClose returns datas itself, not a copy. Non-HFQ types return
        // an unchanged copy.
        if (datas == null || datas.close == 0 || datas.preClose == 0 || quoteData == null) {
            return datas;
        }

        // factor carries datas' own day change onto quoteData.hfqClose. Example: close 11,
        // preClose 10 gives rate 0.1; with hfqClose 50 the factor is 55 / 11 = 5, so every price
        // is multiplied by 5.
        float changeRate = (datas.close - datas.preClose) / datas.preClose;

        float factor = (quoteData.hfqClose * (changeRate + 1)) / datas.close;

        if (type == FQType.HFQ) {
            return getHFQQuoteData(datas, factor);
        }
        return datas.copy();
    }

    /*
     * 计算后复权K线数据
     * 如果K线数据的hfqClose为零，用前一根的复权因子或报价的涨跌幅推算
     */
    public static List<QuoteData> getHFQQuoteDatas(List<QuoteData> sources, QuoteData last) {
        // Each bar's factor is hfqClose / close. A zero factor (no hfqClose) is rebuilt from the
        // previous adjusted bar: on the quote's day it applies last's change rate to the previous
        // adjusted close and divides by last.close, otherwise it reuses the previous
        // adjusted-to-raw ratio, and on bar 0 it is 1.
        List<QuoteData> quoteDatas = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            QuoteData data = sources.get(i);
            float hfqFactor = data.hfqClose / data.close;
            if (hfqFactor == 0) {
                if (i > 0) {
                    if (last != null && last.close != 0 && data.tradeDate.toString(X_VALUE_PATTERN_DK).equals(last.tradeDate.toString(X_VALUE_PATTERN_DK))) {
                        hfqFactor = quoteDatas.get(i - 1).close * (((last.close - last.preClose) / last.preClose) + 1) / last.close;
                    } else {
                        // Example: previous adjusted close 20, raw close 10 gives factor 2 for
                        // this bar.
                        hfqFactor = quoteDatas.get(i - 1).close / sources.get(i - 1).close;
                    }
                } else {
                    hfqFactor = 1;
                }
            }

            QuoteData bData = getHFQQuoteData(data, hfqFactor);
            // preClose is rebuilt from adjusted closes so change rates stay consistent; the first
            // bar has no predecessor and uses its own adjusted open.
            if (i == 0) {
                bData.preClose = bData.open;
            } else {
                bData.preClose = quoteDatas.get(i - 1).close;
            }
            quoteDatas.add(bData);
        }
        return quoteDatas;
    }

    /**
     * A zero factor is treated as 1. Only open, high, low and close are scaled on a copy; the
     * other fields are whatever copy() carries over.
     */
    public static QuoteData getHFQQuoteData(QuoteData data, float factor) {
        if (factor == 0) {
            factor = 1;
        }
        QuoteData quoteData = data.copy();
        quoteData.close = data.close * factor;
        quoteData.open = data.open * factor;
        quoteData.high = data.high * factor;
        quoteData.low = data.low * factor;
        return quoteData;
    }

    /**
     * Scans from the newest bar for one with nonzero hfqClose. If it shares a day with last, that
     * bar's raw/adjusted ratio is returned. Otherwise its hfqClose is carried forward by last's
     * change rate and last.close is divided by it. Example: hfqClose 100, last close 11, preClose
     * 10 gives 110 and factor 0.1. With no adjusted bar, the oldest bar is used; an empty list
     * gives 1.
     */
    public static float findLastedHQFFactor(List<QuoteData> sources, QuoteData last) {
        float factor = 1;
        if (sources != null && !sources.isEmpty()) {
            for (int i = sources.size() - 1; i >= 0; i--) {
                QuoteData data = sources.get(i);
                if (data.hfqClose != 0) {
                    if (last != null && data.tradeDate.toString(X_VALUE_PATTERN_DK).equals(last.tradeDate.toString(X_VALUE_PATTERN_DK))) {
                        return getFactor(data);
                    } else if (last != null) {
                        float factor1 = (last.close - last.preClose) / last.preClose;
                        QuoteData data1 = last.copy();
                        data1.hfqClose = data.hfqClose * (factor1 + 1);
                        if (data1.hfqClose != 0) {
                            return getFactor(data1);
                        }
                    }
                    return getFactor(data);
                }

            }
            return getFactor(sources.get(0));
        }
        return factor;
    }

    /**
     * Raw close over hfqClose, with a zero hfqClose replaced by 1, which makes the result the raw
     * close itself.
     */
    private static float getFactor(QuoteData data) {
        float hfqClose = data.hfqClose == 0 ? 1 : data.hfqClose;
        return hfqClose != 0 ? data.close / hfqClose : 1;
    }

    /**
     * One factor, from the newest adjustable bar, is applied to every bar, and preClose is rebuilt
     * from the adjusted closes with bar 0 using its own open.
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> sources, QuoteData last) {

        List<QuoteData> quoteDatas = new ArrayList<>();
        float factor = findLastedHQFFactor(sources, last);
        for (int i = 0; i < sources.size(); i++) {
            QuoteData bData = getQFQQuoteData(sources.get(i), factor);
            if (i == 0) {
                bData.preClose = bData.open;
            } else {
                bData.preClose = quoteDatas.get(i - 1).close;
            }
            quoteDatas.add(bData);
        }
        return quoteDatas;
    }

    /**
     * The factor comes from data's raw/adjusted close ratio, or 1 when both are zero, and is then
     * applied to last, not to data.
     */
    public static QuoteData getQFQQuoteData(QuoteData data, QuoteData last) {
        float hfqClose = data.hfqClose == 0 ? data.close : data.hfqClose;
        float factor = hfqClose == 0 ? 1 : data.close / hfqClose;
        return getQFQQuoteData(last, factor);
    }

    /**
     * close becomes factor * hfqClose, or stays raw when hfqClose is zero; open, high and low keep
     * their raw ratio to close. Example: raw close 10, open 9.5, hfqClose 40, factor 0.2 gives
     * close 8 and open 7.6.
     */
    public static QuoteData getQFQQuoteData(QuoteData data, float factor) {
        QuoteData data1 = data.copy();
        data1.close = data1.hfqClose == 0 ? data1.close : factor * data1.hfqClose;
        data1.open = data1.close * data.open / data.close;
        data1.high = data1.close * data.high / data.close;
        data1.low = data1.close * data.low / data.close;
        return data1;
    }


    public static QuoteData fixFQQuoteData(QuoteData datas, QuoteData quoteData, FQType type) {
        // HFQ takes the factor from datas' own hfqClose/close, or from quoteData's when datas has
        // none. QFQ rescales datas with quoteData's raw/adjusted ratio. Other types return datas
        // itself.
        if (type == FQType.HFQ) {
            float factor = datas.hfqClose != 0 ? datas.hfqClose / datas.close : quoteData.hfqClose / quoteData.close;
            return getHFQQuoteData(datas, factor);
        } else if (type == FQType.QFQ) {
            return getQFQQuoteData(quoteData, datas);
        }
        return datas;
    }


    /**
     * Adjustment choices apply only to daily, weekly or monthly charts of an instrument QuoteUtil
     * classes as INDIVIDUAL.
     */
    public static boolean hasFQType(LineType type, String symbol) {
        return isDkChart(type) && QuoteUtil.getQuotationType(symbol) == QuotationType.INDIVIDUAL;
    }

    public static double getFlowMoney(List<Amount> amounts, QuoteData quoteData) {

        // A value above 0.000001 is a cached result from an earlier call and is returned at once.
        if (quoteData.flowMoney > 0.000001) {
            return quoteData.flowMoney;
        }

        // Scanning from the end assumes amounts ascending by date: the first amount dated at or
        // before the bar wins and is cached on the bar. Example: amounts on Jan 1 and Mar 1 and a
        // bar in February give the Jan 1 amount. With no match the result is 0 and nothing is
        // cached.
        if (amounts != null && !amounts.isEmpty()) {
            for (int i = amounts.size() - 1; i >= 0; i--) {
                Amount a = amounts.get(i);
                if (!quoteData.tradeDate.isBefore(a.getDate())) {
                    quoteData.flowMoney = a.amount;
                    return a.amount;
                }
            }
        }
        return 0.0;
    }


    /**
     * Newest bar strictly before currDate, assuming ascending order; null when none exists or the
     * list is null or empty.
     */
    public static QuoteData getFirstQuoteDataLtTime(List<QuoteData> quoteDatas, DateTime currDate) {
        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            for (int i = quoteDatas.size() - 1; i >= 0; i--) {
                if (quoteDatas.get(i).tradeDate.isBefore(currDate)) {
                    return quoteDatas.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Oldest bar strictly after currDate; null when none exists.
     */
    public static QuoteData getFirstQuoteDataGtTime(List<QuoteData> quoteDatas, DateTime currDate) {
        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            for (int i = 0; i < quoteDatas.size(); i++) {
                if (quoteDatas.get(i).tradeDate.isAfter(currDate)) {
                    return quoteDatas.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Collects the trailing run of bars after currDate and stops at the first bar that is not,
     * then returns them in ascending order. Null or empty input gives null, but no match gives an
     * empty list.
     */
    public static List<QuoteData> getQuoteDatsGtTime(List<QuoteData> quoteDatas, DateTime currDate) {
        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            List<QuoteData> quoteDataList = new ArrayList<>();
            for (int i = quoteDatas.size() - 1; i >= 0; i--) {
                if (quoteDatas.get(i).tradeDate.isAfter(currDate)) {
                    quoteDataList.add(quoteDatas.get(i));
                } else {
                    break;
                }
            }
            return Lists.reverse(quoteDataList);
        }
        return null;
    }

    /**
     * Newest bar carrying a nonzero hfqClose, or null.
     */
    public static QuoteData getLastHasHFQQuoteData(List<QuoteData> quoteDatas) {
        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            for (int i = quoteDatas.size() - 1; i >= 0; i--) {
                if (quoteDatas.get(i).hfqClose != 0) {
                    return quoteDatas.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Relinks preClose in place: each bar after the first takes the previous close. With FUTURE,
     * the first bar of quoteDatas takes the close of the latest bar in others before it. With
     * HISTORY it works the other way round: the first bar of others takes the close of the latest
     * bar in quoteDatas before it.
     */
    public static void fixPreClose(List<QuoteData> quoteDatas, List<QuoteData> others, QueryType type) {
        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            for (int i = 1; i < quoteDatas.size(); i++) {
                quoteDatas.get(i).preClose = quoteDatas.get(i - 1).close;
            }
            if (type != null && others != null && !others.isEmpty() && quoteDatas.size() > 0) {
                if (type == QueryType.FUTURE) {
                    QuoteData q = getFirstQuoteDataLtTime(others, quoteDatas.get(0).tradeDate);
                    if (q != null) {
                        quoteDatas.get(0).preClose = q.close;
                    }
                } else if (type == QueryType.HISTORY) {
                    QuoteData other = null;
                    if (others != null && others.size() > 0) {
                        other = others.get(0);
                    }
                    if (other != null) {
                        QuoteData q = getFirstQuoteDataLtTime(quoteDatas, other.tradeDate);
                        if (q != null) {
                            other.preClose = q.close;
                        }
                    }
                }
            }
        }
    }



    /**
     * Same linking as fixPreClose, but every volume is also divided by 100 in place, so calling it
     * twice on the same bars divides twice.
     */
    public static void fixPreAndVolumeClose(List<QuoteData> quoteDatas, List<QuoteData> others, QueryType type) {
        if (quoteDatas != null && !quoteDatas.isEmpty()) {

            for (int i = 0; i < quoteDatas.size(); i++) {
                quoteDatas.get(i).volume = quoteDatas.get(i).volume / 100;
                if (i > 0) {
                    quoteDatas.get(i).preClose = quoteDatas.get(i - 1).close;
                }
            }

            if (type != null && others != null && !others.isEmpty() && quoteDatas.size() > 0) {
                if (type == QueryType.FUTURE) {
                    QuoteData q = getFirstQuoteDataLtTime(others, quoteDatas.get(0).tradeDate);
                    if (q != null) {
                        quoteDatas.get(0).preClose = q.close;
                    }
                } else if (type == QueryType.HISTORY) {
                    QuoteData other = null;
                    if (others != null && others.size() > 0) {
                        other = others.get(0);
                    }
                    if (other != null) {
                        QuoteData q = getFirstQuoteDataLtTime(quoteDatas, other.tradeDate);
                        if (q != null) {
                            other.preClose = q.close;
                        }
                    }
                }
            }
        }
    }

    public static void fixPreClose4USIndex(List<QuoteData> quoteDatas, List<QuoteData> others, QueryType type) {
        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            for (int i = 0; i < quoteDatas.size(); i++) {
                // Each tradeDate is moved 8 hours later in place before any lookup, so the
                // FUTURE/HISTORY matching below uses shifted times, and a repeated call shifts
                // again.
                quoteDatas.get(i).tradeDate = quoteDatas.get(i).tradeDate.plusHours(8);
                if (i > 0) {
                    quoteDatas.get(i).preClose = quoteDatas.get(i - 1).close;
                }
            }

            if (type != null && others != null && !others.isEmpty() && quoteDatas.size() > 0) {
                if (type == QueryType.FUTURE) {
                    QuoteData q = getFirstQuoteDataLtTime(others, quoteDatas.get(0).tradeDate);
                    if (q != null) {
                        quoteDatas.get(0).preClose = q.close;
                    }
                } else if (type == QueryType.HISTORY) {
                    QuoteData other = null;
                    if (others != null && others.size() > 0) {
                        other = others.get(0);
                    }
                    if (other != null) {
                        QuoteData q = getFirstQuoteDataLtTime(quoteDatas, other.tradeDate);
                        if (q != null) {
                            other.preClose = q.close;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same linking as fixPreClose.
     */
    public static void fixPreClose4HKIndex(List<QuoteData> quoteDatas, List<QuoteData> others, QueryType type) {
        if (quoteDatas != null && !quoteDatas.isEmpty()) {

            for (int i = 0; i < quoteDatas.size(); i++) {
                if (i > 0) {
                    quoteDatas.get(i).preClose = quoteDatas.get(i - 1).close;
                }
            }

            if (type != null && others != null && !others.isEmpty() && quoteDatas.size() > 0) {
                if (type == QueryType.FUTURE) {
                    QuoteData q = getFirstQuoteDataLtTime(others, quoteDatas.get(0).tradeDate);
                    if (q != null) {
                        quoteDatas.get(0).preClose = q.close;
                    }
                } else if (type == QueryType.HISTORY) {
                    QuoteData other = null;
                    if (others != null && others.size() > 0) {
                        other = others.get(0);
                    }
                    if (other != null) {
                        QuoteData q = getFirstQuoteDataLtTime(quoteDatas, other.tradeDate);
                        if (q != null) {
                            other.preClose = q.close;
                        }
                    }
                }
            }
        }
    }

    /**
     * A null on either side, or an empty newDatas, returns the other list as it is, without
     * copying it.
     */
    public static List<QuoteData> mergeData(List<QuoteData> datas, List<QuoteData> newDatas) {
        // newDatas must be ascending for the merge to keep time order.
        if (newDatas == null) {
            return datas;
        }
        if (datas == null) {
            return newDatas;
        }
        if (newDatas.isEmpty()) {
            return datas;
        }
        List<QuoteData> quoteDatas = new ArrayList<>();
        int insert = -1;
        // The merge looks only at the time of the first new bar. Every old bar from the first one
        // at or after that time onward is dropped and replaced by newDatas.
        QuoteData first = newDatas.get(0);
        // insert ends at the newest old bar strictly before the first new bar, or -1 when none is
        // earlier.
        for (int i = datas.size() - 1; i >= 0; i--) {
            if (datas.get(i).tradeDate.isBefore(first.tradeDate)) {
                insert = i;
                break;
            }
        }
        if (insert != -1) {
            // This reads the bar at insert, the last one kept, and writes into the caller's first
            // new bar.
            newDatas.get(0).preClose = datas.get(insert + 1 - 1).close;
        }
        // insert becomes the count of old bars kept. Example: old bars at times 1..5 and new bars
        // from time 4 give insert 2, then 3; bars 1-3 are kept and new bars follow. With -1, no
        // old bar is kept.
        insert = insert + 1;
        quoteDatas.addAll(datas.subList(0, insert));
        quoteDatas.addAll(newDatas);
        return quoteDatas;
    }

    /**
     * The feed time is in seconds and is scaled to milliseconds for DateTime; preClose is left for
     * the caller to link.
     */
    public static QuoteData fdToQuoteData(FdzqQuotation ts) {
        QuoteData quoteData = new QuoteData();
        quoteData.high = (float) ts.high;
        quoteData.open = (float) ts.open;
        quoteData.low = (float) ts.low;
        quoteData.close = (float) ts.close;
        quoteData.volume = ts.volumn;
        quoteData.totalVolume = ts.totalVolumn;
        quoteData.avg = (float) ts.avg;
        quoteData.tradeDate = new DateTime(ts.time * 1000L);
        return quoteData;
    }

    /**
     * preClose is chained from the previous converted bar; the first bar keeps the default. Null
     * input gives null, and an empty list gives an empty result.
     */
    public static List<QuoteData> fdToQuotationList(List<FdzqQuotation> quotations) {
        if (quotations == null) {
            return null;
        }
        List<QuoteData> quoteDatas = new ArrayList<>();
        QuoteData last = null;
        for (FdzqQuotation ts : quotations) {
            QuoteData quoteData = fdToQuoteData(ts);
            if (last != null) {
                quoteData.preClose = last.close;
            }
            last = quoteData;
            quoteDatas.add(quoteData);
        }
        return quoteDatas;
    }

    /**
     * Property 1 maps to SELL and 2 to BUY; any other value becomes NEUTRAL. The time is formatted
     * HH:mm:ss in the default zone of the DateTime.
     */
    public static List<TradeDetail> dfToTradeDetails(List<Tick> tickList) {
        List<TradeDetail> tradeDetails = new ArrayList<>();
        if (tickList != null) {
            for (Tick tick : tickList) {
                TradeDetail tradeDetail = new TradeDetail();
                tradeDetail.id = tick.id;
                tradeDetail.price = tick.price;
                tradeDetail.volume = tick.volume * 100L;//df的是百单位，这里统一转成单位
                tradeDetail.time = new DateTime(tick.time * 1000L).toString("HH:mm:ss");
                if (tick.property == 1) {
                    tradeDetail.type = TradeDetail.Type.SELL;
                } else if (tick.property == 2) {
                    tradeDetail.type = TradeDetail.Type.BUY;
                } else {
                    tradeDetail.type = TradeDetail.Type.NEUTRAL;
                }
                tradeDetails.add(tradeDetail);
            }
        }
        return tradeDetails;
    }


    /**
     * The second list fills the adjusted-series role in both getLastQFQFactor and the per-bar
     * helper, paired by index, so it must hold at least as many bars as sources, in the same
     * order. One factor is used for all bars, then preClose is relinked.
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> sources, List<QuoteData> bfqDatas, QuoteData last) {
        List<QuoteData> quoteDatas = new ArrayList<>();
        float factor = getLastQFQFactor(sources, bfqDatas, last);
        for (int i = 0; i < sources.size(); i++) {
            QuoteData bData = getQFQQuoteData(sources.get(i), bfqDatas.get(i), factor);
            if (i == 0) {
                bData.preClose = bData.open;
            } else {
                bData.preClose = quoteDatas.get(i - 1).close;
            }
            quoteDatas.add(bData);
        }
        return quoteDatas;
    }

    /**
     * 返回bfqData，qfqfactor复权
     */
    private static QuoteData getQFQQuoteData(QuoteData bfqData, QuoteData hfqData, float factor) {
        // Prices are rescaled from the adjusted bar, while bs and a QFQ fqType mark the result.
        // Each adjusted price of zero falls back to the raw price. Example: factor 0.1 and
        // adjusted close 120 give close 12.
        QuoteData data = bfqData.copy();
        data.bs = hfqData.bs;
        data.fqType = FQType.QFQ.getValue();
        data.close = hfqData.close == 0 ? data.close : hfqData.close * factor;
        data.open = hfqData.open == 0 ? data.open : hfqData.open * factor;
        data.high = hfqData.high == 0 ? data.high : hfqData.high * factor;
        data.low = hfqData.low == 0 ? data.low : hfqData.low * factor;
        return data;
    }

    /**
     * Same per-bar scaling and preClose relinking as above, with a caller-supplied factor.
     * qfqDatas is read by index and must be at least as long as quoteDatas.
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> quoteDatas, List<QuoteData> qfqDatas, float factor) {
        List<QuoteData> quoteDatas1 = new ArrayList<>();
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData data = getQFQQuoteData(quoteDatas.get(i), qfqDatas.get(i), factor);
            if (i == 0) {
                data.preClose = data.open;
            } else {
                data.preClose = quoteDatas1.get(i - 1).close;
            }
            quoteDatas1.add(data);
        }
        return quoteDatas1;
    }

    /**
     * Raw close over adjusted close; 1 when the adjusted close is zero.
     */
    private static float getFactor(QuoteData bfqDatas, QuoteData hfqDatas) {
        return hfqDatas.close == 0 ? 1 : bfqDatas.close / hfqDatas.close;
    }

    public static float getLastQFQFactor(List<QuoteData> bfqDatas, List<QuoteData> hfqDatas, QuoteData last) {
        if (bfqDatas != null && !bfqDatas.isEmpty() && hfqDatas != null && !hfqDatas.isEmpty()) {
            // With no live quote, the factor is the ratio of the newest raw close to the newest
            // adjusted close.
            if (last == null) {
                return getFactor(bfqDatas.get(bfqDatas.size() - 1), hfqDatas.get(hfqDatas.size() - 1));
            }
            QuoteData q = hfqDatas.get(hfqDatas.size() - 1);
            // Only a quote whose day starts after the newest adjusted bar is projected. Example:
            // adjusted close 200, quote close 11, preClose 10 gives a projected 220 and factor 11
            // / 220 = 0.05. A quote on the same day falls to the plain ratio.
            if (last.tradeDate.withTimeAtStartOfDay().isAfter(q.tradeDate)) {
                float changeRate = (last.close - last.preClose) / last.preClose;
                QuoteData quoteData = last.copy();
                quoteData.close = q.close * (changeRate + 1);
                return getFactor(last, quoteData);
            } else {
                return getFactor(bfqDatas.get(bfqDatas.size() - 1), hfqDatas.get(hfqDatas.size() - 1));
            }
        }
        return 1;
    }

    /**
     * 前复权、不复权，根据后复权报价修复报价价格
     * 用前复权价格，根据实时报价数据计算实时价格
     * 例如涨超的百分之十的复权价，应该是后复权文件的最后一天算出的复权价 * 当前真实报价的涨跌幅（%10）。
     */
    public static QuoteData fixQuotePrice(QuoteData bfqQuotePrice, QuoteData hfqQuotePrice, FQType type) {

        // A missing adjusted quote gives null; a missing raw quote gives a copy of the adjusted
        // one.
        if (hfqQuotePrice == null) {
            return null;
        }
        if (bfqQuotePrice == null) {
            return hfqQuotePrice.copy();
        }
        // For HFQ the adjusted quote is returned untouched. The rescaling below only runs
        // for the remaining types.
        if (type == FQType.HFQ) {//后复权，直接返回后复权报价数据
            return hfqQuotePrice.copy();
        }
        // On the same calendar day the raw quote is already a real price and is returned as a
        // copy.
        if (bfqQuotePrice.tradeDate.withTimeAtStartOfDay().equals(hfqQuotePrice.tradeDate.withTimeAtStartOfDay())) {//用真实报价！！
            return bfqQuotePrice.copy();
        } else {
            // Example: raw close 10, adjusted close 55, adjusted preClose 50 gives rate 0.1 and
            // factor 11 / 55 = 0.2. The copy then has close 11, the other prices scaled by 0.2,
            // and preClose 10.
            float changeRate = (hfqQuotePrice.close - hfqQuotePrice.preClose) / hfqQuotePrice.preClose;
            float factor = (bfqQuotePrice.close * (changeRate + 1)) / hfqQuotePrice.close;
            QuoteData quoteData = hfqQuotePrice.copy();
            quoteData.open = quoteData.open * factor;
            quoteData.high = quoteData.high * factor;
            quoteData.low = quoteData.low * factor;
            quoteData.close = quoteData.close * factor;
            quoteData.preClose = bfqQuotePrice.close;
            return quoteData;
        }
    }

    public static List<QuoteData> fixDKLineDataWithQuotePriceCompat(List<QuoteData> datas, QuoteData quoteData) {
        // The result is always a new list, even for invalid input. The bar and quote objects
        // inside are shared, so the quotePrice flags set below show in the caller's objects too.
        List<QuoteData> quoteDatas;// 复制一份，不修改传入的列表
        if (datas == null) {
            quoteDatas = new ArrayList<>();
        } else {
            quoteDatas = new ArrayList<>(datas);
        }
        // A quote with open or close at or below zero is ignored, so a half-filled quote never
        // reaches the chart.
        if (quoteData == null || quoteData.open <= 0 || quoteData.close <= 0) {
            return quoteDatas;
        }
        quoteData.quotePrice = true;
        if (quoteDatas.isEmpty()) {
            quoteDatas.add(quoteData);
            return quoteDatas;
        }
        QuoteData lastData = quoteDatas.get(quoteDatas.size() - 1);
        // A quote on a later day is appended with preClose linked; otherwise prices stay as they
        // are and only the last bar is flagged as quote-driven.
        if (quoteData.tradeDate.withTimeAtStartOfDay().isAfter(lastData.tradeDate)) {

            quoteData.preClose = lastData.close;
            quoteDatas.add(quoteData);
            return quoteDatas;
        } else {

            quoteDatas.get(quoteDatas.size() - 1).quotePrice = true;
        }
        return quoteDatas;
    }

    public static List<QuoteData> fixWeekDataWithQuotePriceCompat(List<QuoteData> datas, QuoteData quoteData) {
        List<QuoteData> quoteDatas = null;// 复制一份，不修改传入的列表
        if (datas == null) {
            quoteDatas = new ArrayList<>();
        } else {
            quoteDatas = new ArrayList<>(datas);
        }
        if (quoteData == null || quoteData.open <= 0 || quoteData.close <= 0) {
            return quoteDatas;
        }
        quoteData.quotePrice = true;
        if (quoteDatas.isEmpty()) {
            quoteDatas.add(quoteData);
            return quoteDatas;
        }
        QuoteData lastData = quoteDatas.get(quoteDatas.size() - 1);
        // Same week means equal calendar year and equal ISO week-of-weekyear; any other pair
        // appends the quote as a new bar.
        if (lastData.tradeDate.getYear() == quoteData.tradeDate.getYear() &&
                lastData.tradeDate.getWeekOfWeekyear() == quoteData.tradeDate.getWeekOfWeekyear()) {
            /*同一周内：
            如果最后一根K线的周几比报价的早，则把报价合并到最后一根K线
            否则只标记最后一根K线为报价数据*/
            if (lastData.tradeDate.getDayOfWeek() < quoteData.tradeDate.getDayOfWeek()) {
                QuoteData copy = lastData.copy();
                copy.tradeDate = quoteData.tradeDate;//日期也更新，
                copy.high = Math.max(copy.high, quoteData.high);
                copy.low = Math.min(copy.low, quoteData.low);
                copy.close = quoteData.close;
                copy.volume = copy.volume + quoteData.volume;
                copy.quotePrice = true;
                quoteDatas.remove(quoteDatas.size() - 1);
                quoteDatas.add(copy);
                return quoteDatas;
            } else {
                quoteDatas.get(quoteDatas.size() - 1).quotePrice = true;
            }
        } else {
            quoteData.preClose = lastData.close;
            quoteDatas.add(quoteData);
            return quoteDatas;
        }
        return quoteDatas;
    }

    /**
     * Monthly twin of fixWeekDataWithQuotePriceCompat: same year and month, merged when the last
     * bar's day of month is earlier than the quote's.
     */
    public static List<QuoteData> fixMonthDataWithQuotePriceCompat(List<QuoteData> datas, QuoteData quoteData) {

        List<QuoteData> quoteDatas = null;// 复制一份，不修改传入的列表
        if (datas == null) {
            quoteDatas = new ArrayList<>();
        } else {
            quoteDatas = new ArrayList<>(datas);
        }
        if (quoteData == null || quoteData.open <= 0 || quoteData.close <= 0) {
            return quoteDatas;
        }
        quoteData.quotePrice = true;
        if (quoteDatas.isEmpty()) {
            quoteDatas.add(quoteData);
            return quoteDatas;
        }
        QuoteData lastData = quoteDatas.get(quoteDatas.size() - 1);
        if (lastData.tradeDate.getYear() == quoteData.tradeDate.getYear() &&
                lastData.tradeDate.getMonthOfYear() == quoteData.tradeDate.getMonthOfYear()) {
            /*同一月内：
            如果最后一根K线的日期比报价的早，则把报价合并到最后一根K线
            否则只标记最后一根K线为报价数据*/
            if (lastData.tradeDate.getDayOfMonth() < quoteData.tradeDate.getDayOfMonth()) {
                QuoteData copy = lastData.copy();
                copy.tradeDate = quoteData.tradeDate;//日期也更新，
                copy.high = Math.max(copy.high, quoteData.high);
                copy.low = Math.min(copy.low, quoteData.low);
                copy.close = quoteData.close;
                copy.volume = copy.volume + quoteData.volume;
                copy.quotePrice = true;
                quoteDatas.remove(quoteDatas.size() - 1);
                quoteDatas.add(copy);
                return quoteDatas;
            } else {
                quoteDatas.get(quoteDatas.size() - 1).quotePrice = true;
            }
        } else {
            quoteData.preClose = lastData.close;
            quoteDatas.add(quoteData);
            return quoteDatas;
        }
        return quoteDatas;
    }

    /**
     * @param quoteData  报价
     * @param quoteDatas 日线
     */
    public static QuoteData computeQuoteDataByQuotePrice(QuoteData quoteData, List<QuoteData> quoteDatas, List<QuoteData> newDatas, List<QuoteData> minuteDatas) {
        // dailyLineCompute is true when the daily list is empty and minuteLineCompute when the
        // minute list is empty; both empty gives null.
        boolean dailyLineCompute = false;
        boolean minuteLineCompute = false;
        if (minuteDatas == null || minuteDatas.isEmpty()) {
            minuteLineCompute = true;
        }
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            dailyLineCompute = true;
        }
        if (dailyLineCompute && minuteLineCompute) {
            return null;
        }
        try {

            QuoteData quoteData1 = new QuoteData();
            quoteData1.tradeDate = quoteData.tradeDate;
            // Open comes from the first daily bar, or, when no daily bars exist, from the first
            // minute close.
            quoteData1.open = dailyLineCompute ? minuteDatas.get(0).close : quoteDatas.get(0).open;
            quoteData1.close = quoteData.close;
            quoteData1.avg = quoteData.avg;
            float high = Float.MIN_VALUE;
            float low = Float.MAX_VALUE;
            // High and low cover every minute close and every daily high/low that is present.
            if (!minuteLineCompute)
                for (QuoteData q : minuteDatas) {
                    if (q.close > high) {
                        high = q.close;
                    }
                    if (q.close < low) {
                        low = q.close;
                    }
                }

            if (!dailyLineCompute)
                for (QuoteData q : quoteDatas) {
                    if (q.high > high) {
                        high = q.high;
                    }
                    if (q.low < low) {
                        low = q.low;
                    }
                }

            // A zero extreme means a zero price in the inputs, and such a bar is rejected with
            // null.
            if (high == 0 || low == 0) {
                return null;
            }
            quoteData1.high = high;
            quoteData1.low = low;

            float volume = 0;
            // Volume is the quote's total minus the volume already in newDatas, floored at 0. A
            // null newDatas or quoteData raises NullPointerException, which is caught and turned
            // into null.
            for (QuoteData q : newDatas) {
                volume += q.volume;
            }
            quoteData1.volume = Math.max(quoteData.totalVolume - volume, 0);
            return quoteData1;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param quoteData  报价
     * @param quoteDatas 日线
     */
    public static QuoteData computeQuoteDataByQuotePrice(QuoteData quoteData, List<QuoteData> quoteDatas) {
        // Builds one bar from the quote plus the daily bars: open from the first bar, high/low
        // over all bars, close and avg from the quote. An empty or null list gives null.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }
        QuoteData quoteData1 = new QuoteData();
        quoteData1.tradeDate = quoteData.tradeDate;
        quoteData1.open = quoteDatas.get(0).open;
        quoteData1.close = quoteData.close;
        quoteData1.avg = quoteData.avg;
        float high = Float.MIN_VALUE;
        float low = Float.MAX_VALUE;
        float volume = 0;
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData q = quoteDatas.get(i);
            // Every bar's volume except the last is added to the quote's total. Example: volumes
            // 100, 200, 300 and totalVolume 50 give 350.
            if (i != quoteDatas.size() - 1) {
                volume += q.volume;
            }
            if (q.high > high) {
                high = q.high;
            }
            if (q.low < low) {
                low = q.low;
            }
        }
        quoteData1.volume = quoteData.totalVolume + volume;
        if (high == 0 || low == 0) {
            return null;
        }
        quoteData1.high = high;
        quoteData1.low = low;
        return quoteData1;
    }
}
