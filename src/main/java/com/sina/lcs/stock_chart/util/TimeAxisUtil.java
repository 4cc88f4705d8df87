/*
 * Counts the trading minutes on a time axis as open-to-end minutes minus each rest period, using
 * Joda's Minutes.minutesBetween: 9:30–15:00 is 330, less a 90-minute 11:30–13:00 rest, giving 240.
 * A null axis gives 0.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.stock_chart.model.TimerAxis;

import org.joda.time.Minutes;

public class TimeAxisUtil {


   public static int  calculateTotalMinutes(TimerAxis timerAxis){
       int totalMinute = 0 ;
       if (timerAxis != null) {
           totalMinute = Minutes.minutesBetween(timerAxis.getOpenTime(), timerAxis.getEndTime()).getMinutes();

           for (TimerAxis.RestTime restTime : timerAxis.getRestTimeList()) {
               totalMinute -= (Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());

           }
       }
       return totalMinute;
   }
}
