/*
 * Turns live snapshot quotes into QuoteData points and folds each new point into an existing chart
 * series for intraday average lines, five-day lines, minute bars and day, week and month candles.
 * Most update methods share one shape: a null point leaves the list as it is, an empty or null
 * list becomes a one-item list, and otherwise the point either updates the last item through a
 * matching per-item merge helper or is appended as a new bar with preClose taken from the previous
 * close. Most paths return a new ArrayList, but the five-day and time-axis average paths can
 * append to the caller's list in place. Bar volume is derived from the running totalVolume, and
 * most of those paths clamp a negative result to zero.
 */
package com.sina.lcs.stock_chart.util;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeConstants;

/**
 * Holds only static helpers and no fields. The list methods return the list the chart should use
 * next, which may be the same object that was passed in.
 */
public class HKUSDataUtil {

    //fd行情转化为内部数据 需设置图表特有字段 quotePrice=true close每次更新都是最新价
    public static QuoteData fdToQuoteData(DynaQuotation dynaQuotation, Stock.Statistics statistics) {
        // A null snapshot gives null, so callers must check the result before passing it on.
        if (dynaQuotation == null)
            return null;
        QuoteData quoteData = new QuoteData();
        // quotePrice marks the point as a live quote, and close is set to lastPrice on every
        // snapshot, so close tracks the latest trade rather than a finished bar close.
        quoteData.quotePrice = true;
        quoteData.high = (float) dynaQuotation.highestPrice;
        quoteData.low = (float) dynaQuotation.lowestPrice;
        quoteData.close = (float) dynaQuotation.lastPrice;
        quoteData.totalVolume = dynaQuotation.volume;
        // A non-positive server average falls back to amount over volume. For example, an amount
        // of 5000 and a volume of 400 give 12.5. With zero volume the last price is used, so the
        // division is never done with zero.
        if (dynaQuotation.avg > 0) {
            //服务器算的均价为主
            quoteData.avg = (float) dynaQuotation.avg;
        } else {
            //没有均价，自己算
            quoteData.avg = (float) (dynaQuotation.volume == 0 ? dynaQuotation.lastPrice : (dynaQuotation.amount / dynaQuotation.volume));
        }
        // The snapshot time is in seconds and DateTime takes milliseconds, hence the factor of
        // 1000.
        quoteData.tradeDate = new DateTime(dynaQuotation.time * 1000L);

        // Without statistics, open and preClose keep whatever values a new QuoteData starts with.
        if (statistics != null) {
            quoteData.open = (float) statistics.openPrice;
            quoteData.preClose = (float) statistics.preClosePrice;
        }
        return quoteData;
    }

    /**
     * Merges a snapshot into an average-price series keyed by time of day. It never changes the
     * passed list: it returns that list itself, a fresh one-item list, or a copy with the last
     * item replaced or a new item added.
     */
    public static List<QuoteData> fixAvgDatas(List<QuoteData> quoteDatas, @Nullable QuoteData data) {
        if (data == null)
            return quoteDatas;

        // The point itself goes into the new list, not a copy.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            List<QuoteData> underFillList = new ArrayList<>();
            underFillList.add(data);
            return underFillList;
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);

        // The window compares time of day only and is open at both ends. With the last item at
        // 10:05:00, a point at 10:04:30 replaces the last item, while a point at 10:05:00 or
        // 10:06:10 is appended.
        if (DateTimeComparator.getTimeOnlyInstance().compare(data.tradeDate, last.tradeDate.minusMinutes(1)) > 0
                && DateTimeComparator.getTimeOnlyInstance().compare(data.tradeDate, last.tradeDate) < 0) {
            //同一分钟内
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            QuoteData fixAvgData = fixAvgData(last, data);
            updateList.set(updateList.size() - 1, fixAvgData);
            return updateList;
        } else {
            List<QuoteData> underFillList = new ArrayList<>(quoteDatas);
            // The appended item is a copy, so the caller's object is not shared, and its preClose
            // becomes the previous item's close.
            QuoteData expect = data.copy();
            expect.preClose = last.close;
            underFillList.add(expect);
            return underFillList;
        }
    }

    //港股avg基于时间轴
    public static List<QuoteData> fixHsAvgDatas(List<QuoteData> quoteDatas, @Nullable QuoteData data, TimerAxis timerAxis) {
        // A point is first offered to the private mergeData for the close-time case. The minute
        // comparison only decides between appending and updating the last item if that merge
        // declines.
        if (data == null)
            return quoteDatas;

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            List<QuoteData> underFillList = new ArrayList<>();
            underFillList.add(data);
            return underFillList;
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);

        // When mergeData accepts, it has already changed last in place, so the original object in
        // the caller's list is modified too. A copy of it is then placed in the last slot of a new
        // list.
        QuoteData merge = mergeData(last, data, timerAxis);
        if (merge != null){
            QuoteData newQuote = merge.copy();
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            updateList.set(updateList.size() - 1, newQuote);
            return updateList;
        }
        // A point whose minute differs from the last item's is appended to the passed list itself,
        // so the caller's list grows and is also returned. Otherwise the point goes through
        // fixAvgData on a copy.
        if (Math.abs(data.tradeDate.getMinuteOfHour() - last.tradeDate.getMinuteOfHour()) > 0) {
            quoteDatas.add(data);
            return quoteDatas;
        } else {
            //同一分钟内
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            QuoteData fixAvgData = fixAvgData(last, data);
            updateList.set(updateList.size() - 1, fixAvgData);
            return updateList;
        }
    }

    /**
     * 把date合并到lastdata
     * 如果lastData 是收盘时间点，data 不早于收盘时间，那么把data合并成一个数据
     * @param lastData 当前列表最后一条数据
     * @param data 从服务器拉取的数据或者是fd刷新的最新数据
     * @param timerAxis
     * @return lastData有变化就要刷新
     */
    private static QuoteData mergeData(QuoteData lastData, QuoteData data, TimerAxis timerAxis) {
        // A missing argument or time makes the merge decline with null, which callers take as the
        // signal to handle the point normally.
        if (timerAxis == null || data == null || lastData == null || lastData.tradeDate == null || data.tradeDate == null){
            return null;
        }
        // Both conditions must hold: the new point is not before the axis end time, and the last
        // item sits exactly on that end time. An example is a close-time item followed by a later
        // post-close snapshot.
        if (data.tradeDate.isBefore(timerAxis.getEndTime())) {
            return null;
        }
        if (!lastData.tradeDate.isEqual(timerAxis.getEndTime())){
            return null;
        }

        // Only close, high and low of lastData are touched, and the object is changed in place
        // rather than copied.
        lastData.close = data.close;
        if(lastData.high > data.high) {
            lastData.high = data.high;
        }
        if(lastData.low < data.low) {
            lastData.low = data.low;
        }

        return lastData;
    }


    /**
     * Follows the same flow as fixHsAvgDatas, except that the five-day series uses five-minute
     * spacing, so the append tests look for gaps of more than five minutes.
     */
    public static List<QuoteData> fixHsAvg5Datas(List<QuoteData> quoteDatas, @Nullable QuoteData data, TimerAxis timerAxis){
        if (data == null) {
            return quoteDatas;
        }

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            List<QuoteData> underFillList = new ArrayList<>();
            underFillList.add(data);
            return underFillList;
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);

        QuoteData merge = mergeData(last, data, timerAxis);
        if (merge != null){
            QuoteData newQuote = merge.copy();
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            updateList.set(updateList.size() - 1, newQuote);
            return updateList;
        }

        int newDataMinute = data.tradeDate.getMinuteOfHour();
        int lastDataMinute = last.tradeDate.getMinuteOfHour();
        //第一次五日均线返回的数据，可能最后两条距离超过5分钟，后面需要保持分时间隔
        if (quoteDatas.size() > 2 && Math.abs(lastDataMinute -  quoteDatas.get(quoteDatas.size() - 2).tradeDate.getMinuteOfHour()) > 5) {
            quoteDatas.add(data);
            return quoteDatas;
        } else if (Math.abs(newDataMinute - lastDataMinute) > 5) {
            //5日均线分时间隔是5分钟
            quoteDatas.add(data);
            return quoteDatas;
        } else {
            // A gap of five minutes or less updates the last item. With the last item at 10:10, a
            // point at 10:14 is merged, while a point at 10:16 is appended.
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            QuoteData fixAvgData = fixAvgData(last, data);
            updateList.set(updateList.size() - 1, fixAvgData);
            return updateList;
        }
    }

    /**
     * 同一分钟，只做对应字段替换返回
     *
     * @param last
     * @param data
     * @return
     */
    public static QuoteData fixAvgData(QuoteData last, QuoteData data) {
        // Works on a copy of last, so the list item itself stays unchanged. close and avg come
        // straight from data, and high and low can only widen.
        QuoteData quoteData = last.copy();
        quoteData.close = data.close;
        quoteData.avg = data.avg;
        if(quoteData.high < data.high) {
            quoteData.high = data.high;
        }
        if(quoteData.low > data.low) {
            quoteData.low = data.low;
        }
        // The bar volume is the rise in the running total since last, and this step is skipped
        // when either total is zero. For example, a last total of 5000 and a data total of 5300
        // give 300. The copy keeps last's totalVolume, so later merges into the same bar keep
        // measuring from that base.
        if(data.totalVolume != 0 && quoteData.totalVolume != 0) {
            quoteData.volume = data.totalVolume - quoteData.totalVolume;
        }
        quoteData.tradeDate = data.tradeDate;
        // A smaller new total would make the volume negative, so it is clamped to 0.
        if(quoteData.volume < 0) {
            quoteData.volume = 0;
        }
        return quoteData;
    }

    /**
     * 美股 数据结构化,数据判定
     *
     * @param quoteDatas
     * @param data
     * @return 最新的data
     */
    public static List<QuoteData> fixDayDatas(List<QuoteData> quoteDatas, @Nullable QuoteData data) {
        // A point without a positive open and close is dropped, and the list comes back unchanged.
        if (data == null || data.open <= 0 || data.close <= 0)
            return quoteDatas;

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            List<QuoteData> underFillList = new ArrayList<>();
            QuoteData expect = data.copy();
            // The first candle's volume is the snapshot's whole running total.
            expect.volume = expect.totalVolume;
            underFillList.add(expect);
            return underFillList;
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);

        // Dates are compared by calendar date only. The same date updates the last candle, a later
        // date appends a new one, and an earlier date falls through and returns the list
        // unchanged.
        if (DateTimeComparator.getDateOnlyInstance().compare(last.tradeDate, data.tradeDate) == 0) {
            //同一天，直接刷新last的值
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            QuoteData fixAvgData = fixDayData(last, data);
            updateList.set(updateList.size() - 1, fixAvgData);
            return updateList;
        } else if (DateTimeComparator.getDateOnlyInstance().compare(data.tradeDate, last.tradeDate) > 0) {
            //新的一天
            List<QuoteData> underFillList = new ArrayList<>(quoteDatas);
            QuoteData expect = data.copy();
            // The cumulative total resets each day, so a new day's volume is the snapshot's total
            // as-is.
            expect.volume = expect.totalVolume;
            expect.preClose = last.close;
            // Zero fields are filled from what the snapshot has. open is taken from close, and
            // high and low are taken from each other, or both from close when both are zero, so
            // the new candle has no zero price.
            if (FloatUtil.isZero(expect.open)) {
                expect.open = expect.close;
            }
            if (FloatUtil.isZero(expect.high)) {
                if (FloatUtil.isZero(expect.low)) {
                    expect.high = expect.close;
                    expect.low = expect.close;
                } else {
                    expect.high = expect.low;
                }
            } else {
                if (FloatUtil.isZero(expect.low)) {
                    expect.low = expect.high;
                }
            }
            underFillList.add(expect);
            return underFillList;
        }
        return quoteDatas;
    }

    /**
     * 当last 与data 是同一天时，合并出新的数据
     *
     * @param last
     * @param data
     * @return 刷新用的
     */
    public static QuoteData fixDayData(QuoteData last, QuoteData data) {
        QuoteData quoteData = last.copy();
        // close and low are only taken when positive, so a partial snapshot cannot pull the candle
        // to zero. high is taken whenever it is larger.
        if (FloatUtil.isAboveZero(data.close)) {
            //收盘价有数据再覆盖，避免收盘价为0导致图表闪动
            quoteData.close = data.close;
        }
        quoteData.avg = data.avg;
        if (quoteData.high < data.high) {
            quoteData.high = data.high;
        }
        if (quoteData.low > data.low) {
            if (FloatUtil.isAboveZero(data.low))
                quoteData.low = data.low;
        }
        if (FloatUtil.isZero(quoteData.open)) {
            quoteData.open = quoteData.close;
        }
        // There is no zero check here, unlike fixAvgData, so a snapshot whose totalVolume is 0
        // gives a negative difference that the next step clamps to 0. For example, a last total of
        // 8000 and a data total of 8600 give a volume of 600.
        quoteData.volume = data.totalVolume - quoteData.totalVolume;

        if (quoteData.volume < 0) {
            quoteData.volume = 0;
        }
        return quoteData;
    }


    /**
     * 美股 数据结构化,数据判定
     *
     * @param
     * @return 最新的data
     */
    public static List<QuoteData> fixWeekData(List<QuoteData> quoteDatas, @Nullable QuoteData data) {
        // Uses the same input rules and first-item handling as fixDayDatas.
        if (data == null || data.open <= 0 || data.close <= 0)
            return quoteDatas;

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            List<QuoteData> underFillList = new ArrayList<>();
            QuoteData expect = data.copy();
            expect.volume = expect.totalVolume;
            underFillList.add(expect);
            return underFillList;
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);

        DateTime time = data.tradeDate;
        // The span runs from the Monday to the Sunday of the last candle's own week. A point
        // inside it updates the last candle, a point after Sunday opens a new candle, and a point
        // before Monday leaves the list as it is.
        DateTime weekstart = last.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY);
        DateTime weekEnd = last.tradeDate.withDayOfWeek(DateTimeConstants.SUNDAY);

        //todo 判断不完美
        if (DateTimeComparator.getDateOnlyInstance().compare(time, weekstart) >= 0
                && DateTimeComparator.getDateOnlyInstance().compare(time, weekEnd) <= 0) { //在一周内，但是不是新的一周
            //同一周，直接刷新last的值
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            QuoteData fixAvgData = fixWeekDate(last, data);
            updateList.set(updateList.size() - 1, fixAvgData);
            return updateList;
        } else if (DateTimeComparator.getDateOnlyInstance().compare(time, weekEnd) > 0) { //新的一周
            List<QuoteData> underFillList = new ArrayList<>(quoteDatas);
            QuoteData expect = data.copy();
            expect.volume = expect.totalVolume;
            expect.preClose = last.close;
            underFillList.add(expect);
            return underFillList;
        }
        return quoteDatas;
    }

    /**
     * 当last 与data 是同一周时，合并出新的数据
     *
     * @param last
     * @param data
     * @return 刷新用的
     */
    public static QuoteData fixWeekDate(QuoteData last, QuoteData data) {
        // Only close, high, low and tradeDate change, while volume, totalVolume and avg keep
        // last's values.
        QuoteData quoteData = last.copy();
        quoteData.close = data.close;
        if (quoteData.high < data.high) {
            quoteData.high = data.high;
        }
        if (quoteData.low > data.low) {
            quoteData.low = data.low;
        }
        quoteData.tradeDate = data.tradeDate;
        return quoteData;
    }


    /**
     * 美股 数据结构化,数据判定
     *
     * @param
     * @return 最新的data
     */
    public static List<QuoteData> fixMonthData(List<QuoteData> quoteDatas, @Nullable QuoteData data) {
        if (data == null || data.open <= 0 || data.close <= 0)
            return quoteDatas;

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            List<QuoteData> underFillList = new ArrayList<>();
            QuoteData expect = data.copy();
            expect.volume = expect.totalVolume;
            underFillList.add(expect);
            return underFillList;
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);

        DateTime time = data.tradeDate;
        // The span runs from the first to the last day of the last candle's month. A point inside
        // it updates the last candle, a point after the last day appends a new one with preClose
        // from the last close, and an earlier point returns the list unchanged.
        DateTime monthStart = last.tradeDate.dayOfMonth().withMinimumValue();
        DateTime monthEnd = last.tradeDate.dayOfMonth().withMaximumValue();

        //todo 判断不完美
        if (DateTimeComparator.getDateOnlyInstance().compare(time, monthStart) >= 0
                && DateTimeComparator.getDateOnlyInstance().compare(time, monthEnd) <= 0) { //在一个月内，但是不是新的一月
            //同一月，直接刷新last的值
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            QuoteData fixAvgData = fixMonthDate(last, data);
            updateList.set(updateList.size() - 1, fixAvgData);
            return updateList;
        } else if (DateTimeComparator.getDateOnlyInstance().compare(time, monthEnd) > 0) { //新的一月
            List<QuoteData> underFillList = new ArrayList<>(quoteDatas);
            QuoteData expect = data.copy();
            expect.volume = expect.totalVolume;
            expect.preClose = last.close;
            underFillList.add(expect);
            return underFillList;
        }
        return quoteDatas;
    }

    /**
     * 当last 与data 是同一月时，合并出新的数据
     *
     * @param last
     * @param data
     * @return 刷新用的
     */
    public static QuoteData fixMonthDate(QuoteData last, QuoteData data) {
        QuoteData quoteData = last.copy();
        quoteData.close = data.close;
        if (quoteData.high < data.high) {
            quoteData.high = data.high;
        }
        if (quoteData.low > data.low) {
            quoteData.low = data.low;
        }
        // Here the change in the cumulative total is added to volume, only when both values are
        // non-zero.
        if (data.totalVolume != 0 && quoteData.volume != 0) {
            // For example, a volume of 1000 with totalVolume 1000 and a new total of 1200 gives a
            // volume of 1200 and a totalVolume of 1200, so the next snapshot measures from 1200.
            quoteData.volume = data.totalVolume - quoteData.totalVolume + quoteData.volume;
            quoteData.totalVolume = data.totalVolume;
            if (quoteData.volume < 0) {
                quoteData.volume = 0;
            }
        }
        quoteData.tradeDate = data.tradeDate;
        return quoteData;
    }


    /**
     * Needs a non-null timerAxis. When a new bar is considered, that axis must also hold at least
     * one rest time.
     */
    public static List<QuoteData> fixAMinuteData(List<QuoteData> quoteDatas, @Nullable QuoteData data, LineType type, TimerAxis timerAxis) {
        if (data == null)
            return quoteDatas;

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            List<QuoteData> underFillList = new ArrayList<>();
            QuoteData expect = data.copy();
            expect.volume = expect.totalVolume;
            underFillList.add(expect);
            return underFillList;
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);

        // A point after the axis end time is ignored, and the list comes back unchanged.
        if (data.tradeDate.isBefore(timerAxis.getEndTime()) || data.tradeDate.isEqual(timerAxis.getEndTime())) { //新的数据顺延
            int curPos = data.tradeDate.getMinuteOfDay();
            int lastPos = last.tradeDate.getMinuteOfDay();

            // startPos plus the step gives back lastPos, so the window covers the step minutes
            // that end at the last bar. With a step of 5 and the last bar at 10:05, points from
            // 10:01 to 10:05 update the last bar, and a point at 10:06 or later starts a new one.
            int startPos = lastPos - type.minutesOfAdjacentData;
            int endPos = startPos + type.minutesOfAdjacentData;

            if (curPos > startPos && curPos <= endPos) {
                List<QuoteData> updateList = new ArrayList<>(quoteDatas);
                QuoteData data2 = fixMinuteData(last, data);
                updateList.set(updateList.size() - 1, data2);
                return updateList;
            } else if (last.tradeDate.getDayOfMonth() != data.tradeDate.getDayOfMonth() || curPos > endPos) { //新的一天或下一个周期
                // Only the first rest period is checked, and its ends are exclusive, so a point
                // landing exactly on its start or end is still appended.
                TimerAxis.RestTime restTime = timerAxis.getRestTimeList().get(0);
                if (data.tradeDate.isAfter(restTime.getStartTime()) && data.tradeDate.isBefore(restTime.getEndTime())) {
                    //午休时间内不追加
                    return quoteDatas;
                }
                List<QuoteData> underFillList = new ArrayList<>(quoteDatas);
                QuoteData expect = data.copy();
                // The new bar starts as a copy of last with data's close, so its open comes from
                // last and its high and low widen to include the new close. Its time and volume
                // are then reset below.
                QuoteData data2 = fixMinuteData(last, expect);
                if (last.tradeDate.getDayOfMonth() != data.tradeDate.getDayOfMonth()) { //新的一天
                    //分时每次前面都会有数据,理论上第一个数据收盘前和close相冲突,以美股分时为例
                    // 16:00:00	2554.31	-1501589
                    // 20:00:00	2554.33	1463908	16:00获取到的是盘前的最新快照数据
                    // 20:01:00	2554.74	872255
                    data2.tradeDate = timerAxis.getOpenTime().plusMinutes(type.minutesOfAdjacentData);
                    //如果是新的一天,volume一定要新的
                    data2.volume = expect.totalVolume;
                } else {
                    // Within the same day, the bar time steps one period past last instead of
                    // using the snapshot time. Its volume is the rise in the running total, so
                    // totals of 7000 and 7400 give 400.
                    data2.tradeDate = last.tradeDate.plusMinutes(type.minutesOfAdjacentData);
                    data2.volume = expect.totalVolume - last.totalVolume;
                }
                if(data2.volume < 0) {
                    data2.volume = 0;
                }
                data2.preClose = last.close;
                underFillList.add(data2);
                return underFillList;
            }
            return quoteDatas;
        }

        return quoteDatas;
    }

    /**
     * Only ever updates the last bar and never appends one.
     */
    public static List<QuoteData> fixMinuteData(List<QuoteData> quoteDatas, @Nullable QuoteData data, LineType type) {
        if (data == null || data.open <= 0 || data.close <= 0)
            return quoteDatas;

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            List<QuoteData> underFillList = new ArrayList<>();
            QuoteData expect = data.copy();
            expect.volume = expect.totalVolume;
            underFillList.add(expect);
            return underFillList;
        }

        QuoteData last = quoteDatas.get(quoteDatas.size() - 1);

        // A point later in the day than the last bar is ignored, so only points at or before the
        // last bar's time of day reach the window test.
        if (DateTimeComparator.getTimeOnlyInstance().compare(data.tradeDate, last.tradeDate) > 0) {
            return quoteDatas;
        }

        int curPos = data.tradeDate.getMinuteOfDay();
        int lastPos = last.tradeDate.getMinuteOfDay();

        int startPos = lastPos - type.minutesOfAdjacentData;
        int endPos = startPos + type.minutesOfAdjacentData;

        // Uses the same window as fixAMinuteData. With a step of 1 and the last bar at 14:30, only
        // a 14:30 point replaces the last bar, and every other case returns the list unchanged.
        if (curPos > startPos && curPos <= endPos) {
            List<QuoteData> updateList = new ArrayList<>(quoteDatas);
            QuoteData data2 = fixMinuteData(last, data);
            updateList.set(updateList.size() - 1, data2);
            return updateList;
        } else if (curPos > endPos) { //超出当前周期,不处理
            return quoteDatas;
        }

        return quoteDatas;
    }

    public static QuoteData fixMinuteData(QuoteData last, QuoteData data) {
        // Only close and tradeDate come from data. high and low widen to cover the new close,
        // while open and volume stay as they were in last.
        QuoteData quoteData = last.copy();
        quoteData.close = data.close;
        //todo high low的更新最好是交易所的模式他们自己会更新
        if (quoteData.close > quoteData.high) {
            quoteData.high = quoteData.close;
        }
        if (quoteData.close < quoteData.low) {
            quoteData.low = quoteData.close;
        }
        quoteData.tradeDate = data.tradeDate;
        return quoteData;
    }

    /**
     * 由分钟计算出来的成交量做出修改，通过快照计算一次成交量
     */
    public static void fixMinData(List<QuoteData> result, List<QuoteData> minDatas) {
        // Works in place on the first item of result and returns nothing.
        if (minDatas == null || minDatas.isEmpty()) {
            return;
        }
        if (result == null || result.isEmpty()) {
            return;
        }
        QuoteData closeData = result.get(0);
        // The lookup time is the first item's time with the seconds cleared, so a close item at
        // 16:00:27 searches with 16:00:00.
        QuoteData data = ChartUtil.getFirstQuoteDataLtTime(minDatas, closeData.tradeDate.withSecondOfMinute(0));
        if (data != null) {
            Log.i("HKUSDataUtil", "fixMinData--" + closeData.tradeDate.toString("HH:mm:ss") + " totalVolume: " +closeData.totalVolume  + ", " + data.tradeDate.toString("HH:mm:ss") + " totalVolume: " + data.totalVolume );
            // The volume becomes the rise in running total since the snapshot ChartUtil found. For
            // example, 10000 minus 9400 gives 600.
            closeData.volume = closeData.totalVolume - data.totalVolume;
        }
    }

    /**
     * Splices a fresh batch onto older data by cutting the old series at the start of the period
     * that holds the first new item.
     */
    public static List<QuoteData> mergeData(LineType type, List<QuoteData> oldDatas, List<QuoteData> newDatas) {
        if (oldDatas == null) {
            return newDatas;
        }
        if (newDatas == null || newDatas.isEmpty()) {
            return oldDatas;
        }
        List<QuoteData> result = new ArrayList<>();
        QuoteData firstData = newDatas.get(0);
        DateTime time;
        // The cut time is midnight for days, Monday at midnight for weeks, the first of the month
        // at midnight for months, and the whole minute for every other type.
        if (type == LineType.k1d) {
            //天的话要减去时分秒,才好精确到那天的数据
            time = firstData.tradeDate.withTimeAtStartOfDay();
        } else if (type == LineType.k1w) { //减去时分秒,减到周一的00:00
            time = firstData.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        } else if (type == LineType.k1M) { //减去时分秒,减到月一号00:00
            time = firstData.tradeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        } else { //不同的周期减去分钟和秒就不会有同一个数据
            time = firstData.tradeDate.withSecondOfMinute(0).withMillisOfSecond(0);
        }
        //往回找
        int sameOrLessIndex = -1;
        // Scans backwards for the newest old item that is strictly before the cut time, and the
        // new batch replaces every old item at or after it. For a daily batch whose first item is
        // at 14:30 on some date, every old item on that date is dropped.
        for (int i = oldDatas.size() - 1; i >= 0; i--) {
            QuoteData data = oldDatas.get(i);
            if (data.tradeDate.isBefore(time)) {
                sameOrLessIndex = i;
                break;
            }
        }
        //合并后的第一个数据,取前一条的收盘价作为昨收
        if (sameOrLessIndex != -1) {
            newDatas.get(0).preClose = oldDatas.get(sameOrLessIndex + 1 - 1).close;
            if (type == LineType.avg) {
                newDatas.get(0).volume = newDatas.get(0).totalVolume - oldDatas.get(sameOrLessIndex + 1 - 1).totalVolume;
            }
        }
        // When no old item is before the cut, the index stays at -1, the sublist is empty, and the
        // result holds only the new batch.
        result.addAll(oldDatas.subList(0, sameOrLessIndex + 1));
        result.addAll(newDatas);
        return result;
    }
}
