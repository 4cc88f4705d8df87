/*
 * Turns server timestamps in the "yyyy-MM-dd HH:mm:ss" pattern into short display labels measured
 * against the device's current clock. Each static method parses the text with its own
 * SimpleDateFormat, sets one Calendar to the parsed time and another to now, then picks a label
 * from the year, day-of-year, hour and minute differences. formatTimeline builds relative labels
 * such as "n分钟前" or "昨天 HH:mm", while formatSimpleTimeNews slices fixed positions out of the input
 * string. Neither method keeps state between calls.
 */
package com.sina.lcs.lcs_quote_service.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {

    /**
     * 时间轴正常显示
     * 服务器时间晚于本地时间，显示：yyyy-MM-dd
     * 当天：距离现在时间， 分钟：n分钟前， 小时：n小时前
     * 昨天：昨天 HH:mm
     * 今年内非当天&昨日：MM-dd HH:mm
     * 非本年：yyyy-MM-dd
     */
    public static String formatTimeline(String time) {
        String timeFormat = "yyyy-MM-dd HH:mm:ss";
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe, so a
        // shared instance could corrupt concurrent parses.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(timeFormat);

        try {
            if (!TextUtils.isEmpty(time)) {
                Calendar msgCal = Calendar.getInstance();
                Calendar currentCal = Calendar.getInstance();
                Date date = mSimpleDateFormat.parse(time);
                msgCal.setTime(date);
                currentCal.setTime(new Date());

                // This check runs after parsing, so "--" is returned only when the placeholder
                // text parses without throwing ParseException.
                if (time.equals("0000-00-00 00:00:00")) {
                    return "--";
                }
                // A timestamp later than the device clock shows only the date, so no negative
                // "minutes ago" value is ever produced.
                if (currentCal.before(msgCal)) {
                    //本地时间早于服务器时间，显示年月日
                    SimpleDateFormat switchSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    return switchSimpleDateFormat.format(date);
                } else {
                    // Only the fields inside one year are compared, so a message from the last day
                    // of the previous year lands in the full-date branch instead of "昨天".
                    if (msgCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) {
                        //同年
                        if (msgCal.get(Calendar.DAY_OF_YEAR) != currentCal.get(Calendar.DAY_OF_YEAR)) {
                            //不同天
                            if (currentCal.get(Calendar.DAY_OF_YEAR) -
                                    msgCal.get(Calendar.DAY_OF_YEAR) == 1) {
                                //昨天，显示：昨天+时分
                                SimpleDateFormat switchSimpleDateFormat = new SimpleDateFormat("HH:mm");
                                // Example: now is day 100 of the year and the message is day 99 at
                                // 21:05, so the difference is 1 and the result is "昨天 21:05".
                                return "昨天 " + switchSimpleDateFormat.format(date);
                            } else {
                                //同年，非当天，非昨天，显示日月+时间
                                SimpleDateFormat switchSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                                return switchSimpleDateFormat.format(date);
                            }
                        } else {
                            //同一天
                            if (currentCal.get(Calendar.HOUR_OF_DAY) - msgCal.get(Calendar.HOUR_OF_DAY) == 0) {
                                //同小时
                                if (currentCal.get(Calendar.MINUTE) - msgCal.get(Calendar.MINUTE) <= 0) {
                                    //同分钟，显示：1分钟前
                                    return "1分钟前";
                                }
                                //同小时，不同分钟，显示：xx分钟前
                                return (currentCal.get(Calendar.MINUTE) - msgCal.get(Calendar.MINUTE)) + "分钟前";
                            } else if (currentCal.get(Calendar.HOUR_OF_DAY) -
                                    msgCal.get(Calendar.HOUR_OF_DAY) == 1) {
                                //小时相差1，不足60分钟显示：xx分钟前，否则显示：1小时前
                                int minuteDuration = currentCal.get(Calendar.MINUTE) -
                                        msgCal.get(Calendar.MINUTE);
                                // Example: now 10:20, message 9:50 gives -30, so the else branch
                                // returns 60+20-50 = "30分钟前"; a message at 9:10 gives 10, which
                                // returns "1小时前".
                                if (minuteDuration >= 0) {
                                    return (currentCal.get(Calendar.HOUR_OF_DAY) -
                                            msgCal.get(Calendar.HOUR_OF_DAY)) + "小时前";
                                } else {
                                    return (60 + currentCal.get(Calendar.MINUTE) -
                                            msgCal.get(Calendar.MINUTE)) + "分钟前";
                                }
                            } else {
                                //小时相差1以上，显示：xx小时前
                                return (currentCal.get(Calendar.HOUR_OF_DAY) -
                                        msgCal.get(Calendar.HOUR_OF_DAY)) + "小时前";
                            }
                        }
                    } else {
                        //非同一年，显示年月日
                        SimpleDateFormat switchSimpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd");
                        // For a message from an earlier year the full date is shown.
                        return switchSimpleDateFormat.format(date);
                    }
                }
            }
        } catch (ParseException e) {
            // On a parse failure the trace is printed and execution falls through to the empty
            // result.
            e.printStackTrace();
        }

        // Reached for empty input or unparseable text.
        return "";
    }

    // 当天显示时分，今年内显示月日，其余显示年月日
    public static String formatSimpleTimeNews(String time) {
        // Unlike formatTimeline, empty input and the placeholder are handled before any parsing.
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        if (time.equals("0000-00-00 00:00:00")) {
            return "--";
        }

        String timeFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(timeFormat);

        try {
            Calendar msgCal = Calendar.getInstance();
            Calendar currentCal = Calendar.getInstance();
            msgCal.setTime(mSimpleDateFormat.parse(time));
            currentCal.setTime(new Date());
            // The branches below cut the original string by position, relying on the fixed
            // pattern: 0–10 is "yyyy-MM-dd", 5–10 is "MM-dd", and 11–16 is "HH:mm".
            if (currentCal.before(msgCal)) {
                //服务器时间比本地时间晚
                return time.substring(0, 10);
            }
            //本地时间晚于服务器时间
            if ((currentCal.get(Calendar.YEAR) - msgCal.get(Calendar.YEAR)) == 0) {
                //同一年
                if ((currentCal.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR)) == 0) {
                    //同一天
                    return time.substring(11, 16);
                } else {
                    // Any earlier day in the same year, yesterday included, shows month and day
                    // only.
                    return time.substring(5, 10);
                }
            } else {
                // A different year shows the date part of the input.
                return time.substring(0, 10);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that fails to parse yields an empty label, matching the empty-input result.
            return "";
        }
    }
}
