/*
 * Builds a live-notice schedule from a day chosen in a date picker and posts it to the server,
 * either as a new notice or merged into an existing one. One of the two initTime forms must run
 * first. It sets defaultCal, the earliest day allowed, and currentCal, the day being edited, and
 * shows that day on the view. showTimePicker lets the user move currentCal to today or a later
 * day. submit and submit_merge turn currentCal into start and end strings on that day, call the
 * API, and close the activity on success.
 */
package com.sina.licaishicircle.sections.notice.notice;

import android.app.Activity;
import android.widget.Toast;

import com.android.uilib.widget.pickerview.TimePickerView;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LiveNoticeWordPresenter implements LiveNoticeContract.Presenter {
    private LiveNoticeContract.View view;
    private Activity activity;
    // The notice's type: "2" a text live preview, "4" a video one.
    private String type;

    // 当前选择的时间
    private Calendar currentCal;

    // 默认的时间
    private Calendar defaultCal;

    /**
     * The view receives the formatted day through setTime. The activity is the context for the
     * picker, toasts and API calls, and it is finished after a successful post.
     */
    public LiveNoticeWordPresenter(Activity activity, LiveNoticeContract.View view, String type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    @Override
    public void submit(String content) {

        //如果不是今天，设置早上6点
        Calendar sTime = Calendar.getInstance(Locale.CHINA);
        // Today's start is the next whole minute after now, and any other day starts at 06:00.
        // Example: at 14:20:37 today the start becomes 14:21:00. A minute of 59 plus 1 gives 60,
        // which the lenient Calendar rolls into the next hour, so 10:59 becomes 11:00.
        if (sTime.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
                && sTime.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR)) {
            currentCal.set(Calendar.HOUR_OF_DAY, sTime.get(Calendar.HOUR_OF_DAY));
            currentCal.set(Calendar.MINUTE, sTime.get(Calendar.MINUTE) + 1);
        } else {
            currentCal.set(Calendar.HOUR_OF_DAY, 6);
            currentCal.set(Calendar.MINUTE, 0);
        }
        // Clearing seconds and milliseconds puts the start on a whole minute. currentCal itself is
        // changed here, so the chosen day keeps this hour and minute afterwards.
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String ks = sdf.format(currentCal.getTime());
        // The end is a clone, so changing its hour leaves the start as it is. Example: a start of
        // 14:21:00 gives an end of 23:00:00.
        Calendar eTime = (Calendar) currentCal.clone();
        // End is 23:00 on the same day, or 23:59 for a start after 23:00 today, so it never
        // precedes the start.
        eTime.set(Calendar.HOUR_OF_DAY, 23);
        eTime.set(Calendar.MINUTE, 0);
        if (eTime.before(currentCal)) {
            eTime.set(Calendar.MINUTE, 59);
        }
        SimpleDateFormat esdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String ee = esdf.format(eTime.getTime());

        // CircleNoticeListViewHolder renders "2" as a text live notice and "4" as a video one.
        CircleApis.sendNoticeData(getClass().getSimpleName(), activity, type, "", ks, ee, content, new UIDataListener<MBaseNoticeModel>() {
            @Override
            public void onSuccess(MBaseNoticeModel response) {
                ToastUtil.showMessage(activity, "发布成功");
                activity.finish();
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                ToastUtil.showMessage(activity, errMsg);
            }
        });
    }

    /**
     * Uses the same start and end rules as submit, but sends both times with the existing notice's
     * id to the merge call instead of a type.
     */
    @Override
    public void submit_merge(String content, String noticeId) {

        //如果不是今天，设置早上6点
        Calendar sTime = Calendar.getInstance(Locale.CHINA);
        if (sTime.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
                && sTime.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR)) {
            currentCal.set(Calendar.HOUR_OF_DAY, sTime.get(Calendar.HOUR_OF_DAY));
            currentCal.set(Calendar.MINUTE, sTime.get(Calendar.MINUTE) + 1);
        } else {
            currentCal.set(Calendar.HOUR_OF_DAY, 6);
            currentCal.set(Calendar.MINUTE, 0);
        }
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String ks = sdf.format(currentCal.getTime());
        Calendar eTime = (Calendar) currentCal.clone();
        eTime.set(Calendar.HOUR_OF_DAY, 23);
        eTime.set(Calendar.MINUTE, 0);
        if (eTime.before(currentCal)) {
            eTime.set(Calendar.MINUTE, 59);
        }
        SimpleDateFormat esdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String ee = esdf.format(eTime.getTime());

        CircleApis.mergeNoticeData(getClass().getSimpleName(), activity, noticeId, content, ks, ee, new UIDataListener<MBaseNoticeModel>() {
            @Override
            public void onSuccess(MBaseNoticeModel response) {
                ToastUtil.showMessage(activity, "发布成功");
                activity.finish();
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                ToastUtil.showMessage(activity, errMsg);
            }
        });
    }

    /**
     * Both calendars start at now. defaultCal stays fixed as the lower bound the picker checks,
     * while currentCal is the copy that later picks and submits change.
     */
    @Override
    public void initTime() {
        defaultCal = Calendar.getInstance(Locale.CHINA);
        currentCal = (Calendar) defaultCal.clone();

        view.setTime(getTimeStr(defaultCal));
    }

    @Override
    public void initTime(String dateStr) {
        defaultCal = Calendar.getInstance(Locale.CHINA);
        try {
            // If dateStr cannot be parsed, the error is only printed and both calendars stay at
            // now.
            defaultCal.setTime(DateUtils.Y_M_D_H_M_S.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentCal = (Calendar) defaultCal.clone();

        view.setTime(getTimeStr(defaultCal));
    }

    @Override
    public void showTimePicker() {
        // A new picker is built on each call, opened at the currently chosen day.
        TimePickerView timePicker = initTimePicker(currentCal);
        timePicker.show();
    }

    /**
     * 获取日期选择控件
     */
    private TimePickerView initTimePicker(Calendar cal) {
        TimePickerView timePickerView = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setTime(cal.getTime());
        timePickerView.setCancelable(true);

        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                Calendar notChineseTime = Calendar.getInstance(Locale.CHINA);
                notChineseTime.setTime(date);

                // A pick is accepted if it is today or not earlier than defaultCal. The today
                // check lets today pass even when the picked instant falls before defaultCal's
                // time of day. A rejected pick leaves currentCal unchanged.
                if (isToday(notChineseTime)
                        || notChineseTime.getTimeInMillis() >= defaultCal.getTimeInMillis()) {
                    //设置为今天之后才可以
                    currentCal.setTime(date);
                    view.setTime(getTimeStr(currentCal));
                } else {

                    Toast.makeText(activity, "开播时间须晚于当前时间", Toast.LENGTH_SHORT).show();
                }

            }

        });

        return timePickerView;
    }

    /**
     * 根据日期字符串判断是否是今天
     */
    private boolean isToday(Calendar target) {
        // Both instants are formatted with the same day-level pattern and compared as strings, so
        // the time of day is ignored.
        String currentTodayString = DateUtils.Y_M_D.format(new Date(System.currentTimeMillis()));
        String targetTodayString = DateUtils.Y_M_D.format(target.getTime());
        //然后判断是否是今天: Y-M-D
        if (targetTodayString.equals(currentTodayString)) {
            return true;
        }
        return false;
    }

    /**
     * 获取文字日期
     */
    private String getTimeStr(Calendar cal) {
        //如果是今年，不显示年份
        Calendar now = Calendar.getInstance(Locale.CHINA);
        Date date = cal.getTime();
        // A day in the current year shows as MM-dd, and a day in any other year shows as
        // yyyy-MM-dd.
        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
            String pastString = sdf.format(date);
            return pastString;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String pastString = sdf.format(date);
            return pastString;
        }
    }

}
