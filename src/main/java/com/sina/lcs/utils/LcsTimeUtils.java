/*
 * Static helpers compare the current time with clock times and dates. isExceeded and innerDay
 * shift epoch time by 28800 seconds (eight hours) to place day boundaries, while sameDate uses the
 * device's default Calendar. An instance also acts as a stopwatch: startVisiting marks a start and
 * the getters report whole seconds since then.
 */
package com.sina.lcs.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class LcsTimeUtils {
    public static final int TIME_ZONE = 28800;
    public static final int ONE_DAY_OF_SECONDS = 86400;
    public static final int ONE_DAY_OF_MILLIS_SECONDS = 86400000;

    private long visitTime = 0;

    public static boolean isExceeded(int seconds) {
        long current = System.currentTimeMillis() / 1000;
        // Seconds since midnight at the +8h offset. For example, 14:00 there gives 50400, so
        // isExceeded(49800), which is 13:50, returns true.
        long passedInDay = (current + TIME_ZONE) % ONE_DAY_OF_SECONDS;
        return passedInDay > seconds;
    }

    /**
     * 将 13:50 这种格式的时间转换为秒数
     */
    public static int convert2Seconds(String time) {
        // Returns -1 only for null or empty input. "13:50" gives 13*3600 + 50*60 = 49800, and
        // parts after the second are ignored. A non-numeric part ends parsing but keeps the sum so
        // far, so "13:xx" gives 46800.
        if (TextUtils.isEmpty(time)) return -1;
        String[] times = time.split(":");
        int duration = 0;
        try {
            if (times.length > 0) {
                duration += Integer.parseInt(times[0]) * 60 * 60;
            }
            if (times.length > 1) {
                duration += Integer.parseInt(times[1]) * 60;
            }
        } catch (NumberFormatException e) {
        }
        return duration;
    }

    /**
     * 时间是否为当天(每年)
     *
     * @param date 10-11 格式的时间
     */
    public static boolean sameDate(final String date) {
        // Expects month-day, as in "10-11"; extra parts are ignored and non-numeric parts give
        // false.
        String[] yearSplit = date.split("-");
        if (yearSplit.length < 2) return false;

        try {
            int requestMonth = Integer.parseInt(yearSplit[0]);
            int requestDay = Integer.parseInt(yearSplit[1]);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from zero, hence the +1.
            int monthNow = calendar.get(Calendar.MONTH) + 1;
            int dayNow = calendar.get(Calendar.DATE);
            return requestDay == dayNow && requestMonth == monthNow;
        } catch (NumberFormatException e) {

        }

        return false;
    }

    /**
     * 是否是本日
     *
     * @param timestamp 传入的是毫秒
     */
    public static boolean innerDay(long timestamp) {
        // Day numbers are counted from UTC+8 midnight, as in isExceeded.
        int day1 = (int) ((timestamp + TIME_ZONE * 1000L) / ONE_DAY_OF_MILLIS_SECONDS);
        int day2 = (int) ((System.currentTimeMillis() + TIME_ZONE * 1000L) / ONE_DAY_OF_MILLIS_SECONDS);

        return day1 == day2;
    }

    public void startVisiting() {
        // 开始统计访问时间
        visitTime = System.currentTimeMillis();
    }

    /**
     * If startVisiting was never called, visitTime is 0 and the result is the seconds since the
     * epoch.
     */
    public long getVisitLongTime() {
        return  (System.currentTimeMillis() - visitTime) / 1000;
    }

    public String getVisitStringTime() {
        return Long.toString((System.currentTimeMillis() - visitTime) / 1000);
    }
}
