/*
 * Collects a live-session notice (a title, a start and end time picked in a shared
 * month-day-hour-minute picker, and a description) and submits it through
 * CircleApis.sendNoticeData. On success it returns the server's model to the caller as an activity
 * result. Tapping either time label records the field being edited in pickType before showing the
 * picker, and onTimeSelect uses that value to decide which Date and label to update. startDate and
 * endDate are the values sent; the labels only show them or a prompt. A pop-up dialog opens by
 * itself on the first create only, tracked by a shared preference, and again whenever the title
 * view is tapped.
 */
package com.sina.licaishicircle.sections.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.uilib.util.DialogUtil;
import com.android.uilib.view.WrapperEditText;
import com.android.uilib.widget.pickerview.TimePickerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.sections.notice.dialog.CircleLivePopDialogLogic;
import com.sina.licaishilibrary.ui.dialog.CurrencyDialogLogic;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 直播公告页面
 */
public class LiveNoticeActivity extends BaseActionBarActivity implements TimePickerView.OnTimeSelectListener {

    /**
     * Values for pickType that tell onTimeSelect which time field the picker is editing.
     */
    private static final int PICK_START_DATE = 1;
    private static final int PICK_END_DATE = 2;
    /**
     * Result code passed to setResult after a successful send, with the returned model under the
     * notice_model extra.
     */
    public static final int LIVE_NOTICE_RESULT = 546;
    public NBSTraceUnit _nbs_trace;
    private WrapperEditText et_live_notice_title, et_save_group_notice_content;
    private TextView lcs_circle_end_livetime, lcs_circle_start_livetime, tv_title;

    private TimePickerView timePickerView;
    //操作类型。
    private int pickType;
    /**
     * Null until a pick is accepted, and set back to null whenever onTimeSelect rejects a pick;
     * saveNotice formats these Dates, not the label text.
     */
    private Date startDate, endDate;
    /**
     * Stays true until a send succeeds; while true, finish() may ask before discarding entered
     * text.
     */
    private boolean isshow_dialog = true;
    private CurrencyDialogLogic currencyDialogLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_livenotice_layout);
        // Order matters: the picker and views must exist before setViewListener attaches listeners
        // to them.
        setToolBar();
        initTimePickerView();
        initView();
        // Created before setViewListener because the title click handler calls showDialog on it.
        currencyDialogLogic = new CircleLivePopDialogLogic("");
        setViewListener();
        // The preference defaults to true and is set to false right after the first showing, so
        // later creates skip the automatic dialog.
        if (((boolean) SharedPreferencesUtil.getParam(this, "isshow_notice_dialog", true))) {
            currencyDialogLogic.showDialog(getSupportFragmentManager());
            SharedPreferencesUtil.setParam(this, "isshow_notice_dialog", false);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void reloadData() {

    }

    public static Intent newIntentInstance(Context context, String circleId) {
        Intent intent = new Intent(context, LiveNoticeActivity.class);
        intent.putExtra("circle_id", circleId);
        return intent;
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        et_live_notice_title = findViewById(R.id.et_live_notice_title);
        et_live_notice_title.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        lcs_circle_end_livetime = findViewById(R.id.lcs_circle_end_livetime);
        lcs_circle_start_livetime = findViewById(R.id.lcs_circle_start_livetime);
        et_save_group_notice_content = findViewById(R.id.et_save_group_notice_content);
        et_live_notice_title.setCountTextVisibility(View.GONE);
        et_save_group_notice_content.setCountTextVisibility(View.GONE);
    }

    private void setToolBar() {
        // The default action bar is hidden and the layout's toolbar takes its place; setMenuItem
        // then adds the send item that onOptionsItemSelected handles.
        this.getSupportActionBar().hide();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_circle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setMenuItem(R.string.lcs_circle_notice_send);

    }

    private void initTimePickerView() {
        timePickerView = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        timePickerView.setTime(new Date());
        Calendar calendar = Calendar.getInstance();
        // Years run from the current year Y through Y+10, and setCyclic lets the wheels wrap
        // around.
        timePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // 58 is the id of the menu item added by setMenuItem
        if (item.getItemId() == 58) {
            saveNotice();
        }
        // The base handler still runs after a send, so items such as home-up keep working.
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    /**
     * 保存公告信息
     */
    private void saveNotice() {
        // Checks run in order and the first failure shows a toast and returns: title length 1 to
        // 18 and description length 1 to 300, both measured by calculateLength, and both times
        // set.
        long titleLen = WrapperEditText.calculateLength(et_live_notice_title.getText());
        if (titleLen == 0) {
            ToastUtil.showMessage(LiveNoticeActivity.this, "直播主题不能为空");
            return;
        }
        if (WrapperEditText.calculateLength(et_live_notice_title.getText()) > 18) {
            ToastUtil.showMessage(this, "直播主题不能大于18个字");
            return;
        }
        // Comparing the label against this prompt works because onTimeSelect writes the same
        // prompt text whenever it rejects a pick and clears the Date.
        if ("请设置开播时间".equals(lcs_circle_start_livetime.getText().toString())) {
            ToastUtil.showMessage(LiveNoticeActivity.this, "请设置开播时间");
            return;
        }
        if ("请设置结束时间".equals(lcs_circle_end_livetime.getText().toString())) {
            ToastUtil.showMessage(LiveNoticeActivity.this, "请设置结束时间");
            return;
        }
        if (WrapperEditText.calculateLength(et_save_group_notice_content.getText()) == 0) {
            ToastUtil.showMessage(LiveNoticeActivity.this, "直播简介不能为空");
            return;
        }
        if (WrapperEditText.calculateLength(et_save_group_notice_content.getText()) > 300) {
            ToastUtil.showMessage(LiveNoticeActivity.this, "直播简介字数最多输入300字");
            return;
        }
        // The Dates are sent as full year-to-second strings, while the labels show only the
        // month-day-hour-minute form.
        CircleApis.sendNoticeData(LiveNoticeActivity.class.getSimpleName(), this, "2", et_save_group_notice_content.getText(), DateUtils.format2Y_M_D_H_M_S(startDate),
                DateUtils.format2Y_M_D_H_M_S(endDate), et_live_notice_title.getText(), new UIDataListener<MBaseNoticeModel>() {

                    @Override
                    public void onSuccess(MBaseNoticeModel mBaseNoticeModel) {
                        Intent intent = new Intent();
                        intent.putExtra("notice_model", mBaseNoticeModel);
                        setResult(LIVE_NOTICE_RESULT, intent);
                        // Cleared before finish() so the override closes at once instead of
                        // offering the discard prompt.
                        isshow_dialog = false;
                        finish();
                        ToastUtil.showMessage(LiveNoticeActivity.this, "发布成功");
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // On failure the server message is shown and the form stays open for
                        // another try.
                        ToastUtil.showMessage(LiveNoticeActivity.this, errMsg);
                    }
                });
    }

    private void setViewListener() {

        timePickerView.setOnTimeSelectListener(this);
        lcs_circle_start_livetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // pickType must be set before show() because onTimeSelect reads it once the user
                // confirms.
                pickType = PICK_START_DATE;
                // The keyboard is hidden so it does not cover the picker, which opens at the
                // current choice or at now.
                hideKeyboard(lcs_circle_start_livetime.getWindowToken());
                timePickerView.setTime((startDate == null) ? new Date() : startDate);
                timePickerView.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        lcs_circle_end_livetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                pickType = PICK_END_DATE;
                hideKeyboard(lcs_circle_end_livetime.getWindowToken());
                timePickerView.setTime((endDate == null) ? new Date() : endDate);
                timePickerView.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the title reopens the same pop-up dialog that onCreate may show on first
                // launch.
                currencyDialogLogic.showDialog(getSupportFragmentManager());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onTimeSelect(Date date) {
        // A null pick is ignored, leaving both Dates and labels unchanged.
        if (date == null) {
            return;
        }

        // An end pick is kept only when compareTime(now, end, 0) and compareTime(start, end, 0)
        // both return -1; otherwise endDate is cleared and the prompt shown again.
        if (pickType == PICK_END_DATE) {
            endDate = date;
            if (DateUtils.compareTime(new Date(), endDate, 0) == -1) {
                if (DateUtils.compareTime(startDate, endDate, 0) == -1) {
                    lcs_circle_end_livetime.setText(DateUtils.format2M_D_H_M_C(date));
                } else {
                    endDate = null;
                    lcs_circle_end_livetime.setText("请设置结束时间");
                    ToastUtil.showMessage(LiveNoticeActivity.this.getApplicationContext(), "结束时间不能早于开播时间");
                }
            } else {
                endDate = null;
                lcs_circle_end_livetime.setText("请设置结束时间");
                ToastUtil.showMessage(LiveNoticeActivity.this.getApplicationContext(), "结束时间不能早于当前时间");
            }
        } else if (pickType == PICK_START_DATE) {
            startDate = date;
            if (DateUtils.compareTime(new Date(), startDate, 0) == -1) {
                // A start pick must be later than now and, if an end exists, earlier than it. For
                // example, with the end at 10:00, a start of 11:00 fails the second check, so
                // startDate is reset to null.
                if (endDate == null || DateUtils.compareTime(startDate, endDate, 0) == -1) {
                    lcs_circle_start_livetime.setText(DateUtils.format2M_D_H_M_C(date));
                } else {
                    startDate = null;
                    lcs_circle_start_livetime.setText("请设置开播时间");
                    ToastUtil.showMessage(LiveNoticeActivity.this.getApplicationContext(), "开播时间不能晚于结束时间");
                }
            } else {
                startDate = null;
                lcs_circle_start_livetime.setText("请设置开播时间");
                ToastUtil.showMessage(LiveNoticeActivity.this.getApplicationContext(), "开播时间不能早于当前时间");
            }
        }
    }

    private void hideKeyboard(IBinder token) {
        // A null token means the view has no window, so there is nothing to hide.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        // The discard prompt appears only while no send has succeeded and either field holds text;
        // otherwise the activity closes directly.
        if (isshow_dialog) {
            long titleLen = WrapperEditText.calculateLength(et_live_notice_title.getText());
            long contentLength = WrapperEditText.calculateLength(et_save_group_notice_content.getText());
            if (contentLength > 0 || titleLen > 0) {
                DialogUtil.showAlertDailog(this, "提示", "是否放弃发布公告？", "放弃", "取消", new DialogUtil.DialogCallBack() {
                    @Override
                    public void onConfirm(View popView) {
                        // Calls the superclass finish to bypass this override; otherwise the
                        // prompt would appear again.
                        LiveNoticeActivity.super.finish();
                    }

                    @Override
                    public void onCancel(View popView) {

                    }
                });
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides only wrap the superclass call with instrumentation begin
        // and end hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
