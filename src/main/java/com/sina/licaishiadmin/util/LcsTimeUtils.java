/*
 * Converts clock times and timestamps into day-relative values in a fixed UTC+8 zone and compares
 * them with the current time. The static helpers serve callers directly, while one instance
 * measures elapsed visit time from startVisiting to the getVisit methods.
 */
package com.sina.licaishiadmin.util;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * @ClassName: LcsTimeUtils
 * @Description: 时间 转换工具
 */

public class LcsTimeUtils {
    public static final int ONE_DAY_OF_SECONDS = 24 * 60 * 60;
    public static final int TIME_ZONE = 8 * 60 * 60;
    public static final int ONE_DAY_OF_MILLIS_SECONDS = 24 * 60 * 60 * 1000;
    private long visitTime = 0;

    /**
     * 根据北京时间，判断时分值是否早于当前时间
     *
     * @param timesOfSeconds 当天的秒数
     */
    public static boolean isExceeded(int timesOfSeconds) {
        long currentSeconds = System.currentTimeMillis() / 1000;
        currentSeconds += TIME_ZONE;
        // Seconds since midnight at UTC+8: adding 8 hours before the modulo turns epoch seconds
        // into a local time of day. For example, 01:30 UTC gives 5400 + 28800 = 34200, which is
        // 09:30 and matches convert2Seconds("09:30").
        currentSeconds = currentSeconds % ONE_DAY_OF_SECONDS;
        return currentSeconds > timesOfSeconds;
    }

    /**
     * convert time to seconds. return -1 if time is null or empty.
     *
     * @param time "HH:mm"
     */
    public static int convert2Seconds(String time) {
        // Returns -1 for null or empty input; "09:30" becomes 9*3600 + 30*60 = 34200. Because the
        // exception is swallowed, a bad hour leaves 0 and a bad minute keeps the hours already
        // added. Parts after the second are ignored.
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] nums = time.split(":");
        int times = 0;
        try {
            if (nums.length > 0) {
                times += Integer.parseInt(nums[0]) * 60 * 60;
            }
            if (nums.length > 1) {
                times += Integer.parseInt(nums[1]) * 60;
            }
        } catch (NumberFormatException e) {
        }
        return times;
    }

    /**
     * whether the parameter date is equal current date.
     * format of date is "mm-dd"
     *
     * @param date    the date to check
     * @return false if not the same, otherwise true
     */
    public static boolean sameDate(String date) {
        String[] dayMon = date.split("-");
        if (dayMon.length < 2) {
            return false;
        }
        boolean r = false;
        try {
            int month = Integer.parseInt(dayMon[0]);
            int day = Integer.parseInt(dayMon[1]);
            Calendar c = Calendar.getInstance();
            // Calendar months are zero-based, hence the +1 to match the month in the string. This
            // compares in the default zone of the device, not the fixed UTC+8 offset of the other
            // helpers.
            int curMon = c.get(Calendar.MONTH) + 1;
            int curDay = c.get(Calendar.DAY_OF_MONTH);
            if (month == curMon && day == curDay) {
                r = true;
            }
        } catch (NumberFormatException e) {
        }

        return r;
    }

    /**
     * 判断给定的毫秒时间戳与当前时间是否在同一天
     *
     * @param duration 毫秒时间戳
     */
    public static boolean innerDay(long duration) {
        // Day index since the epoch after shifting by 8 hours, so two timestamps match only if
        // they share a UTC+8 calendar date.
        int determine = (int) ((duration + TIME_ZONE * 1000L) / ONE_DAY_OF_MILLIS_SECONDS);
        long currentTime = System.currentTimeMillis();
        if (determine == (int) ((currentTime + TIME_ZONE * 1000L) / ONE_DAY_OF_MILLIS_SECONDS)) {
            return true;
        }
        return false;
    }

    /**
     * 开始访问
     */
    public void startVisiting() {
        visitTime = System.currentTimeMillis();
    }

    /**
     * 获取访问时间（秒）
     */
    public long getVisitLongTime() {
        // Call startVisiting first; while visitTime is still 0 the result is whole seconds since
        // the epoch. The division truncates, so 1999 ms gives 1.
        return (System.currentTimeMillis() - visitTime) / 1000;
    }

    /**
     * 获取访问的时间
     *
     * @return 访问时间（秒）
     */
    public String getVisitStringTime() {
        return Long.toString((System.currentTimeMillis() - visitTime) / 1000);
    }

}
