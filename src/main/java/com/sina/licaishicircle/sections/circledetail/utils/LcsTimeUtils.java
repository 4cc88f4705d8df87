/*
 * Time helpers built on a fixed UTC+8 clock, plus a per-instance timer for reading time. The
 * static methods check the current time against a seconds-since-midnight threshold, a month-day
 * string or another timestamp. convert2Seconds produces the threshold that isExceeded expects.
 * startVisiting must run before getVisitLongTime or getVisitStringTime, which both measure from
 * that call.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * 记录活跃时间
 * 1. 记录 打开文章时间
 * 2. 把UTC时间转换为北京时间
 */
public class LcsTimeUtils {

    public static final int TIME_ZONE = 28800;//东八区时间差(时区偏移数)，秒为单位
    public static final int ONE_DAY_OF_SECONDS = 24 * 60 * 60;//一天秒数 24时 * 60分/时 * 60秒/分
    public static final int ONE_DAY_OF_MILLIS_SECONDS = ONE_DAY_OF_SECONDS * 1000;//一天毫秒数

    /**
     * 是否超出，Control_time到0点的秒数
     **/
    public static boolean isExceeded(int CONTROL_TIME) {
        //已秒为单位的UTC和北京时间
        long UTC_S_TIME = System.currentTimeMillis() / 1000;
        // Example: at 02:00 UTC it is 10:00 in Beijing, so current_time becomes 36000. A threshold
        // of 34200 (09:30) then gives true.
        long BJ_S_TIME = UTC_S_TIME + TIME_ZONE;
        //距当天凌晨的秒数
        int current_time = (int) (BJ_S_TIME % ONE_DAY_OF_SECONDS);
        //判断是否超过标准值
        return current_time > CONTROL_TIME;
    }

    // 用两位数字存储小时和分钟，转为秒，如 03:05 --> 3 * 60 * 60 + 5 * 60;
    public static int convert2Seconds(String time) {
        int result = -1;
        if (TextUtils.isEmpty(time)) return result;

        // From here, a part that fails to parse is skipped. "abc" gives 0, and "03:xx" gives 10800
        // because the hour is added before the minute fails. A seconds field, as in "03:05:30", is
        // ignored.
        result = 0;
        String[] arry = time.split(":");
        try {
            if (arry.length > 0) result += Integer.parseInt(arry[0]) * 60 * 60;
            if (arry.length > 1) result += Integer.parseInt(arry[1]) * 60;
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 比较是否同一天
     * @param
     *        time --> MM-dd
     *         08-09;
     */
    public static boolean sameDate(String str_time) {
        boolean result = false;
        String[] arr = str_time.split("-");
        if (arr.length < 2) return false;//说明字符串不合法
        try {
            //取月份
            int month = Integer.parseInt(arr[0]);
            //取日期
            int day = Integer.parseInt(arr[1]);
            //取当前时间的月份和日期并比较
            Calendar cd = Calendar.getInstance();
            // Calendar months start at 0, hence the +1. Unlike the other methods, this uses the
            // device's default time zone. The year is ignored, so "08-09" matches 9 August of any
            // year.
            int curMonth = cd.get(Calendar.MONTH) + 1;
            int curDay = cd.get(Calendar.DATE);

            if (month == curMonth && day == curDay) result = true;
        } catch (NumberFormatException e) {
        }
        return result;
    }


    /**
     * 是否同一天
     **/
    public static boolean innerDay(long time) {
        // Days are counted from Beijing midnight, as in isExceeded.
        int day1 = (int) ((time + TIME_ZONE * 1000L) / ONE_DAY_OF_MILLIS_SECONDS);
        int day2 = (int) ((System.currentTimeMillis() + TIME_ZONE * 1000L) / ONE_DAY_OF_MILLIS_SECONDS);
        return day1 == day2;
    }


    /**
     * 记录用户阅读开始访问时间
     **/
    public void startVisiting() {
        this.visitTime = System.currentTimeMillis();
    }

    /**
     * Set by startVisiting. The duration getters subtract it from the current time and divide by
     * 1000, which drops partial seconds: 2999 ms reads as 2.
     */
    private long visitTime = 0;

    /**
     * 返回阅读时长，秒为单位
     */
    public long getVisitLongTime() {
        return (System.currentTimeMillis() - visitTime) / 1000;
    }
    public String getVisitStringTime() {
        return Long.toString((System.currentTimeMillis() - visitTime) / 1000);
    }
}
