/*
 * Models a trading session on a timeline: an open time, an end time and the breaks between them,
 * built by buildFromBondCategory from a string of minute ranges. getStartTime and fixTime align a
 * timestamp to bars of a given length in minutes, first removing break time so that bars count
 * only trading minutes. Those two methods read openTimeOfData and restTimeListOfData, which only
 * buildFromBondCategory fills, so they need an axis created by it. returnOrCreateAvg2d derives and
 * caches a two-day axis from the display fields.
 */
package com.sina.lcs.stock_chart.model;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class TimerAxis implements Serializable {

    private static final String TAG                   = "TimerAxis";
    private static final String START_TIME_OF_DAY     = "00:00:00";
    private static final String TIME_PATTERN          = "HH:mm:ss";
    private static final int    MINUTES_OF_ONE_DAY    = 1440;

    /**
     * Break running from startTime to endTime; both bounds are fixed at construction.
     */
    public static class RestTime {
        private DateTime startTime;
        private DateTime endTime;

        public RestTime(DateTime startTime, DateTime endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateTime getStartTime() {
            return startTime;
        }

        public DateTime getEndTime() {
            return endTime;
        }
    }

    /**
     * Maps known range strings to a type code; buildFromBondCategory gives any other string "100".
     * Matching is on the exact string, spacing included.
     */
    private static ImmutableMap<String, String> typeMapping =
            new ImmutableMap.Builder<String, String>()
                    .put("360-1440;0-240", "0")
                    .put("360-1440;0-360", "1")
                    .put("1260-1440;0-150;540-690;810-930", "2")
                    .put("540-1440;0-180", "3")
                    .put("1260-1440;0-150;540-690;810-900", "4")
                    .put("1200-1440;0-150;540-690;810-930", "5")
                    .put("480-1440;0-120", "6")
                    .put("360-1440;0-315", "7")
                    .put("420-1440;0-375", "8")
                    .put("420-1440;0-315", "9")
                    .put("480-1440;0-375", "10")
                    .build();


    private String timeType;
    private final DateTime openTime;
    private final DateTime endTime;
    private List<RestTime> restTimeList;
    /**
     * Set only by buildFromBondCategory, together with restTimeListOfData; the alignment methods
     * use these instead of openTime and restTimeList.
     */
    private DateTime openTimeOfData;
    private DateTime endTimeOfData;
    private List<RestTime> restTimeListOfData;
    //2天分时用
    private TimerAxis avg2d;

    /**
     * Both rest lists start empty and mutable; openTimeOfData stays null unless
     * buildFromBondCategory sets it.
     */
    public TimerAxis(DateTime openTime, DateTime endTime, String timeType) {
        this.openTime = openTime;
        this.endTime = endTime;
        restTimeList = new ArrayList<>();
        this.timeType = timeType;
        restTimeListOfData = new ArrayList<>();
    }

    /**
     * Leaves restTimeListOfData and openTimeOfData null, so getStartTime and fixTime can't be used
     * on an axis made this way.
     */
    public TimerAxis(DateTime openTime, DateTime endTime, List<RestTime> restTimeList, String timeType) {
        this.openTime = openTime;
        this.endTime = endTime;
        this.restTimeList = restTimeList;
        this.timeType = timeType;
    }

    public DateTime getOpenTime() {
        return openTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public DateTime getEndTimeOfData() {
        return endTimeOfData;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setRestTimeList(List<RestTime> restTimeList) {
        this.restTimeList = restTimeList;
    }

    public List<RestTime> getRestTimeList() {
        return restTimeList;
    }

    /**
     * 由形如 "480-1440;0-120" 的分钟区间串构建时间轴，起始为 0 的区间及之后的区间算作次日
     *
     * @param bondCategory 分钟区间串，区间之间以 ";" 分隔
     * @param shiftBack    开盘时间是否提前一天
     * @return 为空时返回 null
     */
    public static TimerAxis buildFromBondCategory(String bondCategory, boolean shiftBack) {
        String itemName = null;
        if (bondCategory == null || bondCategory.isEmpty()) {
            return null;
        }

        // Each range yields a start and an end counted from today's midnight. Once a range starts
        // at 0, that range and every later one are placed on the next day. For
        // "1260-1440;0-150;540-690;810-930" this gives 21:00 and 24:00, then next-day 00:00,
        // 02:30, 09:00, 11:30, 13:30 and 15:30. A part that isn't a number throws
        // NumberFormatException.
        String[] times = bondCategory.split(";");
        List<DateTime> dateTimeList = new ArrayList<>();
        boolean isLastDayOfPair = false;
        DateTime todayStartTime = DateTime.now().withTimeAtStartOfDay();
        for (int i = 0; i < times.length; i++) {
            String time = times[i];
            String[] startEndTime = time.split("-");

            if (Integer.valueOf(startEndTime[0]) == 0) {
                isLastDayOfPair = true;
            }
            dateTimeList.add(todayStartTime.plusMinutes(Integer.valueOf(startEndTime[0].trim()) + (isLastDayOfPair ? MINUTES_OF_ONE_DAY : 0)));
            dateTimeList.add(todayStartTime.plusMinutes(Integer.valueOf(startEndTime[1].trim()) + (isLastDayOfPair ? MINUTES_OF_ONE_DAY : 0)));
        }

        DateTime openTime = dateTimeList.get(0);
        // Only the open time moves back a day; the end time and the breaks stay where they are.
        if (shiftBack) {
            openTime = minusOneDay(openTime);
        }
        DateTime endTime = dateTimeList.get(dateTimeList.size() - 1);
        if (typeMapping.containsKey(bondCategory)) {
            itemName = typeMapping.get(bondCategory);
        } else {
            itemName = "100";
        }
        TimerAxis timerAxis = new TimerAxis(openTime, endTime, itemName);
        timerAxis.openTimeOfData = openTime;
        timerAxis.endTimeOfData = endTime;

        // Interior points other than midnight are paired into breaks. In the example above these
        // are 02:30–09:00 and 11:30–13:30, and the midnight join between the two days is dropped.
        // Each rest list gets its own RestTime objects.
        List<DateTime> extraTimeList = new ArrayList<>();
        for (int i = 1;i < dateTimeList.size() - 1;i++) {
            if (!isStartOfDay(dateTimeList.get(i))) {
                extraTimeList.add(dateTimeList.get(i));
            }
        }

        for (int i = 0;i < extraTimeList.size();i += 2) {
            timerAxis.getRestTimeList().add(new RestTime(extraTimeList.get(i), extraTimeList.get(i + 1)));
            timerAxis.restTimeListOfData.add(new RestTime(extraTimeList.get(i), extraTimeList.get(i + 1)));
        }

        return timerAxis;
    }

    public static DateTime minusOneDay(DateTime dateTime) {
        return dateTime.plusDays(-1);
    }

    /**
     * Compares the formatted time with "00:00:00", so any midnight matches whatever the date.
     */
    private static boolean isStartOfDay(DateTime dateTime) {
        return dateTime.toString(TIME_PATTERN).equals(START_TIME_OF_DAY);
    }

    /**
     * The two-day axis opens a day earlier and ends at today's end. Its breaks are yesterday's
     * breaks, then the gap from yesterday's end to today's open, then today's breaks. Only its
     * display fields are set, so its alignment fields stay null.
     */
    public TimerAxis returnOrCreateAvg2d() {
        if (avg2d == null) {
            avg2d = new TimerAxis(getOpenTime().plusDays(-1), getEndTime(), getTimeType());
            //前一天的休息时间、两天之间的间隔、当天的休息时间
            List<RestTime> list = new ArrayList<>();
            for (RestTime restTime : getRestTimeList()) {
                list.add(new RestTime(restTime.getStartTime().plusDays(-1), restTime.getEndTime().plusDays(-1)));
            }
            list.add(new RestTime(getEndTime().plusDays(-1), getOpenTime()));
            for (RestTime restTime : getRestTimeList()) {
                list.add(restTime);
            }
            avg2d.setRestTimeList(list);
        }
        return avg2d;
    }

    /**
     * 本时间所在bar的开始时间
     * 该时间坐标轴的固定方法
     *
     * @param range 跨度（分钟）
     */
    public DateTime getStartTime(DateTime dateTime, Integer range) {
        DateTime startTime = this.openTimeOfData;
        List<RestTime> rest = this.restTimeListOfData;
        // Times before the open are measured against the previous day's session.
        if (dateTime.isBefore(startTime)) {
            startTime = minusOneDay(startTime);
            rest = minusOneDay(rest);
        }
        //去掉所有中午休息的时间
        DateTime noonEndTime = dateTime;
        for (RestTime restTime : rest) {
            if (noonEndTime.isAfter(restTime.getEndTime())
                    || (noonEndTime.isAfter(restTime.getStartTime()) && noonEndTime.isBefore(restTime.getEndTime()))) {
                noonEndTime = noonEndTime.plusMinutes(-Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());
            }
        }
        //倒退应减去的分钟数
        int minusMinute = Minutes.minutesBetween(startTime, noonEndTime).getMinutes() % range;
        //本分钟开始时间
        DateTime startWithTime = dateTime.withSecondOfMinute(0).withMillisOfSecond(0).plusMinutes(-minusMinute);
        //去掉中午休息时间
        for (RestTime restTime : rest) {
            if (restTime.getStartTime().isBefore(startWithTime)
                    && !restTime.getEndTime().isBefore(startWithTime)) {
                startWithTime = startWithTime.plusMinutes(-Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());
            }
        }

        return startWithTime;
    }

    /**
     * Returns new RestTime objects; the input list is left unchanged.
     */
    private List<RestTime> minusOneDay(List<RestTime> list) {
        List<RestTime> temp = new ArrayList<>();
        for (RestTime restTime : list) {
            temp.add(new RestTime(minusOneDay(restTime.getStartTime()), minusOneDay(restTime.getEndTime())));
        }
        return temp;
    }

    /**
     * Returns the end of the interval-long bar holding time, aligned as in getStartTime. With the
     * 21:00 open, the 02:30–09:00 break and an interval of 60, time 02:10 is 310 minutes in and
     * 310 % 60 = 10. So 02:00 plus 60 gives 03:00, which lands inside the break; adding its 390
     * minutes gives 09:30.
     */
    public DateTime fixTime(long time, int interval) {
        DateTime timeDateTime = new DateTime(time).withSecondOfMinute(0).withMillisOfSecond(0);
        DateTime startTime = this.openTimeOfData;
        List<RestTime> rest = this.restTimeListOfData;
        if (timeDateTime.isBefore(startTime)) {
            startTime = minusOneDay(startTime);
            rest = minusOneDay(rest);
        }
        //去掉所有中午休息的时间
        DateTime noonEndTime = timeDateTime;
        for (RestTime restTime : rest) {
            if (noonEndTime.isAfter(restTime.getEndTime())
                    || (noonEndTime.isAfter(restTime.getStartTime()) && noonEndTime.isBefore(restTime.getEndTime()))) {
                noonEndTime = noonEndTime.plusMinutes(-Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());
            }
        }
        //倒退应减去的分钟数
        int minusMinute = Minutes.minutesBetween(startTime, noonEndTime).getMinutes() % interval;
        //对齐到周期起点后再向后推进一个周期
        DateTime startWithTime = timeDateTime.plusMinutes(-minusMinute + interval);
        //跳过中午休息时间
        for (RestTime restTime : rest) {
            if (restTime.getStartTime().isBefore(startWithTime)
                    && !restTime.getEndTime().isBefore(startWithTime)) {
                startWithTime = startWithTime.plusMinutes(Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());
            }
        }

        return startWithTime;
    }
}
