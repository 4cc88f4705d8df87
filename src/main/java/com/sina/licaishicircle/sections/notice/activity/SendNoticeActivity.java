/*
 * Collects a plain text notice with a start and end time and submits it through
 * CircleApis.sendNoticeData, returning the server's model as an activity result. The time labels
 * always hold a value. onResume fills any unpicked label with a default, and a rejected pick
 * refills it too. The request therefore sends the label text, not the Date fields. Both time rows
 * share one full-date picker; onClick stores pickType before showing it, and onTimeSelect routes
 * the result by that value. A successful send clears isshow so finish() closes without the discard
 * prompt.
 */
package com.sina.licaishicircle.sections.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.util.DialogUtil;
import com.android.uilib.view.WrapperEditText;
import com.android.uilib.widget.pickerview.TimePickerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.ProhibitContinuousClickUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SendNoticeActivity extends BaseActionBarActivity implements View.OnClickListener, TimePickerView.OnTimeSelectListener {

    /**
     * Result code passed to setResult after a successful send, with the model under the
     * notice_model extra.
     */
    public static final int TEXT_NOTICE_RESULT = 273;
    public NBSTraceUnit _nbs_trace;
    LinearLayout ll_start_time, ll_end_time;
    TextView tv_start_time, tv_end_time;
    int pickType;
    TimePickerView timePickerView;
    /**
     * Shared by saveNotice and finish(), and recomputed by each before use.
     */
    long contentLength;
    private WrapperEditText et_save_group_notice_content;
    /**
     * Null until a pick is accepted; while null, the matching label shows a default time from
     * setStartTime or setEndTime.
     */
    private Date startDate, endDate;
    private static final int PICK_START_DATE = 1;
    private static final int PICK_END_DATE = 2;
    /**
     * True until a send succeeds; finish() offers the discard prompt only while it is true.
     */
    private boolean isshow = true;


    public static Intent newIntentInstance(Context context, String circleId) {
        Intent intent = new Intent(context, SendNoticeActivity.class);
        intent.putExtra("circle_id", circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_sendnotice_layout);
        setTitle("公告");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setMenuItem(R.string.lcs_circle_notice_send);
        // Views and the picker are built before the listeners below are attached to them.
        initView();
        initTimePickerView();
        ll_start_time.setOnClickListener(this);
        ll_end_time.setOnClickListener(this);
        timePickerView.setOnTimeSelectListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // 58 is the id of the menu item added by setMenuItem
        if (item.getItemId() == 58) {
            saveNotice();
        }
        // The base handler still runs after a send, so home-up keeps working.
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // A label with no picked time is refilled with a default time on every resume. Start
        // defaults to now plus 5 minutes and end to now plus 24 hours.
        if (startDate == null) {
            setStartTime();
        }
        if (endDate == null) {
            setEndTime();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Clicks are routed by view id; the picker opens at the current choice or at now.
        if (id == R.id.ll_start_time) {
            pickType = PICK_START_DATE;
            timePickerView.setTime((startDate == null) ? new Date() : startDate);
            timePickerView.show();
        } else if (id == R.id.ll_end_time) {
            pickType = PICK_END_DATE;
            timePickerView.setTime((endDate == null) ? new Date() : endDate);
            timePickerView.show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setStartTime() {
        // Adds 300000 ms to now; for example, 09:58 becomes a label of 10:03. startDate stays
        // null.
        tv_start_time.setText(getTimeStr(new Date().getTime() + 5 * 60 * 1000));
    }

    private void setEndTime() {
        // 24*60*60*1000 is 86400000 ms, within int range, and is added to a long timestamp.
        tv_end_time.setText(getTimeStr(new Date().getTime() + 24 * 60 * 60 * 1000));
    }

    @Override
    public void onTimeSelect(Date date) {

        // A null pick is ignored and nothing changes.
        if (date == null) {
            return;
        }
        switch (pickType) {
            case PICK_START_DATE:
                startDate = date;
                // The picked time must be later than now and earlier than a picked end. On
                // rejection the field is cleared and the label gets a fresh default time.
                if (endDate != null && DateUtils.compareTime(startDate, endDate, 0) != -1) {
                    startDate = null;
                    setStartTime();
                    ToastUtil.showMessage("开始时间不能晚于结束时间");
                } else if (DateUtils.compareTime(new Date(), startDate, 0) == -1) {
                    tv_start_time.setText(getTimeStr(date.getTime()));
                } else {
                    startDate = null;
                    setStartTime();
                    ToastUtil.showMessage("开播时间不能早于当前时间");
                }
                break;
            case PICK_END_DATE:

                endDate = date;
                // An end pick is kept only when compareTime(now, end, 0) returns -1; a rejected
                // pick resets the label to now plus 24 hours.
                if (DateUtils.compareTime(new Date(), endDate, 0) == -1) {
                    tv_end_time.setText(getTimeStr(date.getTime()));
                } else {
                    endDate = null;
                    setEndTime();
                    ToastUtil.showMessage("结束时间不能早于当前时间");
                }
                break;
        }

    }

    private void initView() {
        ll_start_time = findViewById(R.id.ll_start_time);
        ll_end_time = findViewById(R.id.ll_end_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        et_save_group_notice_content = findViewById(R.id.et_save_group_notice_content);
        et_save_group_notice_content.setCountTextVisibility(View.GONE);
        // The character counter is hidden and the inner edit text gets a fixed size.
        et_save_group_notice_content.getEditText().setTextSize(16);
    }

    /**
     * 保存公告信息
     */
    private void saveNotice() {
        // Content length, measured by calculateLength, must be between 1 and 200.
        contentLength = WrapperEditText.calculateLength(et_save_group_notice_content.getText());
        if (contentLength == 0) {
            ToastUtil.showMessage(this, R.string.lcs_circle_notice_send_content_empty);
            return;
        }
        if (contentLength > 200) {
            ToastUtil.showMessage(this, R.string.lcs_circle_notice_send_content_too_long);
            return;
        }
        String content = et_save_group_notice_content.getText();
        // Both times come from the labels in yyyy-MM-dd HH:mm form, whether picked or filled in as
        // defaults.
        String start_time = tv_start_time.getText().toString();
        String end_time = tv_end_time.getText().toString();

        getIntent().getStringExtra("circle_id");
        // These two guards drop rapid repeat taps and taps made while a progress dialog is
        // loading, so one send at a time is made.
        if (ProhibitContinuousClickUtil.isContinuousClick()) {
            return;
        }
        if (ProgressDialogUtil.isLoading(this)) {
            return;
        }
        showProgressBar();
        CircleApis.sendNoticeData(getClass().getSimpleName(), this, "1", content, start_time, end_time, "", new UIDataListener<MBaseNoticeModel>() {
            @Override
            public void onSuccess(MBaseNoticeModel mBaseNoticeModel) {
                ToastUtil.showMessage("发布成功");
                Intent intent = new Intent();
                intent.putExtra("notice_model", mBaseNoticeModel);
                // After a successful send, clearing isshow lets finish() close at once; the
                // activity closing takes the progress bar with it.
                setResult(TEXT_NOTICE_RESULT, intent);
                isshow = false;
                finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The progress bar is dismissed only here, so the form can be used again after an
                // error.
                dismissProgressBar();
                ToastUtil.showMessage(errMsg);
            }
        });
    }

    private void initTimePickerView() {
        // Type.ALL picks a full date and time, with years from the current year through ten years
        // later.
        timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        timePickerView.setTime(new Date());
        Calendar calendar = Calendar.getInstance();
        timePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
    }

    private String getTimeStr(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // DateFormat.format accepts a Number and treats it as epoch milliseconds; a new formatter
        // is built on each call.
        return format.format(timeStamp);
    }

    @Override
    public void finish() {
        if (isshow) {
            contentLength = WrapperEditText.calculateLength(et_save_group_notice_content.getText());
            // Only non-empty content triggers the discard prompt; choosing confirm calls the
            // superclass finish to skip this override.
            if (contentLength > 0) {
                DialogUtil.showAlertDailog(this, "提示", "是否放弃发布公告？", "放弃", "取消", new DialogUtil.DialogCallBack() {
                    @Override
                    public void onConfirm(View popView) {
                        SendNoticeActivity.super.finish();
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
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
