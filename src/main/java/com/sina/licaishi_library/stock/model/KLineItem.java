/*
 * Holds one candlestick bar (date, open, high, low, close, volume, previous close). A bar is
 * filled from a binary stream, a JSON object, or a timestamp through setDate. Year, month and day
 * are parsed lazily from the `yyyy-MM-dd` date string and cached in short fields. getWeek,
 * getMonth, getYear and getRehabilitationDate all go through that cache.
 */
package com.sina.licaishi_library.stock.model;

import com.pelrezo.framework.util.DataUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection", "unused", "FieldCanBeLocal"})
public class KLineItem {
    public String date = null; // 日期
    public float open = 0.0F; // 开盘价
    public float high = 0.0F; // 最高价
    public float low = 0.0F; // 最低价
    public float close = 0.0F; // 收盘价
    public long volume = 0; // 交易量
    public float close_yesterday = 0.0F; // 昨日收盘价
    public float[] ma = null; //N日移动平均价
    public String strVolume = null;
    // 额外指标
    public boolean isFall = true;
    // Year, month and day start at -1 meaning not parsed yet; a year of 1900 or later tells
    // cacluateDate the cache is filled.
    private short year = -1;
    private short month = -1;
    private short day = -1;

    public KLineItem() {
    }

    // Reads the date as nDataLength two-byte chars, then four floats and a long, in exactly that
    // order, so the writer must use the same layout. A length of 0 or less reads nothing and
    // leaves the defaults.
    public KLineItem(DataInputStream disData, int nDataLength) throws IOException { //日期字符数
        if (nDataLength <= 0) {
            return;
        }
        StringBuffer buf = new StringBuffer(nDataLength);
        while (nDataLength > 0) {
            char c = disData.readChar();
            buf.append(c);
            nDataLength--;
        }
        date = buf.toString();
        open = disData.readFloat();
        high = disData.readFloat();
        low = disData.readFloat();
        close = disData.readFloat();
        volume = disData.readLong();
    }

    public KLineItem(JSONObject obj, float yesterdayCurrent) {
        if (obj == null) {
            return;
        }
        date = obj.optString("date");
        open = (float) obj.optDouble("open", 0);
        high = (float) obj.optDouble("high", 0);
        low = (float) obj.optDouble("low", 0);
        close = (float) obj.optDouble("close", 0);
        volume = obj.optLong("volume");
        // A previous close below EPSILON, such as 0 for the first bar, falls back to this bar's
        // open so later change calculations have a nonzero base.
        if (yesterdayCurrent < DataUtil.EPSILON) {
            close_yesterday = open;
        } else {
            close_yesterday = yesterdayCurrent;
        }
    }

    // Copies prices, volume, date and the cached date parts. ma, strVolume and isFall are not
    // copied, so the copy has null, null and true.
    @Override
    public KLineItem clone() {
        KLineItem item = new KLineItem();
        item.date = date;
        item.open = open;
        item.high = high;
        item.low = low;
        item.close = close;
        item.volume = volume;
        item.close_yesterday = close_yesterday;
        item.year = year;
        item.month = month;
        item.day = day;
        return item;
    }

    public int getWeek(Calendar calendar) {
        int week = -1;
        // Calendar months are 0-based, hence month - 1. The week number follows the passed
        // calendar's first-day-of-week settings, and -1 means the date could not be parsed.
        if (cacluateDate()) {
            calendar.set(year, month - 1, day);
            week = calendar.get(Calendar.WEEK_OF_YEAR);
        }
        return week;
    }

    // Reads fixed positions 0–4, 5–7 and 8–10, so any one-character separators work. Shorter
    // strings return false, and non-digits at those positions throw NumberFormatException.
    private Boolean cacluateDate() {
        if (year >= 1900) {
            return true;
        }
        if (date == null || date.length() < 10) {
            return false;
        }
        StringBuffer strDate = new StringBuffer(date);
        //yyyy-MM-dd
        year = Short.parseShort(strDate.substring(0, 4));
        month = Short.parseShort(strDate.substring(5, 7));
        day = Short.parseShort(strDate.substring(8, 10));
        return true;
    }

    public int getMonth() {
        if (cacluateDate()) {
            return month;
        }
        return -1;
    }

    public int getYear() {
        if (cacluateDate()) {
            return year;
        }
        return -1;
    }

    public String getRehabilitationDate() {
        String rehabilitationDate = null;
        if (cacluateDate()) {
            // Produces `_YYYY_MM_DD`, with month and day zero-padded to two digits, so month 3
            // becomes `03`.
            StringBuilder strBuffer = new StringBuilder(11);
            strBuffer.append('_');
            strBuffer.append(year);
            strBuffer.append('_');
            if (month < 10) {
                strBuffer.append('0');
            }
            strBuffer.append(month);
            strBuffer.append('_');
            if (day < 10) {
                strBuffer.append('0');
            }
            strBuffer.append(day);
            rehabilitationDate = strBuffer.toString();
        }
        return rehabilitationDate;
    }

    // Breaks the timestamp into parts in the default time zone, adding 1 to the 0-based month. It
    // fills both the cache and the `yyyy-MM-dd` string, so later getters use these values without
    // parsing.
    public void setDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year = (short) calendar.get(Calendar.YEAR);
        month = (short) (calendar.get(Calendar.MONTH) + 1);
        day = (short) calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder strBuffer = new StringBuilder(11);
        strBuffer.append(year);
        strBuffer.append('-');
        if (month < 10) {
            strBuffer.append('0');
        }
        strBuffer.append(month);
        strBuffer.append('-');
        if (day < 10) {
            strBuffer.append('0');
        }
        strBuffer.append(day);
        date = strBuffer.toString();
    }
}
