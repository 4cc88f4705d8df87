/*
 * Classifies a moment against a start–end window, with all times given as "yyyy-MM-dd HH:mm:ss"
 * strings, returning either a display label or one of the int status codes below.
 */
package com.pelrezo.framework.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTools {

    public static final int TIME_BEFORE = 0;
    public static final int TIME_ING = 1;
    public static final int TIME_AFTER = 2;
    public static final int TIME_UNKOWN = -1;

    /**
     * Empty input or a parse failure gives an empty string. The comparisons are strict, so a now
     * exactly equal to the start or the end matches no branch and falls through to "--".
     */
    public static String TimeForCourse(String nowTime, String startTime, String finishTime) {
        if (TextUtils.isEmpty(nowTime) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(finishTime)) {
            return "";
        }
        Date now = null;
        Date begin = null;
        Date end = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            now = format.parse(nowTime);
            begin = format.parse(startTime);
            end = format.parse(finishTime);
            if (now.getTime() > begin.getTime() && now.getTime() < end.getTime()) {
                return "开课中";
            } else if (now.getTime() < begin.getTime()) { //开课时间还没到
                return "预售中";
            } else if (now.getTime() > end.getTime()) {
                //上课结束时间已过
                return "已结课";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return "--";
    }


    // 0 start_time在当前时间之后 1 当前时间在start_time与end_time之间 2 end_time在当前时间之前
    public static int timeStatus(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date now = new Date(System.currentTimeMillis());
            Date end = format.parse(endTime);
            Date begin = format.parse(startTime);
            if (now.before(begin)) { //开课时间还没到
                return TIME_BEFORE;
            } else if (now.after(end)) { //课程结束时间已过
                return TIME_AFTER;
            } else {
                return TIME_ING;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same value as TIME_UNKOWN, reached only when a date fails to parse.
        return -1;
    }
}
