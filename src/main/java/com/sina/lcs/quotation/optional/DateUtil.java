/*
 * Formats today's and yesterday's dates as yyyy-MM-dd in the default time zone, creating a new
 * SimpleDateFormat on every call.
 */
package com.sina.lcs.quotation.optional;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {


    public static String getCurDate(){
        // 获取系统当前时间  
        long time = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(time);
    }
    /**
     * Yesterday is the current instant minus a fixed 86,400,000 ms (24*60*60*1000), not a
     * calendar-day step.
     */
    public static String getYesterday(){
        // 获取系统当前时间  
        Date systemTime = new Date(System.currentTimeMillis()-24*60*60*1000);
        // 根据模式匹配生成响应的日期  
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(systemTime);
    }
}
