/*
 * Describes a stock's trading sessions as {open, close} minute-of-day pairs chosen by exchange. It
 * converts a time of day into a minute index within those sessions, or into the wait until the
 * next minute.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.util.ArrayList;

public class AvgLineTimeUtil {
    public static final int MINUTE = 60000;
    public static final int DAY = 24 * 60 * MINUTE;

    private int totalMinutes = Integer.MAX_VALUE;

    private ArrayList<int[]> periodSeconds = new ArrayList<>(2);

    public AvgLineTimeUtil(Stock stock) {

        // US: 9:30 to 16:00, 390 minutes; HK: 9:30 to 12:00 and 13:00 to 16:10, 150 + 190 = 340;
        // any other stock: 9:30 to 11:30 and 13:00 to 15:00, 240.
        if (stock.isUsExchange()) {
            periodSeconds.add(new int[]{9 * 60 + 30, 16 * 60});
            totalMinutes = (16 - 9) * 60 - 30;
        } else if (stock.isHkExchange()) {
            periodSeconds.add(new int[]{9 * 60 + 30, 12 * 60});
            periodSeconds.add(new int[]{13 * 60, 16 * 60 + 10});
            totalMinutes = (12 - 9) * 60 - 30 + (16 - 13) * 60 + 10;
        } else {
            periodSeconds.add(new int[]{9 * 60 + 30, 11 * 60 + 30});
            periodSeconds.add(new int[]{13 * 60, 15 * 60});
            totalMinutes = 240;
        }
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public ArrayList<int[]> getPeriodSeconds() {
        return periodSeconds;
    }

    /**
     * 是否在交易时间内(不包括全日盘周期外的情况)
     * @param millisInDay 一天中的毫秒数
     */
    public boolean isInnerOpenCloseTime(long millisInDay) {
        // Both ends are inclusive, and the midday break counts as inside.
        int minutes = (int) (millisInDay % DAY) / MINUTE;
        if (minutes < periodSeconds.get(0)[0]){
            return false;
        }
        if (minutes > periodSeconds.get(periodSeconds.size() - 1)[1]){
            return false;
        }
        return true;
    }

    /**
     * 获取时间在交易时段中对应的分钟索引
     * @param millisInDay 一天中的毫秒数
     * @return 不在交易时间内返回-1
     */
    public int findIndex(long millisInDay) {
        if(!isInnerOpenCloseTime(millisInDay)){
            return -1;
        }
        int minutes = (int) (millisInDay % DAY) / MINUTE;
        int beginIndex = 0;
        // Sums the lengths of passed sessions plus the offset into the current one. With the two
        // 240-minute sessions, 10:00 (600) gives 30 and 13:20 (800) gives 120 + 20 = 140.
        for (int[] ps : periodSeconds) {
            int duration = ps[1] - ps[0];
            if (minutes < ps[1]) {
                beginIndex += minutes - ps[0];
                break;
            } else {
                beginIndex += duration;
            }
        }

        return beginIndex;
    }


    /**
     * 获取到下分钟时间
     * @param millisInDay 一天中的毫秒数
     * @return 返回-1表示无下一分钟，否则返回差值
     */
    public int getMillisecondsForNextMin(long millisInDay) {

        int minutes = (int) (millisInDay % DAY) / MINUTE;
        int millis = (int) (millisInDay % MINUTE);
        if (periodSeconds.size() > 1) {
            int zzt = periodSeconds.get(0)[1];
            int kpt = periodSeconds.get(1)[0];
            int sxt = periodSeconds.get(1)[1];
            // At the first session's closing minute the wait runs on to the second open: at
            // 11:30:20 that is 40000 + 90 x 60000 = 5440000 ms. Only the first two sessions are
            // checked.
            if (minutes == zzt) {
                return (MINUTE - millis) + (kpt - zzt) * MINUTE;
            }
            if (minutes >= sxt){
                return -1;
            }

        } else {
            if(minutes >= periodSeconds.get(0)[1]){
                return -1;
            }
        }
        return MINUTE - millis;
    }
}
