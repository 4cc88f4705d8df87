/*
 * Finds the latest minute within a day's trading sessions at or before a given time, for timed
 * chart requests, and checks whether a quote list is empty.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 分时辅助类
 */
public class ChartHelper {

    /**
     * 定时请求：通过当前的时分秒，获取当日分时的结束时间点
     *
     * @param now           请求时间（秒）
     * @param tradeInterval 以";"分隔的"起始-结束"交易时段（秒）
     */
    public static DateTime getLastTradeTime(long now, String tradeInterval) {
        if (TextUtils.isEmpty(tradeInterval)) {
            return null;
        }
        // Subtracts one second and then drops the seconds: 09:31:00 becomes 09:30:00, and 09:31:30
        // becomes 09:31:00.
        DateTime nowTime = new DateTime(now * 1000l).minusSeconds(1);
        nowTime = nowTime.withSecondOfMinute(0);
        long orgLastTime = nowTime.getMillis() / 1000;
        List<Long> timeSplit = new ArrayList<>();
        // For 0-120;300-420 the minute list is 0, 60, 120, 360, 420. Only the first session's
        // start is added, and each later session adds just the minutes after its start.
        String[] split = tradeInterval.split(";");
        long firstTime = 0;
        long lastTime = 0;
        for (int i = 0; i < split.length; i++) {
            String[] detail = split[i].split("-");
            long time1 = (Long.valueOf(detail[0].trim()));
            long time2 = (Long.valueOf(detail[1].trim()));
            if (i == 0) {
                timeSplit.add(0, time1);
                firstTime = time1;
            }
            if (i == split.length - 1) {
                lastTime = time2;
            }
            while (time1 < time2) {
                time1 += 60;
                timeSplit.add(time1);
            }
        }
        if (timeSplit.contains(orgLastTime)) {
            return nowTime;
        }

        // Otherwise it steps back a minute at a time from the earlier of now and the last session
        // end. With the list above, 240 goes to 180 and then 120, which is returned; anything past
        // 420 returns 420. If nothing above firstTime matches, the result is null.
        long needValidate = Math.min(orgLastTime, lastTime);
        while (needValidate > firstTime) {
            if (timeSplit.contains(needValidate)) {
                return new DateTime(needValidate * 1000L);
            }
            needValidate -= 60;
        }
        return null;
    }

    public static boolean listEmpty(AQuoteDataList quoteResult) {
        return quoteResult == null || quoteResult.data == null
                || quoteResult.data.isEmpty();
    }
}
