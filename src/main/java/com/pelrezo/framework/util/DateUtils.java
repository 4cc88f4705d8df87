/*
 * Parses server time texts with strToDate, which tries the full date-time pattern first and then a
 * bare date, and feeds the resulting Date to small formatters and to relative-time labels used by
 * lists and messages. Each formatter builds a fresh SimpleDateFormat through format, with the
 * China locale and the device's default time zone. The relative labels compare against a now
 * value, which is the device clock unless one is given, and count calendar days through
 * startOfDay. Only the zone helpers at the end fix a time zone.
 */
package com.pelrezo.framework.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting helpers. The servers send times as "yyyy-MM-dd HH:mm:ss" (Beijing time); the
 * String forms below read that text, and an unreadable text is given back as it is.
 */
public class DateUtils {
    public static final SimpleDateFormat Y_M_D_H_M_S = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat Y_M_D = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat Y_M_D_ALPHA = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat M_D_H_M = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat M_D_H_M_C = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat H_M = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat H_M_S = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * Span sizes in milliseconds for the relative labels: MINUTE is 60000, HOUR 3600000 and DAY
     * 86400000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar counts Sunday as 1 through
     * Saturday as 7.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * A new formatter is made on each call and uses the device's default time zone; formatInZone
     * handles fixed zones.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The server time text as a Date, or null when it can't be read (a date alone is read too).
     */
    public static Date strToDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            // Parsing is lenient and stops after a valid prefix, so text after the seconds is
            // ignored and out-of-range fields roll over (month 13 becomes January of the next
            // year). A text holding only a date fails here and falls through to the date-only
            // pattern.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * The server time text in milliseconds, 0 when it can't be read.
     */
    public static long DateToMillis(String time) {
        Date date = strToDate(time);
        return date == null ? 0 : date.getTime();
    }

    public static long format2Long(String time) {
        return DateToMillis(time);
    }

    public static String format2Y_M_D_H_M_S(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(millis));
    }

    public static String format2Y_M_D_H_M_S(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String format2Y_M_D_H_M(long millis) {
        return format("yyyy-MM-dd HH:mm", new Date(millis));
    }

    public static String format2Y_M_D_H_M(String time) {
        Date date = strToDate(time);
        return date == null ? time : format("yyyy-MM-dd HH:mm", date);
    }

    public static String format2Y_M_D(String time) {
        Date date = strToDate(time);
        return date == null ? time : format("yyyy-MM-dd", date);
    }

    public static String format2Y_M_D(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * "HH:mm" of millis; 0 stands for now.
     */
    public static String format2H_M(long millis) {
        return format("HH:mm", new Date(millis == 0 ? System.currentTimeMillis() : millis));
    }

    public static String format2H_M(String time) {
        Date date = strToDate(time);
        return date == null ? time : format("HH:mm", date);
    }

    public static String format2H_M(Date date) {
        // Unlike the String forms, a null Date gives an empty text.
        return date == null ? "" : format("HH:mm", date);
    }

    public static String format2H_M_S(long millis) {
        return format("HH:mm:ss", new Date(millis));
    }

    public static String format2M_D_H_M_C(String time) {
        Date date = strToDate(time);
        return date == null ? time : format("MM月dd日 HH:mm", date);
    }

    public static String format2M_D_H_M_C(Date date) {
        return date == null ? "" : format("MM月dd日 HH:mm", date);
    }

    public static String format2M_D_H_M_S_En(String time) {
        Date date = strToDate(time);
        return date == null ? time : format("MM-dd HH:mm:ss", date);
    }

    /**
     * "MM月dd日" of the server time text.
     */
    public static String monthAndDay(String time) {
        Date date = strToDate(time);
        return date == null ? time : format("MM月dd日", date);
    }

    /**
     * Day of the week of the server time text, e.g. "星期一".
     */
    public static String dayOfWeek(String time) {
        Date date = strToDate(time);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For example, a Monday has DAY_OF_WEEK 2, which gives index 1, the second entry.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy年MM月dd日 星期X" of date.
     */
    public static String getYearMonthDayWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return format("yyyy年MM月dd日", date) + " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whole calendar days from start to end (server time texts); 0 when either can't be read.
     * Declared to throw ParseException as its caller expects from a date parse.
     */
    public static int daysBetween(String start, String end) throws ParseException {
        Date from = strToDate(start);
        Date to = strToDate(end);
        if (from == null || to == null) {
            return 0;
        }
        // Both ends are moved to midnight first, so 23:59 on one day to 00:01 on the next counts
        // as 1 day; a start after the end gives a negative count.
        return (int) ((startOfDay(to) - startOfDay(from)) / DAY);
    }

    /**
     * Midnight at the start of the date's day, in the device's time zone, given in milliseconds.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * -1, 0 or 1 as first is before, at or after second; type 0 compares to the second, any other
     * type by calendar day.
     */
    public static int compareTime(Date first, Date second, int type) {
        // Type 0 drops the milliseconds, so two times within the same second are equal; any other
        // type moves both to midnight, so two times on the same day compare as 0.
        long a = type == 0 ? first.getTime() / 1000 : startOfDay(first);
        long b = type == 0 ? second.getTime() / 1000 : startOfDay(second);
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * compareTime of two server time texts, to the second; a text that can't be read counts as
     * the earliest time.
     */
    public static int compareTime(String first, String second) {
        long a = DateToMillis(first) / 1000;
        long b = DateToMillis(second) / 1000;
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * How long ago the server time text was: "刚刚", "N分钟前", "N小时前", "昨天 HH:mm",
     * "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String formatOtherTime(String time) {
        return formatOtherTime(time, System.currentTimeMillis());
    }

    /**
     * now is a parameter so that newformatOtherTime can reuse these rules against a server time.
     */
    private static String formatOtherTime(String time, long now) {
        Date date = strToDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // diff is negative for a time later than now; such a time skips the first three labels and
        // falls through to the day and year checks.
        long diff = now - date.getTime();
        long today = startOfDay(new Date(now));
        // For example, 30 seconds ago gives 刚刚, and 5 minutes 40 seconds ago gives 5分钟前 because
        // the minutes are truncated.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Reached only for times an hour or more ago that are still after today's midnight: 3
        // hours 50 minutes ago gives 3小时前.
        if (date.getTime() >= today && diff >= 0) {
            return diff / HOUR + "小时前";
        }
        // Covers any time in the 24 hours before today's midnight, that is, yesterday's calendar
        // day.
        if (date.getTime() >= today - DAY && date.getTime() < today) {
            return "昨天 " + format("HH:mm", date);
        }
        // Years are compared as text in the default zone, so an earlier time in the current year,
        // or a future time, gets the month-day form.
        if (format("yyyy", date).equals(format("yyyy", new Date(now)))) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * Like formatOtherTime, but today's times show as "今天 HH:mm".
     */
    public static String newformatOtherTime(String time) {
        return newformatOtherTime(time, System.currentTimeMillis());
    }

    /**
     * newformatOtherTime against the time text now (e.g. the server's time) instead of the
     * device clock; a now text that can't be read means the device clock.
     */
    public static String newformatOtherTime(String time, String now) {
        Date nowDate = strToDate(now);
        return newformatOtherTime(time, nowDate == null ? System.currentTimeMillis() : nowDate.getTime());
    }

    private static String newformatOtherTime(String time, long now) {
        Date date = strToDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = now - date.getTime();
        // A time an hour or more ago but after today's midnight becomes 今天 HH:mm; anything under
        // an hour, like every other case, goes on to formatOtherTime for 刚刚 or N分钟前.
        if (diff >= HOUR && date.getTime() >= startOfDay(new Date(now))) {
            return "今天 " + format("HH:mm", date);
        }
        // formatOtherTime parses time again, and its same-day hour label is never reached from
        // here because that case is caught above.
        return formatOtherTime(time, now);
    }

    public static String formatMsgTime(Context context, String time) {
        return formatOtherTime(time);
    }

    public static String format2DynamicTime(String time) {
        return formatOtherTime(time);
    }

    /**
     * Update time of a course: "今天", "昨天", "N天前" within a week, else "yyyy-MM-dd".
     */
    public static String CourseformatTime(String time) {
        Date date = strToDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Counts calendar days between today's midnight and the time's midnight: 23:00 last night
        // gives 1, and a future day gives a negative number, which counts as 今天.
        int days = (int) ((startOfDay(new Date()) - startOfDay(date)) / DAY);
        if (days <= 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        // Days 2 through 6 give N天前, such as 3天前; a week or more shows the date.
        if (days < 7) {
            return days + "天前";
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * Time span of a live notice: "MM月dd日 HH:mm-HH:mm" on one day, else both ends in full.
     */
    public static String getLiveNoticeTimeFormat(String start, String end) {
        Date from = strToDate(start);
        Date to = strToDate(end);
        if (from == null || to == null) {
            // When either end can't be read, the raw texts are joined with a hyphen, and a null
            // end counts as empty.
            return (start == null ? "" : start) + "-" + (end == null ? "" : end);
        }
        // Whether both ends fall on one day is checked by comparing their midnights, so 09:00 to
        // 11:30 on the same day gives MM月dd日 09:00-11:30.
        if (startOfDay(from) == startOfDay(to)) {
            return format("MM月dd日 HH:mm", from) + "-" + format("HH:mm", to);
        }
        return format("MM月dd日 HH:mm", from) + "-" + format("MM月dd日 HH:mm", to);
    }

    /**
     * Formats HH:mm in the named zone, whatever the device zone is; TimeZone.getTimeZone falls
     * back to GMT for an ID it doesn't know.
     */
    private static String formatInZone(long millis, String zone) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date(millis));
    }

    public static String formatBeijingTime(long millis) {
        return formatInZone(millis, "Asia/Shanghai");
    }

    public static String formatLondonTime(long millis) {
        return formatInZone(millis, "Europe/London");
    }

    public static String formatNewYorkTime(long millis) {
        return formatInZone(millis, "America/New_York");
    }
}
