/*
 * Converts date strings between fixed patterns, turns a message timestamp into a relative label,
 * formats ratios as percentages, parses numbers with a zero fallback and compares masked bank card
 * numbers. The static SimpleDateFormat fields are shared across calls, while formatMsgTime builds
 * new formatters on each call. Most methods catch parse errors and return a placeholder such as
 * "--", an empty string or 0 instead of throwing.
 */
package com.pelrezo.framework.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtil {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static SimpleDateFormat sourceDataFromat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Reads the date-only input of formatLiveTime and formatDataYMD.
     */
    public static SimpleDateFormat dateFormat_US = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat dateFormatMMDD_HHMM = new SimpleDateFormat("MM月dd日 HH:mm");
    public static float EPSILON = 0.0000001f;

    /**
     * displaydata = yyyy/MM/dd 输入的格式yyyyMMdd
     * @param date
     * @return
     */
    public static String getDisplayDate(String date){
        // Only 8-character strings are changed; anything else, null included, is returned as is.
        if(date!=null && date.length() ==8){
            StringBuffer bf=new StringBuffer(date);
            // Inserting at 6 before 4 keeps the day's index unshifted: 20160301 becomes 201603/01,
            // then 2016/03/01.
            bf.insert(6, '/');
            bf.insert(4, '/');
            date=bf.toString();
        }
        return date;
    }

    /**
     * 格式化直播时间
     * 2016-03-01
     * 03月01日 00:00
     *
     * @param liveTime
     * @return
     */
    public static String formatLiveTime(String liveTime) {
        if (TextUtils.isEmpty(liveTime)) {
            return "--";
        }
        try {
            // Only a date is parsed, so the hour and minute always come out as 00:00; empty or
            // unparsable input gives "--".
            Date d = dateFormat_US.parse(liveTime);
            return dateFormatMMDD_HHMM.format(d);
        } catch (Exception e) {
            return "--";
        }
    }

    /*
    * yyyy-MM-dd HH:mm:ss 转换为
    * 1.  刚刚
    * 2. X分钟之前
    * 3.  XX:XX
    * 4. 昨天XX:XX
    * 5. MM-dd XX:XX
    * 6. yyyy-MM-dd
    *  [今天,同一小时] ---> 刚刚 / X分钟之前
    *  [今天] ---> XX:XX
    *  [昨天] ---> 昨天XX:XX
    *  [本年度] ---> MM-dd XX:XX
    *  [不是本年度] ---> yyyy-MM-dd
    * */
    public static String formatMsgTime(String sourceTime) {

        // This stays the unknown-time label when sourceTime is null or does not parse.
        String showTime = "未知时间";

        if (sourceTime != null){

            try {
                // 原始消息发布时间
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sourceTime);
                // 当前时间
                Date today = new Date();

                Calendar messageDate = Calendar.getInstance();
                Calendar todayDate = Calendar.getInstance();

                messageDate.setTime(date);
                todayDate.setTime(today);

                int messageYear = messageDate.get(Calendar.YEAR);
                int todayYear = todayDate.get(Calendar.YEAR);

                if (messageYear == todayYear){
                     // 同一年

                     int messageDay = messageDate.get(Calendar.DAY_OF_YEAR);
                     int todayDay = todayDate.get(Calendar.DAY_OF_YEAR);

                    if (messageDay == todayDay){
                        // 是本年度, 为今天的消息

                        int messageHour = messageDate.get(Calendar.HOUR_OF_DAY);
                        int todayHour = todayDate.get(Calendar.HOUR_OF_DAY);

                        if (messageHour == todayHour){

                            int messageMinute = messageDate.get(Calendar.MINUTE);
                            int todayMinute = todayDate.get(Calendar.MINUTE);

                            if (messageMinute == todayMinute){
                                showTime = "刚刚";
                            }else {
                                // For example, 10:15 seen at 10:22 gives 7分钟之前.
                                int subMinutes = todayMinute - messageMinute;
                                // A negative difference means the message minute is later than the
                                // current minute within the same hour, and it is shown as 刚刚.
                                if (subMinutes < 0){
                                    showTime = "刚刚";
                                }else {
                                    // 几分钟之前

                                    showTime = subMinutes + "分钟之前";
                                }
                            }

                        }else {

                            SimpleDateFormat formatHmm = new SimpleDateFormat("HH:mm");
                            String str = formatHmm.format(date);
                            showTime = str;
                        }


                    }else {
                        // 昨天?

                        int subDate = todayDay - messageDay;

                        // This is a day-of-year difference within one year only; 31 Dec seen on 1
                        // Jan takes the different-year branch and shows yyyy-MM-dd.
                        if (subDate == 1){
                            // 是昨天

                            SimpleDateFormat formatHmm = new SimpleDateFormat("HH:mm");
                            String str = formatHmm.format(date);
                            showTime = "昨天" + str;

                        }else {
                            // 不是昨天, 显示 08-20 12:40

                            SimpleDateFormat formatOther = new SimpleDateFormat("MM-dd HH:mm");
                            String str = formatOther.format(date);
                            showTime = str;

                        }

                    }
                }else {
                    // 不同一年 显示 2015-09-01
                    SimpleDateFormat formatOther = new SimpleDateFormat("yyyy-MM-dd");
                    String str = formatOther.format(date);
                    showTime = str;

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }



        return showTime;
    }

    public static String formatStock(float originalCount){
        try {
            // Scales to a percentage with two decimals in the default locale: 0.1234f gives
            // 12.34%.
            return String.format("%.2f", originalCount * 100) + "%";
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     *
     * @param originalTime yyyy-MM-dd
     * @return yyyy.MM.dd
     */
    public static String formatDataYMD(String originalTime){
        // Stays empty when parsing fails, null input included; 2016-03-01 becomes 2016.03.01.
        String date="";
        Date d;
        try {
            d = dateFormat_US.parse(originalTime);
            date= dateFormater.format(d);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    public static double string2double(String value){
        // Any failure, such as null or "1.5a", leaves 0.0.
        double number=0.0;
        try {
            number= Double.valueOf(value);
        }catch(Throwable e){
        }
        return number;
    }
    public static int string2int(String value){
        // Any text that is not a whole number, such as "1.5" or null, leaves 0.
        int number=0;
        try {
            number= Integer.valueOf(value);
        }catch(Throwable e){
        }
        return number;
    }
    //银行卡只显示前四后四，中间全部用*补齐，比较时跳过*所在位置
    public static boolean checkBankCardIsEqual(String cardNo1, String cardNo2){
        // Null or empty numbers, and numbers of different lengths, never match.
        if(!TextUtils.isEmpty(cardNo1) && !TextUtils.isEmpty(cardNo2)){
            int len1=cardNo1.length();
            int len2=cardNo2.length();
            if(len1==len2){

                char key1;
                char key2;
                for(int i=0;i<len1;i++){
                    key1=cardNo1.charAt(i);
                    key2=cardNo2.charAt(i);
                    // For example, 6222****1234 equals 622212341234, because each starred position
                    // is skipped.
                    if( (key1=='*') || (key2=='*') ){
                        continue;
                    }
                    if(key1!=key2){
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

}
