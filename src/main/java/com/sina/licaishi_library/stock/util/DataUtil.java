/*
 * Static helpers for stock data: they roll K-line items up into weekly or monthly bars, turn date
 * strings into display text, format a ratio as a percentage, parse numbers with a zero fallback,
 * and compare a masked card number against a full one. getWeekList and getMonthList share one
 * merge scheme, then fill each bar's close_yesterday in a second pass. formatLiveTime and
 * formatDataYMD use the shared static formatters, while formatMsgTime builds its own per call.
 */
package com.sina.licaishi_library.stock.util;

import android.text.TextUtils;

import com.sina.licaishi_library.stock.model.KLineItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataUtil {

    /**
     * Shared formatter behind the one-argument getWeekList and getMonthList overloads, matching
     * text like 2015-03-02T18:01:01.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static SimpleDateFormat sourceDataFromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateFormat_US = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy.MM.dd");//日期格式
    public static SimpleDateFormat dateFormatMMDD_HHMM = new SimpleDateFormat("MM月dd日 HH:mm");//日期格式


    public static List<KLineItem> getWeekList(List<KLineItem> originList)
            throws ParseException {

        return getWeekList(originList, dateFormat);
    }

    public static List<KLineItem> getMonthList(List<KLineItem> originList)
            throws ParseException {

        return getMonthList(originList, dateFormat);
    }

    /**
     * Merges consecutive items whose getWeek value matches into one bar, so the input is expected
     * in date order. A bar keeps the first item's open and takes the last item's close and date,
     * the highest high, the lowest low and the summed volume. A null or empty list, or a null
     * dateFormat, yields an empty list.
     */
    public static List<KLineItem> getWeekList(List<KLineItem> originList,
                                              SimpleDateFormat dateFormat) throws ParseException {
        // 3 * 52 is only a capacity hint; the list grows past it as needed.
        List<KLineItem> list = new ArrayList<KLineItem>(3 * 52);
        if (dateFormat == null || originList == null || originList.size() <= 0) {
            return list;
        }

        // Starting at -1 makes the first item open a bar as long as its week value is not -1.
        int preWeek = -1;

        Calendar calendar = Calendar.getInstance();
        int size = originList.size();
        KLineItem currentItem = null;
        KLineItem item = null;
        int week;
        for (int i = 0; i < size; ++i) {
            item = originList.get(i);
            week = item.getWeek(calendar);
            if (preWeek != week) {
                currentItem = new KLineItem();
                currentItem.date = item.date;
                currentItem.open = item.open;
                currentItem.high = item.high;
                currentItem.low = item.low;
                currentItem.close = item.close;
                currentItem.volume = item.volume;
                list.add(currentItem);

                preWeek = week;
            } else {
                // Same week: a bar from Monday (open 10, high 12, low 9, close 11, volume 100)
                // merged with Tuesday (high 14, low 10, close 13, volume 50) becomes open 10, high
                // 14, low 9, close 13, volume 150, dated Tuesday.
                currentItem.date = item.date;
                currentItem.close = item.close;
                if (item.high > currentItem.high) {
                    currentItem.high = item.high;
                }
                if (item.low < currentItem.low) {
                    currentItem.low = item.low;
                }
                currentItem.volume += item.volume;
            }
        }

        size = list.size();
        if (size > 0) {
            // The first bar has no earlier bar, so its own open serves as the previous close.
            list.get(0).close_yesterday = list.get(0).open;
        }
        for (int i = 1; i < size; ++i) {
            // Each later bar takes the close of the bar before it: a week closing at 13 gives the
            // next week a close_yesterday of 13.
            list.get(i).close_yesterday = list.get(i - 1).close;
        }
        return list;
    }

    /**
     * Same merge and close_yesterday pass as getWeekList, grouping by item.getMonth() with no
     * Calendar argument; only a change between adjacent items starts a new bar.
     */
    public static List<KLineItem> getMonthList(List<KLineItem> originList,
                                               SimpleDateFormat dateFormat) throws ParseException {
        List<KLineItem> list = new ArrayList<KLineItem>(36);
        if (dateFormat == null || originList == null || originList.size() <= 0) {
            return list;
        }

        int preMonth = -1;

        int size = originList.size();
        KLineItem currentItem = null;
        KLineItem item = null;
        int month;
        for (int i = 0; i < size; ++i) {
            item = originList.get(i);
            month = item.getMonth();
            if (preMonth != month) {
                currentItem = new KLineItem();
                currentItem.date = item.date;
                currentItem.open = item.open;
                currentItem.high = item.high;
                currentItem.low = item.low;
                currentItem.close = item.close;
                currentItem.volume = item.volume;
                list.add(currentItem);

                preMonth = month;
            } else {
                currentItem.date = item.date;
                currentItem.close = item.close;
                if (item.high > currentItem.high) {
                    currentItem.high = item.high;
                }
                if (item.low < currentItem.low) {
                    currentItem.low = item.low;
                }
                currentItem.volume += item.volume;
            }
        }

        size = list.size();
        if (size > 0) {
            list.get(0).close_yesterday = list.get(0).open;
        }
        for (int i = 1; i < size; ++i) {
            list.get(i).close_yesterday = list.get(i - 1).close;
        }
        return list;
    }

    public static float EPSILON = 0.0000001f; // float精度误差

    /**
     * Only 8-character strings are changed: inserting at 6 before 4 keeps index 4 valid, so
     * 20150302 becomes 201503/02 and then 2015/03/02. Null and other lengths come back unchanged.
     */
    public static String getDisplayDate(String date) {
        String data = date;
        if (date != null && date.length() == 8) {
            StringBuffer buffer = new StringBuffer(date);
            buffer.insert(6, '/');
            buffer.insert(4, '/');
            data = buffer.toString();
        }
        return data;
    }

    /**
     * 格式化直播时间
     *
     * @param rawData
     * @return
     */
    public static String formatLiveTime(String rawData) {
        // Stays -- for null, empty or unparseable input.
        String timeString = "--";
        Date date = null;
        if (!TextUtils.isEmpty(rawData)) {
            try {
                try {
                    // A full date-time like 2015-03-02 18:01:01 parses here; a date-only
                    // 2015-03-02 fails and falls to the next pattern, so it prints as 03月02日
                    // 00:00.
                    date = sourceDataFromat.parse(rawData);
                } catch (ParseException e) {
                    date = dateFormat_US.parse(rawData);
                }
                timeString = dateFormatMMDD_HHMM.format(date);
            } catch (Exception e) {

            }
        }
        return timeString;
    }

    /**
     * 钱袋消息日期显示格式化处理
     *
     * @param date 原始时间（eg：2015-03-02 18:01:01）
     * @return
     */
    public static String formatMsgTime(String date) {
        // Picks a relative label by comparing the message time with now, field by field: the same
        // minute gives 刚刚, the same hour gives minutes elapsed, the same day gives HH:mm, and so
        // on outward. Null input or a ParseException falls through to 未知时间.
        try {
            if (date != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date d1 = sdf.parse(date);
                Date date_server = new Date();
                Calendar calendar = Calendar.getInstance();
                Calendar calendar_server = Calendar.getInstance();
                calendar.setTime(d1);
                calendar_server.setTime(date_server);
                if (calendar.get(calendar.YEAR) == calendar_server
                        .get(calendar_server.YEAR)) {// 如果是同一年，月-日 小时:分钟
                    if (calendar.get(calendar.DAY_OF_YEAR) == calendar_server
                            .get(calendar_server.DAY_OF_YEAR)) {// 如果是同一天
                        if (calendar.get(calendar.HOUR_OF_DAY) == calendar_server
                                .get(calendar_server.HOUR_OF_DAY)) {
                            if (calendar.get(calendar.MINUTE) == calendar_server
                                    .get(calendar_server.MINUTE)) {
                                return "刚刚";
                            } else {
                                // With now at 18:05 and a message at 18:01 the result is 4分钟之前; a
                                // negative gap, meaning a time later in the hour than now, is
                                // shown as 刚刚.
                                int informationTime = calendar_server.get(calendar_server.MINUTE)
                                        - calendar.get(calendar.MINUTE);
                                if (informationTime < 0) {
                                    return "刚刚";
                                }
                                String timeString = String.valueOf(informationTime);
                                timeString = timeString + "分钟之前";
                                return timeString;
                            }
                        } else {
                            sdf = new SimpleDateFormat("HH:mm");
                            return sdf.format(d1);
                        }
                    } else {
                        // Only a day-of-year difference of exactly 1 within the same year counts
                        // as yesterday; a 31 December message seen on 1 January fails the year
                        // check and prints as yyyy-MM-dd.
                        if (calendar_server.get(calendar_server.DAY_OF_YEAR)
                                - calendar.get(calendar.DAY_OF_YEAR) == 1) {
                            sdf = new SimpleDateFormat("HH:mm");
                            return "昨天" + sdf.format(d1);
                        } else {
                            sdf = new SimpleDateFormat("MM-dd HH:mm");
                            return sdf.format(d1);
                        }
                    }
                } else {// 不是同一年，以 年-月-日 形式显示
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    return sdf.format(d1);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "未知时间";
    }

    public static String formatStock(float price) {
        String text = "--";

        try {
            // Treats price as a ratio: 0.0123f becomes 1.23%. String.format uses the default
            // locale, so the decimal separator follows it.
            text = (String.format("%.2f", price * 100)) + "%";
        } catch (Exception e) {

        }

        return text;
    }

    //将yyyy-MM-dd 格式化为 yyyy.MM.dd
    public static String formatDataYMD(String date) {
        // Returned as an empty string when parsing fails, including for null input.
        String timeString = "";
        Date d = null;
        try {
            d = dateFormat_US.parse(date);
            timeString = dateFormater.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeString;
    }


    /**
     * Any failure, including null or text like abc, returns 0, so a real 0 cannot be told apart
     * from bad input.
     */
    public static double string2double(String source) {
        double result = 0;
        try {
            result = Double.valueOf(source).doubleValue();
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * Same zero fallback; a decimal such as 3.5 fails Integer.valueOf and also yields 0.
     */
    public static int string2int(String source) {
        int result = 0;
        try {
            result = Integer.valueOf(source).intValue();
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * 校验置钱卡和真实银行卡是否匹配
     *
     * @param cardNoReal
     * @param cardNo
     * @return boolean
     */
    public static boolean checkBankCardIsEqual(String cardNoReal, String cardNo) {

        if (TextUtils.isEmpty(cardNoReal) || TextUtils.isEmpty(cardNo)) {// 银行卡号
            return false;
        }

        final char fuhao = '*';
        final int cardReallength = cardNoReal.length(); // 真实的银行卡号的长度
        final int cardLength = cardNo.length(); // 模拟的银行卡号的长度
        if (cardReallength != cardLength) {
            return false;
        }
        // Positions where either string holds * are skipped, so 6222****1234 matches 622212341234
        // but not 622212349999; the lengths are already known to be equal here.
        for (int i = 0; i < cardReallength; i++) {
            char x = cardNoReal.charAt(i);
            char y = cardNo.charAt(i);
            if (x == fuhao || y == fuhao) {
                continue;
            } else {
                if (x != y) {
                    return false;
                }
            }
        }
        return true;
    }


}
