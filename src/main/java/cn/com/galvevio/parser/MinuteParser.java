/*
 * Turns one trading day's intraday price text into a list of per-minute MinuteItem entries for a
 * chart, using rules that depend on the StockArea market. CN input is a JSON array that is parsed
 * straight into the list, in its own order. HK (nested JSON) and US (";"-separated records) input
 * is first read into a map keyed by "HH:MM"; fullUSData then walks a Timer from 09:30 and writes
 * one item per minute position. Minutes missing from the map reuse the previous price. The
 * getPosition helpers convert a clock time into the minute index that this walk relies on.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import cn.com.galvevio.widget.StockArea;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class MinuteParser {

    /**
     * The result list; the fill step reads the previous entry by index, so it must be empty when
     * fullUSData(Map) starts.
     */
    List<MinuteItem> list = null;
    private StockArea mStockArea = null;
    private float mOpenPrice = 0;
    /**
     * Closing time text: "HH:MM" with optional seconds for HK, or a text containing
     * "HH:MMAM"/"HH:MMPM" and ending in "EDT"/"EST" for US.
     */
    private String mCloseTime = null;
    /**
     * "HH:MM" of the last record parsed by parseUS or parseHK; stays null if none, which makes
     * getPosition return 0.
     */
    private String mLastItemTime = null;

    public MinuteParser(StockArea stockArea, float openPrice, String closeTime, String data) {
        list = new ArrayList<MinuteItem>(64);
        mStockArea = stockArea;
        mOpenPrice = openPrice;
        mCloseTime = closeTime;

        // CN items are kept as parsed with no minute filling; HK and US go through the map-based
        // fill.
        switch (mStockArea)
        {
            case AREA_CN:
 
                    parseCN(data);
               
                break;
            case AREA_HK:
            	fullUSData(parseHK(data));
                break;
            case AREA_US:
            	fullUSData(parseUS(data));
                break;
        }
    }
    /***
     * 根据已有的分时数据构造
     */
    public MinuteParser(StockArea stockArea, float openPrice, String closeTime,List< MinuteItem> data) {
        list = new ArrayList<MinuteItem>(64);
        mStockArea = stockArea;
        mOpenPrice = openPrice;
        mCloseTime = closeTime;
         setList(data);
        if (mStockArea==StockArea.AREA_HK||mStockArea==StockArea.AREA_US)
        	fullUSData(getList());
    }
    
    /**
     * Accepts only a top-level JSON array; elements that are not objects, or that
     * getTimeSharingItemCN rejects, are skipped. An exception ends parsing quietly and keeps the
     * items already added.
     */
    private void parseCN(String data) {
        try {
            JSONArray jarray = null;
            Object rootJs = JSONValue.parse(data);
            if (rootJs instanceof JSONArray) {
                jarray = (JSONArray) rootJs;
            }
            if (null != jarray) {
                for (int i = 0; i < jarray.size(); i++) {
                    MinuteItem item = null;
                    Object subobj = jarray.get(i);
                    if (subobj instanceof JSONObject) {
                        item = getTimeSharingItemCN((JSONObject) subobj);
                        if (item != null) {
                            list.add(item);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /* US */
    private Map<String , MinuteItem> parseUS(String stocks) {
    	 Map<String , MinuteItem> mMap = new HashMap<String,MinuteItem>();
        // A literal "null" text counts as no data, the same as empty input.
        if (!TextUtils.isEmpty(stocks) && !stocks.equals("null")) {
            // Each record is comma-separated: field 0 is the time, field 1 the volume, field 3 the
            // price, and field 2 is not read. For example "09:30,1200,0,12.5" gives 09:30, volume
            // 1200, price 12.5.
            String[] dataArray = stocks.split(";");
            if (null != dataArray && dataArray.length != 0) {

                MinuteItem item = null;

                for (String s : dataArray) {
                    String[] tempArray = s.split(",");
                    if (null != tempArray && tempArray.length >= 4) {
                        float price = Float.parseFloat(tempArray[3]);
                        if (price > DataUtil.EPSILON) {
                            item = new MinuteItem();
                            item.mintime = trim(tempArray[0]);
                            item.price = price;
                            item.volume = Long.parseLong(tempArray[1]);
                            // A repeated time replaces the earlier item, so the last record for a
                            // minute wins.
                            mMap.put(item.mintime, item);
                        }
                    }
                }

                // item ends as the last record with a usable price, which fixes the latest minute
                // for fullUSData.
                if (item != null) {
                    mLastItemTime = item.mintime;
                }
            }
        }
        return mMap;
    }

    /***
     * 按分钟补齐数据, 缺失的分钟沿用上一分钟的价格
     */
    private void fullUSData(Map<String, MinuteItem> map) {
        // Needs mLastItemTime set by the matching parse method first. Item i of the list is the
        // minute at position i counted from 09:30.
        Timer timer = new Timer(9, 30);
        int maxPosition = getMaxPosition(mCloseTime);
        int lastPosition = getPosition(trim(mLastItemTime));
        int max = Math.max(maxPosition, lastPosition);
        // The end position is capped at the 16:00 position (HK 331, US 390). With 30 or more
        // parsed minutes the larger of the close and last-record positions is used; otherwise only
        // the last record's. Example: US, 10 records with the last at 10:00 gives min(390, 30) =
        // 30.
        int end = Math.min(getPosition("16:00"), (map == null || map.size() >= 30) ? max : lastPosition);
        if (end <= 0) {
            return;
        }
        // The bound is inclusive, so end + 1 items are added.
        for (int i = 0; i <= end; i++) {
            MinuteItem item = map.get(timer.getTime());
            if (item == null) {
                item = new MinuteItem();
                if (i == 0) {
                    item.mintime = timer.getTime();
                    item.price = mOpenPrice;
                } else {
                    // Index i - 1 is always the item added in the previous pass, because exactly
                    // one item is added per pass.
                    MinuteItem prev = list.get(i - 1);
                    item.mintime = timer.getTime();
                    item.price = prev.price;
                    item.avg_price = prev.avg_price;
                }
            }
            list.add(item);
            timer.minute++;
            if (timer.minute == 60) {
                timer.hour++;
                timer.minute = 0;
            }
            /* 港股午间休市, 12:00之后直接跳到13:00 */
            if (mStockArea == StockArea.AREA_HK && timer.hour == 12 && timer.minute != 0) {
                timer.hour = 13;
                timer.minute = 0;
            }
        }
    }

    private void fullUSData(List<MinuteItem> source) {
    }
    /* US */

    /* HK */
    private Map<String , MinuteItem> parseHK(String stocks) {
    	 // Expects {"result":{"data":[{...}, ...]}} with string fields "m" (time), "p" (price) and
    	 // "v" (volume); any other shape gives an empty map.
    	 Map<String , MinuteItem> mMap = new HashMap<String,MinuteItem>();
        if (!TextUtils.isEmpty(stocks) && !stocks.equals("null")) {
            MinuteItem item = null;

            try {
                JSONArray jarray = null;
                Object rootJs = JSONValue.parse(stocks);
                if (rootJs instanceof JSONObject) {
                    Object minuteInfo = ((JSONObject) rootJs).get("result");
                    if (null != minuteInfo && minuteInfo instanceof JSONObject) {
                        Object info = ((JSONObject) minuteInfo).get("data");
                        if (null != info && info instanceof JSONArray) {
                            jarray = (JSONArray) info;
                        }
                    }
                }

                if (null != jarray) {
                    for (int i = 0; i < jarray.size(); i++) {
                        Object subobj = jarray.get(i);
                        if (subobj instanceof JSONObject) {
                            item = getTimeSharingItemHK((JSONObject) subobj);
                            if (item != null) {
                                // Seconds are dropped so the keys match Timer.getTime lookups in
                                // fullUSData.
                                item.mintime = trim(item.mintime);
                                mMap.put(item.mintime, item);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }

            // This is the item from the last array element, or null if that element was rejected,
            // in which case mLastItemTime stays unchanged.
            if (item != null) {
                mLastItemTime = item.mintime;
            }
        }
        return mMap;
    }

  /**
   * 去掉m字段后面多余的秒
   */
    private String trim(String date) {
        // Cuts the text only when ":00" is last found at index 5. "09:30:00" becomes "09:30",
        // while "10:00" (match at 2) and "09:30:15" are returned unchanged.
        if (date != null) {
            StringBuilder sb = new StringBuilder(date);
            int lastIndexOf = sb.lastIndexOf(":00");
            if (lastIndexOf == 5) {
                return sb.substring(0, 5);
            }
        }
        return date;
    }

    /* HK */

    private MinuteItem getTimeSharingItemCN(JSONObject jsObj) {
        MinuteItem item = null;
        // Items whose price is missing or not above DataUtil.EPSILON give null and are skipped.
        // avg_price and volume keep their defaults when absent.
        Number priceNumber = jsObj.getAsNumber("price");
        if (null != priceNumber) {
            float price = priceNumber.floatValue();
            if (price > DataUtil.EPSILON) {
                item = new MinuteItem();
                item.price = price;
                item.mintime = jsObj.getAsString("time");
                Number avgPrice = jsObj.getAsNumber("avg_price");
                if (avgPrice != null) {
                    item.avg_price = avgPrice.floatValue();
                }
                Number volume = jsObj.getAsNumber("volume");
                if (volume != null) {
                    item.volume = volume.longValue();
                }
            }
        }
        return item;
    }

    private MinuteItem getTimeSharingItemHK(JSONObject jsObj) {
        MinuteItem item = null;
        // The HK fields arrive as strings and are parsed to numbers here; average price is not
        // read.
        String priceNumber = jsObj.getAsString("p");
        if (null != priceNumber) {
            float price = Float.parseFloat(priceNumber);
            if (price > DataUtil.EPSILON) {
                item = new MinuteItem();
                item.price = price;
                item.mintime = jsObj.getAsString("m");
                String volume = jsObj.getAsString("v");
                if (volume != null) {
                    item.volume = Long.parseLong(volume);
                }
            }
        }
        return item;
    }

    /**
     * Position of the closing time: HK uses the trimmed "HH:MM", US parses its AM/PM form, and CN
     * or an unparseable US time gives 0.
     */
    private int getMaxPosition(String a) {
        int result = 0;
        int b;
        switch (mStockArea)
        {
            case AREA_HK:
                b = getPosition(trim(a));
                result = b;
                break;
            case AREA_US:
                try {
                    b = getUSHHMMTime(a);
                    result = b;
                } catch (ParseException e) {
                }
                break;
        }
        return result;
    }

    /*
     * HH:MMXX
     */
    private int getUSHHMMTime(String d)
            throws ParseException {
        // Requires an "EDT" or "EST" ending. The "HH:MMAM" pattern is tried before "HH:MMPM", and
        // the clock is turned into 24-hour form before getPositionUS. If neither matches, hour and
        // minute stay -1, which gives a negative result.
        int hour = -1;
        int minute = -1;
        int result = -1;
        Boolean isEDT = false;
        Boolean isEST = false;
        String[] dateRex = {
            "\\d{2}:\\d{2}AM", "\\d{2}:\\d{2}PM"
        };
        String[] partDayRex = {
                "EDT", "EST"
        };
        if (d != null) {
            isEDT = d.endsWith(partDayRex[0]);
            isEST = d.endsWith(partDayRex[1]);
        }
        if (isEDT || isEST) {
            Pattern p = Pattern.compile(dateRex[0]);
            Matcher m = p.matcher(d);
            if (m.find()) {
                d = m.group();
                if (d.length() >= 5) {
                    hour = Integer.valueOf(d.substring(0, 2));
                    // 12 AM is midnight, so it becomes hour 0.
                    if (hour == 12) {
                        hour -= 12;
                    }
                    minute = Integer.valueOf(d.substring(3, 5));
                }

            } else {
                p = Pattern.compile(dateRex[1]);
                m = p.matcher(d);
                if (m.find()) {
                    d = m.group();
                    if (d.length() >= 5) {
                        hour = Integer.valueOf(d.substring(0, 2));
                        // Noon stays 12; other PM hours gain 12, for example 04:00PM becomes
                        // 16:00, position 390.
                        if (hour != 12) {
                            hour += 12;
                        }
                        minute = Integer.valueOf(d.substring(3, 5));
                    }
                }
            }
            result = getPositionUS(hour, minute);
        }
        // A negative or missing position falls back to parsing the whole text with
        // DateFormat.US_EDT and reformatting it with DateFormat.HM.
        if (result < 0) {
            result = getPosition(DateFormat.HM.format(DateFormat.US_EDT.parse(d)));
        }
        return result;
    }

    /*
     * HH:MM
     */
    private int getPosition(String d) {
        int result = -1;

        int hour, min;
        // Reads HH from characters 0–2 and MM from 3–5, so "09:45" works and "9:45" does not. Null
        // or shorter text gives 0 rather than -1.
        if (null != d && d.length() >= 5) {
            hour = Integer.valueOf(d.substring(0, 2));
            min = Integer.valueOf(d.substring(3, 5));
        } else {
            return 0;
        }

        switch (mStockArea)
        {
            case AREA_CN:
                result = getPositionCN(hour, min);
                break;
            case AREA_HK:
                result = getPositionHK(hour, min);
                break;
            case AREA_US:
                result = getPositionUS(hour, min);
                break;
        }
        return result;
    }

    public List<MinuteItem> getList() {
        return list;
    }

    public void setList(List<MinuteItem> list) {
        this.list = list;
    }

    /**
     * A mutable clock time; fullUSData steps its fields directly instead of calling addOneMinute.
     */
    public static class Timer {

        /* 小时 */
        public int hour;
        /* 分钟 */
        public int minute;

        public Timer(int h, int m) {
            hour = h;
            minute = m;
        }

        /***
         * 用于比较时间的大小
         */
        public int compareTo(Timer other) {
            if (other == null) {
                return 1;
            }

            if (hour < other.hour) {
                return -1;
            }
            if (hour > other.hour) {
                return 1;
            }
            if (minute < other.minute) {
                return -1;
            }
            if (minute > other.minute) {
                return 1;
            }
            return 0;
        }

        /**
         * Wraps 23:59 to 00:00 and returns the same instance.
         */
        public Timer addOneMinute() {
            if (minute < 59) {
                minute++;
            } else {
                minute = 0;
                if (hour < 23) {
                    hour++;
                } else {
                    hour = 0;
                }
            }
            return this;
        }

        /**
         * Zero-pads both fields, for example 9 and 5 give "09:05", matching the map keys.
         */
        public String getTime() {
            StringBuilder s = new StringBuilder();

            if (hour < 10) {
                s.append('0');
            }
            s.append(hour);

            s.append(':');

            if (minute < 10) {
                s.append('0');
            }
            s.append(minute);

            return s.toString();
        }
    }

    private int getPositionCN(int hour, int minute) {
        // Morning minutes count from 09:30 (570). Afternoon minutes subtract 659, so 13:00 gives
        // 121, right after 11:30 at 120, and 15:00 gives 241.
        return hour <= 11 ? hour * 60 + minute - 570 : hour * 60 + minute - 659;
    }

    /***
     * 计算位置
     */
    /* 上午:570(9.30),下午780(13.00) */
    private int getPositionHK(int hour, int minute) {
        // Hours up to 12 count from 09:30 (12:00 gives 150). Later hours subtract 629 so that
        // 13:00 gives 151 and 16:00 gives 331.
        return hour <= 12 ? hour * 60 + minute - 570 : hour * 60 + minute - 629;
    }

    /***
     * 开盘时间9:30 // 570
     */
    private int getPositionUS(int hour, int minute) {
        // A single session from 09:30, so 16:00 gives 390.
        return hour * 60 + minute - 570;
    }
}
