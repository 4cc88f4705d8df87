/*
 * Lets the user edit a circle's introduction and send it to the server. The caller starts it with
 * newIntentInstance, passing the current text and the circle id, and the text pre-fills the
 * editor. Saving checks the length, sends the text through CircleApis and, on success, returns it
 * under "introduce_content" with result code TEXT_INTRODUCE_RESULT before closing. Pressing back
 * asks for confirmation whenever the editor holds text. The lifecycle overrides wrap the super
 * calls in NBS monitoring hooks.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.android.uilib.util.DialogUtil;
import com.android.uilib.view.WrapperEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.ProhibitContinuousClickUtil;
import com.pelrezo.framework.util.ToastUtil;

public class CircleIntroduceEditActivity extends BaseActionBarActivity {
    private WrapperEditText et_save_group_introduce_content;
    /**
     * Sent as the result code itself rather than RESULT_OK. The caller must compare the resultCode
     * in onActivityResult against this value.
     */
    public static final int TEXT_INTRODUCE_RESULT = 11256099;
    public NBSTraceUnit _nbs_trace;

    /**
     * The extra keys "previousIntroduce" and "circle_id" are read back in initView and
     * saveIntroduce. Renaming a key on one side breaks the other.
     */
    public static Intent newIntentInstance(Context context, String introduce, String circle_id) {
        Intent intent = new Intent(context, CircleIntroduceEditActivity.class);
        intent.putExtra("previousIntroduce", introduce);
        intent.putExtra("circle_id", circle_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the view is built, so the traced
        // span covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_send_circle_introduce_layout);
        setTitle("编辑介绍");
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setMenuItem(R.string.lcs_circle_introduce_send);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Only an item with id 58 triggers a save. Every item, that one included, still goes on to
        // super afterwards.
        if (item.getItemId() == 58) {
            saveIntroduce();
        }
        boolean result = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return result;
    }

    private void initView() {
        et_save_group_introduce_content = (WrapperEditText) findViewById(R.id.et_send_introduce_content);
        // Hides the editor's own counter, so the 200 limit is enforced only when saving.
        et_save_group_introduce_content.setCountTextVisibility(View.GONE);
        et_save_group_introduce_content.getEditText().setTextSize(16);
        String previousIntroduce = getIntent().getStringExtra("previousIntroduce");
        // A null or empty extra leaves the editor blank.
        if (!TextUtils.isEmpty(previousIntroduce)) {
            et_save_group_introduce_content.setText(previousIntroduce);
        }
    }

    /**
     * Both saveIntroduce and onBackPressed write this field, each measuring the text again, so it
     * holds only the result of the latest check.
     */
    long contentLength;

    private void saveIntroduce() {
        // calculateLength decides both limits: 0 shows the empty toast, and anything above 200
        // shows the too-long toast. For example, a length of 201 stops here with no request, while
        // exactly 200 is sent.
        boolean isContentEmpty = ((contentLength = WrapperEditText.calculateLength(et_save_group_introduce_content.getText())) == 0);
        if (isContentEmpty) {
            ToastUtil.showMessage(this, R.string.lcs_circle_introduce_send_content_empty);
            return;
        }
        boolean isContentTooLong = (contentLength > 200);
        if (isContentTooLong) {
            ToastUtil.showMessage(this, R.string.lcs_circle_introduce_send_content_too_long);
            return;
        }
        // Ignores a quick second tap, so one press cannot send two requests.
        if (ProhibitContinuousClickUtil.isContinuousClick())
            return;
        // Captured as final so the success callback returns exactly the text that was sent, even
        // if the editor changes in the meantime.
        final String content = et_save_group_introduce_content.getText();
        String circle_id = getIntent().getStringExtra("circle_id");
        CircleApis.sendCircleIntroduce(getContext(), circle_id, content, new NetRequest.OnNetCallback<Object>() {
            @Override
            public void onFail(NetRequest<Object> request) {
                ToastUtil.showMessage(getContext(), request.getError().getErrorMessage());
            }

            @Override
            public void onSuccess(NetRequest<Object> request) {
                Intent intent = new Intent();
                intent.putExtra("introduce_content", content);
                // The result is set before finish, so the caller gets the new text without
                // fetching it again.
                setResult(TEXT_INTRODUCE_RESULT, intent);
                finish();
            }
        }).showLoading(true);
    }

    @Override
    public void onBackPressed() {
        // Any text, including an untouched pre-filled introduction, brings up the exit prompt. An
        // empty editor closes at once.
        if ((contentLength = WrapperEditText.calculateLength(et_save_group_introduce_content.getText())) > 0) {
            DialogUtil.showAlertDailog(this, "提示", "是否退出圈子介绍编辑？", "退出", "取消", new DialogUtil.DialogCallBack() {
                @Override
                public void onConfirm(View v) {
                    // Confirm closes without saving. Cancel keeps the screen open with the text
                    // unchanged.
                    finish();
                }

                @Override
                public void onCancel(View v) {
                }
            });
        } else
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override places the super call between begin and end monitoring hooks.
     * onStart and onStop also report to the application state monitor.
     */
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

    @Override
    public void reloadData() {

    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {

    }
}
