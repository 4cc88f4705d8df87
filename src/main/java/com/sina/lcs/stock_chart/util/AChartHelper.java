/*
 * Cleans and fills intraday quote lists for charting. Rows with missing times or times off the
 * trading grid are dropped, the rest are sorted by updateTime, and gaps are filled so each grid
 * minute, or each five minutes for the five-day view, has a row. Most methods take the sessions as
 * a string "start-end;start-end" of epoch seconds and expand it into a grid: the first session's
 * start, then for every session each step after its start up to its end. Quote times are matched
 * against that grid after getSeconds cuts them to the minute. All changes are made in place on the
 * AQuoteDataList passed in, and the fill methods filter and sort it themselves before filling.
 */
package com.sina.lcs.stock_chart.util;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AChartHelper {

    /**
     * now is in epoch seconds. It is moved back one second and cut to the minute, so 10:00:00
     * becomes 9:59:00 while 10:00:30 becomes 10:00:00, and that minute is returned if it is on the
     * grid. Otherwise the search starts at the last session end, or at now's minute if that is
     * earlier. It steps back a minute at a time and returns the first grid minute it meets, or
     * null once it gets down to the first start. Empty intervals give null.
     */
    public static DateTime getLastTradeTime(long now, String timeIntervals) {
        if (TextUtils.isEmpty(timeIntervals))
            return null;
        DateTime nowTime = new DateTime(now * 1000);
        nowTime = nowTime.minusSeconds(1).withSecondOfMinute(0);
        long tradeMills = nowTime.getMillis();

        long seconds = tradeMills / 1000;
        String str_intervals[] = timeIntervals.split(";");
        List<Long> tradeTimes = new ArrayList<>();
        long startFirst = 0, startEnd = 0;
        for (int i = 0; i < str_intervals.length; i++) {
            String intervalsTime = str_intervals[i];
            String start_endsTime[] = intervalsTime.split("-");
            long start = Long.valueOf(start_endsTime[0].trim()); //第一个时间
            long end = Long.valueOf(start_endsTime[1].trim()); //最后一个时间
            if (i == 0) {
                tradeTimes.add(0, start);
                startFirst = start;
            }
            if (i == str_intervals.length - 1) {
                startEnd = end;
            }
            while (start < end) {
                start += 60;
                tradeTimes.add(start);
            }
        }
        boolean tradeTrue = tradeTimes.contains(seconds);
        if (tradeTrue) {
            return nowTime;
        } else {
            // Clamping to now keeps a time later than now from being returned when now falls in a
            // break or after the close. With sessions 9:30-11:30 and 13:00-15:00 and now at 12:10,
            // the search starts at 12:10 and steps back to 11:30.
            if (startEnd > seconds) {
                startEnd = seconds;
            }
            while (startEnd > startFirst) {
                tradeTrue = tradeTimes.contains(startEnd);
                if (tradeTrue) {
                    DateTime lastTime = new DateTime(startEnd * 1000);
                    return lastTime;
                }
                startEnd -= 60;
            }
            return null;
        }
    }

    /**
     * Uses the same one-second-back, cut-to-minute step as getLastTradeTime, but starts from a
     * DateTime. The minute is returned only if it lies on the grid; otherwise the result is null,
     * with no search backwards.
     */
    public static DateTime checkTradeTime(DateTime now, String timeIntervals) {
        if (TextUtils.isEmpty(timeIntervals))
            return null;
        now = now.minusSeconds(1).withSecondOfMinute(0);
        long tradeMills = now.getMillis();

        long seconds = tradeMills / 1000;
        String str_intervals[] = timeIntervals.split(";");
        List<Long> tradeTimes = new ArrayList<>();

        for (int i = 0; i < str_intervals.length; i++) {
            String intervalsTime = str_intervals[i];
            String start_endsTime[] = intervalsTime.split("-");
            long start = Long.valueOf(start_endsTime[0].trim()); //第一个时间
            long end = Long.valueOf(start_endsTime[1].trim()); //最后一个时间
            if (i == 0) {
                tradeTimes.add(0, start);
            }
            while (start < end) {
                start += 60;
                tradeTimes.add(start);
            }
        }
        boolean tradeTrue = tradeTimes.contains(seconds);
        if (tradeTrue) {
            return now;
        } else {
            return null;
        }
    }

    //排序
    public static void sort(AQuoteDataList ds) {
        if (!listNotEmpty(ds)) {
            return;
        }
        // AUpdateTimeSort reads updateTime from every row, so rows with a null updateTime must be
        // removed before this is called. Collections.sort is stable, so rows with equal times keep
        // their order.
        Collections.sort(ds.data, new AUpdateTimeSort());
    }


    //判空
    public static boolean listNotEmpty(AQuoteDataList ds) {
        return !(ds == null || ds.data == null || ds.data.isEmpty());
    }

    //判空
    public static boolean listEmpty(AQuoteDataList ds) {
        return ds == null || ds.data == null || ds.data.isEmpty();
    }


    //过滤时间为空的数据，价格为0的数据h,l,o填补成c
    public static void filterNullTimeData(AQuoteDataList ds) {
        if (listEmpty(ds)) {
            return;
        }
        // Rows are collected here and removed after the loop, because removing from ds.data during
        // the for-each would throw ConcurrentModificationException.
        List<AQuoteData> markErrPrice = new ArrayList<>();
        for (AQuoteData data : ds.data) {
            if (data.tradeDate == null || data.updateTime == null) {
                markErrPrice.add(data);
            } else if (data.high <= 0.001 || data.open <= 0.001 || data.low <= 0.001 || data.close <= 0.001) { //把高开低为0的填成收盘价
                data.high = data.close;
                data.open = data.close;
                data.low = data.close;
            }
        }
        if (!markErrPrice.isEmpty()) {
            ds.data.removeAll(markErrPrice);
        }
    }

    //过滤时间为空的数据
    public static void filterNullTimeData(QueryType type, AQuoteDataList ds, boolean isCurrent) {
        if (listEmpty(ds)) {
            return;
        }
        List<AQuoteData> markErrPrice = new ArrayList<>();
        for (AQuoteData data : ds.data) {
            // When isCurrent is set, every row is flagged, including the rows removed below.
            if (isCurrent) {
                data.IsCurrent = 1;
            }
            if (data.tradeDate == null || data.updateTime == null) {
                markErrPrice.add(data);
            }
        }
        if (!markErrPrice.isEmpty()) {
            ds.data.removeAll(markErrPrice);
        }
    }

    //过滤不在交易时间内的时间点
    public static void filterErrorTimeData(AQuoteDataList ds, String timeIntervals) {
        if (listEmpty(ds) || TextUtils.isEmpty(timeIntervals)) {
            return;
        }
        // Builds the same one-minute grid as the other methods, from epoch-second sessions.
        String str_intervals[] = timeIntervals.split(";");
        List<Long> tradeTimes = new ArrayList<>();

        for (int i = 0; i < str_intervals.length; i++) {
            String intervalsTime = str_intervals[i];
            String start_endsTime[] = intervalsTime.split("-");
            long start = Long.valueOf(start_endsTime[0].trim()); //第一个时间
            long end = Long.valueOf(start_endsTime[1].trim()); //最后一个时间
            if (i == 0) {
                tradeTimes.add(0, start);
            }
            while (start < end) {
                start += 60;
                tradeTimes.add(start);
            }
        }
        List<AQuoteData> markErrPrice = new ArrayList<>();
        for (AQuoteData data : ds.data) {
            // Each row is compared by its updateTime cut to the minute. A null updateTime maps to
            // 0 in getSeconds and is matched like any other value.
            long time = getSeconds(data.updateTime);
            // contains is true when the minute is not on the grid, so these are the rows that get
            // removed.
            boolean contains = !tradeTimes.contains(time);
            if (contains) {
                markErrPrice.add(data);
            }
        }
        if (!markErrPrice.isEmpty()) {
            ds.data.removeAll(markErrPrice);
        }

    }


    //过滤重复数据
    public static void filterRepeatData(AQuoteDataList ds, LineType type) {
        if (listEmpty(ds)) {
            return;
        }
        List<AQuoteData> markErrPrice = new ArrayList<>();
        Map<String, String> record = new HashMap<>();
        for (AQuoteData data : ds.data) {
            // Lines for which LineType.isRZY holds compare by day, and all others by minute. A row
            // is marked when its formatted string equals the value held in record. updateTime must
            // be non-null here.
            String format = LineType.isRZY(type) ? "yyyyMMdd" : "yyyyMMddHHmm";
            String d = data.updateTime.toString(format);
            if (record.containsValue(d)) {
                markErrPrice.add(data);
                continue;
            }
            record.put("", d);
        }
        if (!markErrPrice.isEmpty()) {
            ds.data.removeAll(markErrPrice);
        }
    }

    /**
     * Fills on the minute grid. Before the first row it pads with info.preclose, and it fills the
     * gaps between rows, but it adds nothing after the last row because fillEnd is false.
     */
    public static void fillAvgNormal(AQuoteDataList ds, LineType type, String tradeTimes) {
        fillAvgData(ds, type, tradeTimes, true, true, false);
    }

    //五档分时:由于一档分时的补数据参照的是昨收，所以五档分时的补数据也分别参照每天的收盘价, 0~4-v1-v5是前5天的数据
    public static void fillAvg5DNormal(String tag, AQuoteDataList ds, String todayTimeIntervals, String timeIntervals, String tradeDateIntervalLists[]) {
        // Rows are split into v0 to v4 by matching tradeDate against the five dates, and rows that
        // match none of them are not carried into the result. Every tradeDate must be non-null.
        AQuoteDataList v0 = ds.copyInfo();
        AQuoteDataList v1 = ds.copyInfo();
        AQuoteDataList v2 = ds.copyInfo();
        AQuoteDataList v3 = ds.copyInfo();
        AQuoteDataList v4 = ds.copyInfo();
        for (AQuoteData data : ds.data) {
            String date = data.tradeDate.toString("yyyyMMdd");
            if (date.equals(tradeDateIntervalLists[0])) {
                v0.data.add(data);
            } else if (date.equals(tradeDateIntervalLists[1])) {
                v1.data.add(data);
            } else if (date.equals(tradeDateIntervalLists[2])) {
                v2.data.add(data);
            } else if (date.equals(tradeDateIntervalLists[3])) {
                v3.data.add(data);
            } else if (date.equals(tradeDateIntervalLists[4])) {
                v4.data.add(data);
            }
        }

        // Day 0's reference close is v0.info.preclose. Each later day uses the last close of the
        // nearest earlier day that had rows, falling back to that preclose. The empty flags are
        // taken before any filling, so flat-filled days never serve as a reference.
        float preclose = v0.info.preclose;
        boolean empty0 = v0.data.isEmpty();
        boolean empty1 = v1.data.isEmpty();
        boolean empty2 = v2.data.isEmpty();
        boolean empty3 = v3.data.isEmpty();
        boolean empty4 = v4.data.isEmpty();
        // Days 0 to 3 get sessions in epoch seconds, built from their own date and the
        // minute-based timeIntervals.
        String tradeDate0IntervalLists = getTradeDateInterval(tradeDateIntervalLists[0], timeIntervals);
        if (!v0.data.isEmpty()) {
            fillAvgData5(tag, v0, tradeDate0IntervalLists, preclose, true, true, true);
        } else {
            // emptyIndex ends as the count of leading empty days among days 0 to 3, because each
            // later all-empty check overwrites it. If days 0 and 1 are empty and day 2 is not, it
            // ends at 2. These days are filled flat at preclose.
            v0.info.emptyIndex = 1;
            fillAvgEmptyData5(tag, v0, tradeDate0IntervalLists, preclose);
        }
        String tradeDate1IntervalLists = getTradeDateInterval(tradeDateIntervalLists[1], timeIntervals);
        if (empty0 && empty1) {
            v0.info.emptyIndex = 2;
            fillAvgEmptyData5(tag, v1, tradeDate1IntervalLists, preclose);
        } else {
            float preclose_v1 = !empty0 ? v0.getLastData().close : preclose;
            fillAvgData5(tag, v1, tradeDate1IntervalLists, preclose_v1, true, true, true);
        }
        String tradeDate2IntervalLists = getTradeDateInterval(tradeDateIntervalLists[2], timeIntervals);
        if (empty0 && empty1 && empty2) {
            v0.info.emptyIndex = 3;
            fillAvgEmptyData5(tag, v2, tradeDate2IntervalLists, preclose);
        } else {
            float preclose_v2 = !empty1 ? v1.getLastData().close : !empty0 ? v0.getLastData().close : preclose;
            fillAvgData5(tag, v2, tradeDate2IntervalLists, preclose_v2, true, true, true);
        }
        String tradeDate3IntervalLists = getTradeDateInterval(tradeDateIntervalLists[3], timeIntervals);
        if (empty0 && empty1 && empty2 && empty3) {
            v0.info.emptyIndex = 4;
            fillAvgEmptyData5(tag, v3, tradeDate3IntervalLists, preclose);
        } else {
            float preclose_v3 = !empty2 ? v2.getLastData().close : !empty1 ? v1.getLastData().close : !empty0 ? v0.getLastData().close : preclose;
            fillAvgData5(tag, v3, tradeDate3IntervalLists, preclose_v3, true, true, true);
        }
        // Day 4 uses todayTimeIntervals as given, with fillEnd false, so it is not padded after
        // its last row. An empty day 4 is skipped entirely.
        if (!empty4) {
            float preclose_l = !empty3 ? v3.getLastData().close : !empty2 ? v2.getLastData().close : !empty1 ? v1.getLastData().close : !empty0 ? v0.getLastData().close : preclose;
            fillAvgData5(tag, v4, todayTimeIntervals, preclose_l, true, true, false);
        }

        // Days are appended to v0 in order 0 to 4, and the first row of each later day is marked
        // with crossTradeDate.
        if (!v1.data.isEmpty()) {
            v1.getFirstData().crossTradeDate = true;
            v0.data.addAll(v1.data);
        }
        if (!v2.data.isEmpty()) {
            v2.getFirstData().crossTradeDate = true;
            v0.data.addAll(v2.data);
        }
        if (!v3.data.isEmpty()) {
            v3.getFirstData().crossTradeDate = true;
            v0.data.addAll(v3.data);
        }
        AQuoteData firstData = v4.getFirstData();
        if (null != firstData) {
            firstData.crossTradeDate = true;
        }
        v0.data.addAll(v4.data);
        ds.data = v0.data;
    }

    //将时间转换成成1521072950-1521072950这样的
    public static String getTradeDateInterval(String tradeDate, String timeIntervals) {
        // tradeDate is yyyyMMdd and is parsed to midnight in the default time zone. Here each
        // session in timeIntervals is in minutes after midnight and is turned into epoch seconds,
        // so "570-690" gives midnight's seconds plus 34200, a dash, and midnight's seconds plus
        // 41400. Non-numeric parts throw NumberFormatException.
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyyMMdd");
        DateTime nowTime = DateTime.parse(tradeDate, format);
        String str_intervals[] = timeIntervals.split(";");
        StringBuffer tradeTimes = new StringBuffer();
        for (int i = 0; i < str_intervals.length; i++) {
            String intervalsTime = str_intervals[i];
            String start_endsTime[] = intervalsTime.split("-");
            int start = Integer.valueOf(start_endsTime[0].trim()); //第一个时间
            int end = Integer.valueOf(start_endsTime[1].trim()); //最后一个时间
            long startIndex = nowTime.plusMinutes(start).getMillis() / 1000;
            long endIndex = nowTime.plusMinutes(end).getMillis() / 1000;
            tradeTimes.append(startIndex);
            tradeTimes.append("-");
            tradeTimes.append(endIndex);
            if (i != str_intervals.length - 1) {
                tradeTimes.append(";");
            }
        }
        return tradeTimes.toString();
    }

    /**
     * Five-minute version of fillAvgData, with the reference close passed in. Unlike fillAvgData,
     * it also runs on an empty list. Then the first and last times both become the session end, so
     * fillFront fills every grid point before it and the equal-to-last branch adds a flat row at
     * the end.
     */
    private static void fillAvgData5(String tag, AQuoteDataList list, String timeIntervals, float preclose, boolean fillFront, boolean fillBig, boolean fillEnd) {
        if (TextUtils.isEmpty(timeIntervals)) {
            return;
        }
        String str_intervals[] = timeIntervals.split(";");
        List<Long> tradeTimes = new ArrayList<>();

        long startFirst = 0, startEnd = 0;
        for (int i = 0; i < str_intervals.length; i++) {
            String intervalsTime = str_intervals[i];
            String start_endsTime[] = intervalsTime.split("-");
            long start = Long.valueOf(start_endsTime[0].trim()); //第一个时间
            long end = Long.valueOf(start_endsTime[1].trim()); //最后一个时间
            if (i == 0) {
                tradeTimes.add(0, start);
                startFirst = start;
            }
            if (i == str_intervals.length - 1) {
                startEnd = end;
            }
            while (start < end) {
                // Steps of 300 seconds make a five-minute grid, and rows that do not land exactly
                // on a grid point are removed below.
                start += 5 * 60;
                tradeTimes.add(start);
            }
        }

        List<AQuoteData> ls = list.data;
        AQuoteData durationDataItem = null; //用于计算avg
        long durationUnit = 5 * 60;
        List<AQuoteData> markErrPrice = new ArrayList<>();
        for (AQuoteData data : ls) {
            if (data.updateTime == null) {
                markErrPrice.add(data);
                continue;
            }
            long time = getSeconds(data.updateTime);
            boolean contains = tradeTimes.contains(time);
            if (!contains) {
                markErrPrice.add(data);
            }
        }
        if (!markErrPrice.isEmpty()) {
            ls.removeAll(markErrPrice);
        }

        List<Long> durationTradeTimes = new ArrayList<>();//安durationUnit分钟间隔时间:收集集合的有时间点
        for (AQuoteData data : ls) {
            durationTradeTimes.add(getSeconds(data.updateTime));
        }

        sort(list);
        AQuoteData firstData = list.getFirstData();
        DateTime firstTime = firstData == null ? (new DateTime(startEnd * 1000)) : firstData.updateTime;
        long sFirstTime = getSeconds(firstTime);
        AQuoteData lastData = list.getLastData();
        DateTime lastTime = lastData == null ? (new DateTime(startEnd * 1000)) : lastData.updateTime;
        long sLastTime = getSeconds(lastTime);

        //插值法
        //刷新ls：要在tradeTimes的时间轴下，补全每5分钟数据
        long durationStart = startFirst;
        long durationEnd = startEnd;
        int curIndex = 0;
        List<AQuoteData> ls_t = new ArrayList<>();
        while (durationStart <= durationEnd) {
            if (tradeTimes.contains(durationStart)) {
                if (durationStart < sFirstTime && fillFront) {
                    AQuoteData aQuoteData = new AQuoteData();
                    aQuoteData.close = preclose;
                    aQuoteData.avg = aQuoteData.close;
                    aQuoteData.tradeDate = list.info.tradeDate;
                    // The new time is firstTime shifted by the gap in seconds, which puts it on
                    // durationStart's minute.
                    aQuoteData.updateTime = firstTime.plusSeconds((int) (durationStart - sFirstTime));
                    ls_t.add(aQuoteData);
                }
                // ls is sorted, with the first row at index 0. Between the first and last row, a
                // grid point that has a real row moves curIndex on to that row. A point with no
                // row gets avgCopy of ls.get(curIndex), the latest real row before it. For
                // example, rows at 9:30 and 9:45 give copies of the 9:30 row at 9:35 and 9:40.
                if (durationStart > sFirstTime && durationStart < sLastTime) {
                    if (fillBig) {
                        //连续遍历，截至到大数据块的最后一个时间
                        if (durationTradeTimes.contains(durationStart)) {
                            curIndex += 1;
                        } else {
                            durationDataItem = ls.get(curIndex);
                            ls_t.add(durationDataItem.avgCopy(firstTime.plusSeconds((int) (durationStart - sFirstTime))));
                        }
                    }
                } else if (durationStart == sLastTime) {
                    if (lastData == null) {
                        AQuoteData fillItem = new AQuoteData();
                        fillItem.close = preclose;
                        fillItem.avg = fillItem.close;
                        fillItem.tradeDate = list.info.tradeDate;
                        fillItem.updateTime = lastTime;
                        ls_t.add(fillItem);
                    }
                } else if (durationStart > sLastTime) {
                    if (fillEnd) {
                        ls_t.add(lastData.avgCopy(firstTime.plusSeconds((int) (durationStart - sFirstTime))));
                    }
                }
            }
            durationStart += durationUnit;
        }
        if (!ls_t.isEmpty()) {
            ls.addAll(ls_t);
            sort(list); //一定要按时间排序
        }
    }

    /**
     * Adds one row at preclose for every five-minute grid point, timed exactly at that point. It
     * does not look at rows already in the list, and fillAvg5DNormal calls it only for a day with
     * no rows.
     */
    private static void fillAvgEmptyData5(String tag, AQuoteDataList list, String timeIntervals, float preclose) {
        if (TextUtils.isEmpty(timeIntervals)) {
            return;
        }
        String str_intervals[] = timeIntervals.split(";");
        List<Long> tradeTimes = new ArrayList<>();
        long startFirst = 0, startEnd = 0;
        for (int i = 0; i < str_intervals.length; i++) {
            String intervalsTime = str_intervals[i];
            String start_endsTime[] = intervalsTime.split("-");
            long start = Long.valueOf(start_endsTime[0].trim()); //第一个时间
            long end = Long.valueOf(start_endsTime[1].trim()); //最后一个时间
            if (i == 0) {
                tradeTimes.add(0, start);
                startFirst = start;
            }
            if (i == str_intervals.length - 1) {
                startEnd = end;
            }
            while (start < end) {
                start += 5 * 60;
                tradeTimes.add(start);
            }
        }

        List<AQuoteData> ls = list.data;

        long durationUnit = 5 * 60;
        DateTime firstTime = new DateTime(startFirst * 1000);
        long sFirstTime = getSeconds(firstTime);

        //插值法
        //刷新ls：要在tradeTimes的时间轴下，补全每5分钟数据
        long durationStart = startFirst;
        long durationEnd = startEnd;
        List<AQuoteData> ls_t = new ArrayList<>();
        while (durationStart <= durationEnd) {
            if (tradeTimes.contains(durationStart)) {
                AQuoteData fillItem = new AQuoteData();
                fillItem.close = preclose;
                fillItem.avg = fillItem.close;
                fillItem.tradeDate = list.info.tradeDate;
                fillItem.updateTime = firstTime.plusSeconds((int) (durationStart - sFirstTime));
                ls_t.add(fillItem);
            }
            durationStart += durationUnit;
        }
        if (!ls_t.isEmpty()) {
            ls.addAll(ls_t);
            sort(list); //一定要按时间排序
        }
    }


    /**
     * The three flags choose what gets filled: before the first row with info.preclose, the gaps
     * between rows from the latest earlier row, and after the last row from copies of it. Rows
     * with a null time or a time off the grid are dropped and duplicates are filtered before the
     * fill.
     */
    private static void fillAvgData(AQuoteDataList lists, LineType type, String timeIntervals, boolean fillFront, boolean fillBig, boolean fillEnd) {
        if (listEmpty(lists) || (TextUtils.isEmpty(timeIntervals))) {
            return;
        }
        String str_intervals[] = timeIntervals.split(";");
        List<Long> tradeTimes = new ArrayList<>();

        long startFirst = 0, startEnd = 0;
        for (int i = 0; i < str_intervals.length; i++) {
            String intervalsTime = str_intervals[i];
            String start_endsTime[] = intervalsTime.split("-");
            long start = Long.valueOf(start_endsTime[0].trim()); //第一个时间
            long end = Long.valueOf(start_endsTime[1].trim()); //最后一个时间
            if (i == 0) {
                tradeTimes.add(0, start);
                startFirst = start;
            }
            if (i == str_intervals.length - 1) {
                startEnd = end;
            }
            while (start < end) {
                start += 60;
                tradeTimes.add(start);
            }
        }

        List<AQuoteData> ls = lists.data;
        AQuoteData durationDataItem = null; //用于计算avg
        long durationUnit = 60;
        List<AQuoteData> markErrPrice = new ArrayList<>();
        for (AQuoteData data : ls) {
            if (data.updateTime == null) {
                markErrPrice.add(data);
                continue;
            }
            long time = getSeconds(data.updateTime);
            boolean contains = tradeTimes.contains(time);
            if (!contains) {
                markErrPrice.add(data);
            }
        }
        if (!markErrPrice.isEmpty()) {
            ls.removeAll(markErrPrice);
            // Returning here keeps firstData.updateTime below from being read when getFirstData
            // has no row to give.
            if (ls.isEmpty())
                return;
        }

        // Duplicates are filtered before the times are collected, so durationTradeTimes and ls
        // describe the same rows.
        filterRepeatData(lists, type); //过滤重复数据

        List<Long> durationTradeTimes = new ArrayList<>();//安durationUnit分钟间隔时间:收集集合的有时间点
        for (AQuoteData data : ls) {
            durationTradeTimes.add(getSeconds(data.updateTime));
        }

        // Sorting after the times are collected is fine, because durationTradeTimes is used only
        // for membership checks.
        sort(lists);
        AQuoteData firstData = lists.getFirstData();
        DateTime firstTime = firstData.updateTime;
        long sFirstTime = getSeconds(firstTime);
        AQuoteData lastData = lists.getLastData();
        DateTime lastTime = lastData.updateTime;
        long sLastTime = getSeconds(lastTime);

        //插值法
        //刷新ls：要在tradeTimes的时间轴下，补全每分钟数据
        long durationStart = startFirst;
        long durationEnd = startEnd;
        int curIndex = 0;
        List<AQuoteData> ls_t = new ArrayList<>();
        while (durationStart <= durationEnd) {
            if (tradeTimes.contains(durationStart)) {
                if (durationStart < sFirstTime && fillFront) {
                    AQuoteData aQuoteData = new AQuoteData();
                    aQuoteData.close = lists.info.preclose;
                    aQuoteData.avg = aQuoteData.close;
                    aQuoteData.tradeDate = lists.info.tradeDate;
                    aQuoteData.updateTime = firstTime.plusSeconds((int) (durationStart - sFirstTime));
                    ls_t.add(aQuoteData);
                }
                // Same gap rule as in fillAvgData5, but per minute. With rows at 9:30 and 9:33,
                // the 9:31 and 9:32 minutes get copies of the 9:30 row, and 9:33 moves curIndex to
                // the 9:33 row.
                if (durationStart > sFirstTime && durationStart < sLastTime) {
                    if (fillBig) {
                        //连续遍历，截至到大数据块的最后一个时间
                        if (durationTradeTimes.contains(durationStart)) {
                            curIndex += 1;
                        } else {
                            durationDataItem = ls.get(curIndex);
                            ls_t.add(durationDataItem.avgCopy(firstTime.plusSeconds((int) (durationStart - sFirstTime))));
                        }
                    }
                } else if (durationStart > sLastTime) {
                    if (fillEnd) {
                        ls_t.add(lastData.avgCopy(firstTime.plusSeconds((int) (durationStart - sFirstTime))));
                    }
                }
            }
            durationStart += durationUnit;
        }
        if (!ls_t.isEmpty()) {
            ls.addAll(ls_t);
            sort(lists); //一定要按时间排序
        }
    }

    /**
     * futureData is put in front as a temporary anchor so that the gaps between it and the real
     * rows are interpolated. It is taken out again afterwards by reference, wherever it is or
     * whether it is still there. A null futureData clears the list.
     */
    public static void fillAvgFuture(AQuoteDataList lists, AQuoteData futureData, String tag, LineType type, String timeIntervals) {
        if (listEmpty(lists)
                || (TextUtils.isEmpty(timeIntervals)))
            return;
        if (futureData == null) {
            lists.data.clear();
            return;
        }
        // fillAvgData sorts the list, so futureData ends up at its time position rather than at
        // index 0. With fillFront and fillEnd off, nothing is added outside the span of the rows.
        lists.data.add(0, futureData);
        fillAvgData(lists, type, timeIntervals, false, true, false);
        lists.data.remove(futureData);
    }

    public static void fillAvg5DFuture(AQuoteDataList lists, String tag, String timeIntervals, DateTime curTime) {
    }

    /**
     * Cuts the time to the start of its minute and returns epoch seconds, and the division drops
     * the millis: 10:31:45.500 gives the seconds of 10:31:00. Null gives 0, so callers can pass a
     * missing time without checking it.
     */
    private static long getSeconds(DateTime dateTime) {
        if (dateTime == null) {
            return 0;
        }
        DateTime nowTime = dateTime.withSecondOfMinute(0);
        return nowTime.getMillis() / 1000;
    }

}
