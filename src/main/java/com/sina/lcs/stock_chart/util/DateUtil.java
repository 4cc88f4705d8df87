/*
 * Parses and formats Joda DateTime values and derives trading-session times from a category
 * string. The four parse methods fix the formatter's zone to Asia/Shanghai, while the formatters
 * and the now-based helpers use the DateTime's own zone or the device default. Category strings
 * are read as semicolon-separated "start-end" sections whose numbers are minutes of the day, split
 * into hour and minute by dividing by 60.
 */
package com.sina.lcs.stock_chart.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtil {
    /**
     * Locale for the Calendars used by simpleFormat and getDatePlusDayOfWeek.
     */
    private static Locale locale = Locale.CHINA;
    public static final SimpleDateFormat M_D = new SimpleDateFormat("MM月dd日");
    public static DateTime parse_yyyy_MM_dd(String pattern) {
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
        format = format.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        // Text that does not match the pattern makes DateTime.parse throw
        // IllegalArgumentException; the result carries the Asia/Shanghai zone.
        return DateTime.parse(pattern, format);
    }

    public static DateTime parse_yyyy_MM_dd_HHmmss(String pattern) {
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        format = format.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(pattern, format);
    }

    public static DateTime parse_yyyyddMM_hhmmss(String pattern) {
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyyMMdd HH:mm:ss");
        format = format.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(pattern, format);
    }

    public static DateTime parse_yyyyddMM(String pattern) {
        // The pattern parsed here is "yyyyMMdd".
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyyMMdd");
        format = format.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(pattern, format);
    }

    public static DateTime getTradeStartTimeFromBondCategory(String category) {
        // Reads only the first section's start: for "570-690;780-900", 570 gives 9:30 today in the
        // default zone.
        String[] sections = category.split(";");
        String countStr = sections[0].split("-")[0];
        int minutes = Integer.parseInt(countStr);
        int hour = minutes / 60;
        minutes = minutes % 60;
        DateTime extractionDate = DateTime.now();
        DateTime tradeStartExtractionDateTime = extractionDate.withTimeAtStartOfDay().withHourOfDay(hour).withMinuteOfHour(minutes);
        return tradeStartExtractionDateTime;
    }

    public static DateTime getTradeEndTimeFromBondCategory(String category) {
        String[] sections = category.split(";");
        // Reads only the last section's end and places it on the next day: 900 gives 15:00
        // tomorrow.
        String countStr = sections[sections.length - 1].split("-")[1];
        int minutes = Integer.parseInt(countStr);
        int hour = minutes / 60;
        minutes = minutes % 60;
        DateTime extractionDate = DateTime.now().plusDays(1);
        DateTime tradeStartExtractionDateTime = extractionDate.withTimeAtStartOfDay().withHourOfDay(hour).withMinuteOfHour(minutes);
        return tradeStartExtractionDateTime;
    }

    public static int getPointsOfOneTradeDayFrom(String category) {
        // Sums end minus start over every section: "570-690;780-900" gives 120 + 120 = 240
        // minutes.
        int points = 0;
        String[] sections = category.split(";");
        for (int i = 0; i < sections.length; ++i) {
            String[] hours = sections[i].split("-");
            points += Integer.parseInt(hours[1]) - Integer.parseInt(hours[0]);
        }
        return points;
    }

    public static String format_yyyyMMddHHmmss(DateTime dateTime) {
        if (null == dateTime) {
            return null;
        }
        return dateTime.toString("yyyyMMddHHmmss");
    }

    public static String format_yyyy_MM_dd(DateTime dateTime) {
        if (null == dateTime) {
            return null;
        }
        return dateTime.toString("yyyy-MM-dd HH:mm");
    }

    public static String format_hh_mm(DateTime dateTime) {
        // No null check here; the long overload reads the millis in the default zone.
        return dateTime.toString("HH:mm");
    }

    public static String format_hh_mm(long timeStampMillis) {
        DateTime dateTime = new DateTime(timeStampMillis);
        return format_hh_mm(dateTime);
    }

    public static String format_yyyy_MM_dd() {
        String dateStr = "";
        // Today's date in the default zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = dateFormat.format(new Date());
        return dateStr;
    }

    /**
     * 返回date是否与basetime 是同一天
     */
    public static boolean isSameDay(DateTime date, DateTime baseTime) {
        // Each DateTime reports its fields in its own zone, so two values in different zones are
        // compared by their local dates.
        if (date.getYear() != baseTime.getYear()) {
            return false;
        }
        if (date.getMonthOfYear() != baseTime.getMonthOfYear()) {
            return false;
        }
        if (date.getDayOfMonth() != baseTime.getDayOfMonth()) {
            return false;
        }

        return true;
    }

    public static String simpleFormat(String timestamp) {
        DateTime dateTime = DateUtil.parse_yyyy_MM_dd_HHmmss(timestamp);
        Calendar calendar = Calendar.getInstance(locale);
        int year = calendar.get(Calendar.YEAR);
        // The current year comes from a Calendar in the default zone; a timestamp in that year
        // drops the year ("M月d日"), while others keep it.
        if (year == dateTime.get(DateTimeFieldType.year())) {
            return dateTime.toString("M月d日");
        } else {
            return dateTime.toString("y年M月d日");
        }
    }

    public static int getDayOfMonth(DateTime dateTime) {

        // A null argument yields today's day of month.
        return (dateTime == null ? new DateTime() : dateTime).get(DateTimeFieldType.dayOfMonth());
    }

    public static int getHourOfDay(DateTime dateTime) {
        // Returns the hour of the given time in GMT+8, or of the current time when it is null.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        if (dateTime != null) cal.setTimeInMillis(dateTime.getMillis());
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static String getDatePlusDayOfWeek() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String dateStr = simpleDateFormat.format(new Date());
        Calendar cal = Calendar.getInstance(locale);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes weekDays, which starts
        // with Sunday; the date and the weekday both come from the current time.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; //指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return dateStr + " " + weekDays[w];
    }

}
