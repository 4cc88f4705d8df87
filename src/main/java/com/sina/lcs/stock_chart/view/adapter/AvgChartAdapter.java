/*
 * Feeds a one-day (avg) or five-day (avg5d) time-share price chart. buildChartData turns the index
 * line named "AVG" into CombinedData line data over every quote, and strips the 均价 series for
 * index markets, gold and any non-individual quotation. getTotalCount and getXAxisValues split on
 * the line type: one day counts minutes from the current timer axis, five days count quotes per
 * trade date into avg5dCountSparseArray. That map is rebuilt inside getAvg5TotalCount, which
 * getAvg5XAxisValues calls before reading it. getPreClose returns the stored value for category
 * types 1 and 2, and otherwise reads a shared price cache, registering an observer that redraws
 * once a valid price arrives.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.formatter.DateTimeAxisValueFormatter;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.model.XAxisValue;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.util.TimeAxisUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Minutes;

public class AvgChartAdapter extends BaseChartAdapter {
    private double preClose;
    /**
     * Formats tick labels as hour:minute for the one-day axis.
     */
    protected DateTimeAxisValueFormatter xValueFormatter = new DateTimeAxisValueFormatter("HH:mm");
    /**
     * Starts at two decimals, but buildChartData resets it to getDecimalDigits on every build.
     */
    protected DefaultValueFormatter avgValueFormatter = new DefaultValueFormatter(2);

    public AvgChartAdapter() {

    }

    public AvgChartAdapter(double preClose) {
        this.preClose = preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    /**
     * Minutes between intermediate ticks on the one-day axis; 0 turns those ticks off, leaving
     * only the open, close and break labels.
     */
    protected int perStepMinute = 360;

    @Override
    public int getPerScreenNumber() {
        //  分时图的xAxis分布 应该和获取的数据量相关而不应该动态调整？？？
        return getTotalCount() + 1;
    }

    public void setData(List<QuoteData> quoteDatas, CategoryInfo categoryInfo, LineType lineType) {
        // Registers the quotes under the "AVG" index with no price adjustment.
        setData(quoteDatas, categoryInfo, lineType, "AVG", FQType.BFQ);

    }

    public void clear() {
        // Swaps in a new empty list instead of clearing the old one, so a list handed in earlier
        // is left untouched.
        quoteDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public CombinedData buildChartData() {
        // Empty data gives an empty CombinedData before any index lookup.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            Log.i("TAG", "AvgChartAdapter----buildChartData: quoteDatas is empty");
            return new CombinedData();
        }


        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
        long startTime = System.currentTimeMillis();
        int toIndex = quoteDatas.size();
        LineData lineData;
        // Only avg5d uses the five-day line builder; every other type uses newLineData. Both span
        // the full range 0 to size.
        if (getCurrentLineType() == LineType.avg5d) {
            lineData = ChartUtil.newAvg5LineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), 0, toIndex);
        } else {
            lineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), 0, toIndex);
        }


        // TODO: 指数和港币，美股等需要将均价这条线隐藏,这里可以统一调用一个处理方法，指数交给部分指标
        if ("HKINDEX".equals(categoryInfo.getMarket())
                || "USINDEX".equals(categoryInfo.getMarket())
                || "GOLD".equalsIgnoreCase(categoryInfo.getMarketOfInstrument())
                || QuoteUtil.getQuotationType(categoryInfo.id) != QuotationType.INDIVIDUAL) {
            // getDataSetByLabel returns one match at a time, so the loop removes sets labelled 均价
            // (case ignored) until the lookup returns null.
            ILineDataSet set = null;
            do {
                if (set != null) {
                    lineData.removeDataSet(set);
                }
                set = lineData.getDataSetByLabel("均价", true);
            } while (set != null);
        }

        lineData.setHighlightEnabled(true);
        avgValueFormatter.setup(getDecimalDigits());
        lineData.setValueFormatter(avgValueFormatter);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        long endTime = System.currentTimeMillis();
        Log.i("TAG", "AvgChartAdapter----buildChartData: " + "EntryCount" + lineData.getEntryCount() + ", use Time" + (endTime - startTime));
        return combinedData;
    }

    @Override
    public CombinedData buildChartData(int start, int end) {
        // The requested range is ignored; the whole series is always built.
        return buildChartData();
    }

    public List<XAxisValue> getXAxisValues(RectF rect) {
        long begin = System.currentTimeMillis();
        List<XAxisValue> xAxisValues;
        // Only avg gets the one-day axis; any other line type, avg5d included, gets the five-day
        // axis.
        if (getCurrentLineType() == LineType.avg) {
            xAxisValues = getAvgXAxisValues(rect);
        } else {
            xAxisValues = getAvg5XAxisValues(rect);

        }
        Log.i("TAG", "AvgChartAdapter----getXAxisValues: " + (System.currentTimeMillis() - begin));
        return xAxisValues;
    }

    public int getTotalCount() {
        long begin = System.currentTimeMillis();
        int totalCount;
        if (getCurrentLineType() == LineType.avg) {
            totalCount = getAvgTotalCount();
        } else {
            totalCount = getAvg5TotalCount();

        }
        Log.i("TAG", "AvgChartAdapter----getTotalCount: " + (System.currentTimeMillis() - begin));
        return totalCount;

    }

    public float getPreClose() {
        if (null == categoryInfo) {
            return 0;
        }

        // Types 1 and 2 use the preClose passed in; all other types look the price up in the
        // global cache.
        if (categoryInfo.getType() == 2 || categoryInfo.getType() == 1) {
            return (float) preClose;
        }

        Double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
        // Each call made while the cached price is missing or invalid adds another observer. The
        // observer calls notifyDataSetChanged and returns false once a valid price arrives, and
        // returns true while the price is still invalid.
        if (prePrice == null || !MCommonStockInfo.IsValidPrice(prePrice)) {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()) {
                @Override
                public boolean update(String type, String code, MCommonStockInfo info) {
                    Double _prePrice = GlobalCommonStockCache.getInstance().getPrePrice(info);
                    if (MCommonStockInfo.IsValidPrice(_prePrice)) {
                        notifyDataSetChanged();
                        return false;
                    }

                    return true;
                }
            });
        }

        // A non-null but invalid cached price is still returned as it is; only a null price gives
        // 0.
        return prePrice != null ? prePrice.floatValue() : 0;
    }

    /**
     * 0 means the count has not been computed yet.
     */
    private int avg1dCount = 0;
    private TimerAxis avg1dTimerAxis;

    private int getAvgTotalCount() {
        // Cached per timer axis, so a new axis (another instrument's sessions) is counted again.
        if (avg1dCount == 0 || avg1dTimerAxis != getCurrentTimerAxis()) {
            avg1dTimerAxis = getCurrentTimerAxis();
            avg1dCount = TimeAxisUtil.calculateTotalMinutes(avg1dTimerAxis);
        }
        return avg1dCount;
    }

    /**
     * Keys are trade dates in ascending order and values are the point counts for each day, so the
     * first key is always the oldest day.
     */
    private LinkedHashMap<DateTime, Integer> avg5dCountSparseArray = new LinkedHashMap<>();//必须使用有序Map
    /**
     * Day labels past this index are left blank; initAvg5dCountSparseArray sets it to 5.
     */
    private int validDayCount = 1;

    private synchronized int getAvg5TotalCount() {
        // With no quotes the count is estimated without touching the map: a daySize of 241 gives
        // 1205.
        if (quoteDatas == null || quoteDatas.isEmpty())
            return categoryInfo.getDaySize() * 5;

        // The map is rebuilt when it holds fewer than 5 days, or when its oldest day is earlier
        // than the first quote's date, meaning the window has moved on. When the first day
        // matches, the cached counts are reused as they are.
        if (avg5dCountSparseArray == null || avg5dCountSparseArray.size() < 5) {
            initAvg5dCountSparseArray();
        } else {
            DateTime preOnlyDate = avg5dCountSparseArray.keySet().iterator().next();
            DateTime streamOnlyDate = quoteDatas.get(0).tradeDate;
            int resCpmpare = DateTimeComparator.getDateOnlyInstance().compare(preOnlyDate, streamOnlyDate);
            if (resCpmpare < 0) {
                initAvg5dCountSparseArray();
            }
        }

        int total = 0;
        for (Integer count : avg5dCountSparseArray.values()) {
            total += count;
        }
        return total;
    }

    private List<XAxisValue> getAvgXAxisValues(RectF rect) {
        float rectWidth = rect.width();
        float offsetStart = rect.left;

        TimerAxis timerAxis = getCurrentTimerAxis();
        // A zero-minute axis yields no labels at all, not even the open and close labels.
        int totalMinutes = TimeAxisUtil.calculateTotalMinutes(timerAxis);
        List<XAxisValue> xAxisValues = new ArrayList<>();
        if (totalMinutes == 0) {
            return xAxisValues;
        }

        DateTime startTime = timerAxis.getOpenTime();
        DateTime endTime = timerAxis.getEndTime();
        //开始时间刻度
        xAxisValues.add(new XAxisValue(xValueFormatter.format(startTime), offsetStart, true));

        if (perStepMinute != 0) {
            List<TimerAxis.RestTime> restTimes = timerAxis.getRestTimeList();
            if (restTimes != null && !restTimes.isEmpty()) {
                // Break times split the session into segments; without them the whole span from
                // open to end is one segment.
                List<XAxisValue> values = getRestTimeXAxisValues(rect, startTime, restTimes, totalMinutes);
                xAxisValues.addAll(values);
            } else {
                List<XAxisValue> values = getXAxisValues(rect, startTime, endTime, totalMinutes, 0);
                xAxisValues.addAll(values);
            }
        }

        //结束时间刻度
        xAxisValues.add(new XAxisValue(xValueFormatter.format(endTime), offsetStart + rectWidth));

        return xAxisValues;
    }

    /**
     * Walks the trading segments between breaks, with count holding the trading minutes before
     * each break. For example, with a 09:30 open, a break from 11:30 to 13:00 and 240 total
     * minutes, count reaches 120 and the "11:30/13:00" label sits at half the width. Later
     * segments offset their ticks by count.
     */
    private List<XAxisValue> getRestTimeXAxisValues(RectF rect, DateTime startTime, List<TimerAxis.RestTime> restTimes, int totalMinutes) {
        List<XAxisValue> xAxisValues = new ArrayList<>();
        int count = 0;
        DateTime endTime;
        for (TimerAxis.RestTime restTime : restTimes) {
            endTime = restTime.getStartTime();
            List<XAxisValue> values = getXAxisValues(rect, startTime, endTime, totalMinutes, count);
            xAxisValues.addAll(values);

            // Only trading minutes are added, so a break takes up no width on the axis.
            count += Minutes.minutesBetween(startTime, endTime).getMinutes();
            float width = getWidth(rect, (float) count / totalMinutes);
            xAxisValues.add(new XAxisValue(xValueFormatter.format(restTime.getStartTime()) + "/" + xValueFormatter.format(restTime.getEndTime()), rect.left + width));
            startTime = restTime.getEndTime();
        }

        return xAxisValues;
    }

    private List<XAxisValue> getXAxisValues(RectF rect, DateTime startTime, DateTime endTime, int totalMinutes, int lastTotalCount) {

        DateTime counter;
        List<XAxisValue> xAxisValues = new ArrayList<>();
        // Ticks start one step after the segment start and stop at half a step before its end.
        // With a 360-minute step and a 120-minute segment, 09:30 + 360 is not before 11:30 − 180,
        // so no tick is drawn.
        for (counter = startTime.plusMinutes(perStepMinute); counter.isBefore(endTime.minusMinutes(perStepMinute / 2)); counter = counter.plusMinutes(perStepMinute)) {
            // The x fraction is the minutes since the segment start plus the minutes of earlier
            // segments, divided by the session total.
            float width = getWidth(rect, (float) (Minutes.minutesBetween(startTime, counter).getMinutes() + lastTotalCount) / totalMinutes);
            xAxisValues.add(new XAxisValue(xValueFormatter.format(counter), rect.left + width));
        }

        return xAxisValues;
    }

    public List<XAxisValue> getAvg5XAxisValues(RectF rect) {
        List<XAxisValue> xAxisValues = new ArrayList<>();

        // Computing the total first also refreshes the per-day map that the loop below reads.
        int total_xpos = getAvg5TotalCount();
        float startX = rect.left;
        xAxisValues.add(new XAxisValue("", startX, true));
        if (avg5dCountSparseArray.isEmpty()) return xAxisValues;
        DateTime dateTime = null;
        int dayIndex = 1;
        float lastWidth = 0;
        for (DateTime key : avg5dCountSparseArray.keySet()) {
            dateTime = key;
            // Each day's width is proportional to its point count, so five days of 241 points out
            // of 1205 each take a fifth of the width. The label goes at the day's centre and a
            // divider at its end.
            float width = (float) avg5dCountSparseArray.get(key) / total_xpos;
            width = getWidth(rect, width);
            xAxisValues.add(new XAxisValue(dayIndex > validDayCount ? "" : dateTime.toString("MM/dd"), startX + lastWidth + width / 2, false));
            //补全间隔的X值
            xAxisValues.add(new XAxisValue("", startX + lastWidth + width, true));
            lastWidth += width;
            dayIndex++;
        }

        return xAxisValues;
    }

    private float getWidth(RectF rect, float width){
        float rectWidth = rect.width();
        width *= rectWidth;

        // Clamps fractions above 1 to the full width; negative fractions are not clamped.
        return Math.min(width, rectWidth);
    }


 /*
 *--[5日内存数据]----------------------------------------------------------------------*/

    private void initAvg5dCountSparseArray() {
        // Any exception ends the rebuild silently, leaving the map in whatever state it had
        // reached.
        try {
            List<QuoteData> temp = quoteDatas;
            LinkedHashMap<String, Integer> m = new LinkedHashMap<>();
            if (temp != null && !temp.isEmpty()) {
                for (QuoteData data : temp) {
                    if (data == null || data.tradeDate == null) {
                        continue;
                    }
                    // Quotes are counted per calendar day, keyed as yyyy-MM-dd; entries with a
                    // null date are skipped.
                    String key = data.tradeDate.toString("yyyy-MM-dd");
                    if (m.containsKey(key)) {
                        Integer count = m.get(key);
                        m.put(key, count == null ? 1 : count + 1);
                    } else {
                        m.put(key, 1);
                    }
                }
            }
            // 按日期升序排列
            List<Map.Entry<String, Integer>> l = new ArrayList<>(m.entrySet());
            // Sorts by the key read as a yyyyMMdd integer, ascending; empty keys sort first and
            // unparsable keys compare as equal.
            Collections.sort(l, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    if (o1 == null || TextUtils.isEmpty(o1.getKey())) {
                        return -1;
                    } else if (o2 == null || TextUtils.isEmpty(o2.getKey())) {
                        return 1;
                    } else {
                        Integer o1Date;
                        Integer o2Date;
                        try {
                            o1Date = Integer.valueOf(o1.getKey().replaceAll("-", ""));
                            o2Date = Integer.valueOf(o2.getKey().replaceAll("-", ""));
                        } catch (Exception e) {
                            return 0;
                        }
                        return o1Date - o2Date;
                    }
                }
            });
            validDayCount = 5;
            if (validDayCount < l.size()) {
                // Sorting is ascending, so the earliest five days are the ones kept.
                l = l.subList(0, validDayCount);
            }

            // When no quote has a date, the list is empty, get(-1) throws and the catch leaves the
            // map unchanged.
            Map.Entry<String, Integer> lastDateEntry = l.get(l.size() - 1);
            DateTime lastDateTime = new DateTime(lastDateEntry.getKey());
            DateTime limitDataTime = lastDateTime;

            int daySize = categoryInfo.getDaySize();
            m.clear();
            // Pads with the calendar days after the last real day, weekends included, each given
            // daySize points, up to five days in total. Three real days get two padding days.
            for (int i = 1; i <= validDayCount - l.size(); i++) {
                limitDataTime = limitDataTime.plusDays(1);
                m.put(limitDataTime.toString("yyyy-MM-dd"), daySize);
            }

            // Real days go in first and padding days after them, so the linked map stays in
            // ascending date order.
            avg5dCountSparseArray.clear();
            for (Map.Entry<String, Integer> entry : l) {
                DateTime key = new DateTime(entry.getKey());
                avg5dCountSparseArray.put(key, entry.getValue());
            }

            for (Map.Entry<String, Integer> entry : m.entrySet()) {
                DateTime key = new DateTime(entry.getKey());
                avg5dCountSparseArray.put(key, entry.getValue());
            }

            //默认显示5根间隔，填充5天假数据
            if (avg5dCountSparseArray.get(limitDataTime) < daySize) {
                avg5dCountSparseArray.put(limitDataTime, daySize);
            }
        } catch (Exception ignored) {

        }
    }


}
