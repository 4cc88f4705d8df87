/*
 * Sends a new evaluation from the base submit screen through EvaluateApi. The type field picks the
 * three star-row labels: type 1 gets one set and any other value gets the second. submitData
 * rejects empty text with a toast; otherwise submitEvaluate sends the star count, the text, the
 * type, the relation id and the anonymity flag. A true answer from the server sets result 1001
 * with issuccess and closes the screen, while false or a request failure only shows a toast and
 * leaves the screen open. The static launcher supplies the relation_id and type extras.
 */
package com.sina.licaishiadmin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.api.EvaluateApi;
import com.sina.licaishilibrary.ui.activity.EvaluateSubmitActivity;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 通用评价界面
 */

public class GeneralEvaluateSubmitActivity extends EvaluateSubmitActivity{


    @Override
    protected void setStarText(TextView tv1, TextView tv2, TextView tv3) {
        // Only type 1 gets the first label set; every other type, including 0 and unknown values,
        // falls through to the second.
        if (type == 1) {
            tv1.setText("您是否赚到钱了");
            tv2.setText("理财师服务态度");
            tv3.setText("对您是否有帮助");
        } else {
            tv1.setText("理财师观点质量");
            tv2.setText("理财师服务态度");
            tv3.setText("观点发布及时性");
        }
    }

    @Override
    protected void submitData(String data) {
        // TextUtils.isEmpty catches both null and "", but whitespace-only text passes and is
        // submitted.
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showMessage(GeneralEvaluateSubmitActivity.this, "内容不能为空");
            return;
        }
        submitEvaluate(data);
    }


    public void submitEvaluate(String data) {
         // The star count and anonymity flag come from the base class's getters at the moment of
         // submission, together with its type and relation_id fields.
         EvaluateApi.submitEvaluate(GeneralEvaluateSubmitActivity.class.getSimpleName(), getEvaluate_num(), data, type, relation_id, getIs_anonymous(), new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean model) {
                LogUtil.debug("click:   suceess");
                // A false answer keeps the screen open with a failure toast, so the user can try
                // again without losing the input.
                if (model) {
                    ToastUtil.showMessage(GeneralEvaluateSubmitActivity.this, "评价成功");
                    Intent intent = new Intent();
                    intent.putExtra("issuccess", true);
                    // Only the issuccess extra is returned; no data or id travels with this
                    // result.
                    setResult(1001, intent);
                    finish();
                } else
                    ToastUtil.showMessage(GeneralEvaluateSubmitActivity.this, "评价失败");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On a request failure the message from the listener is shown to the user
                // unchanged.
                LogUtil.debug("click:   "+msg);
                ToastUtil.showMessage(GeneralEvaluateSubmitActivity.this, msg);
            }
        });

    }

    @Override
    public void onReceiverMessageEvent(MessageEvent messageEvent) {

    }

    @Override
    public void reloadData() {

    }

    /**
     * Starts it for a result (request 1001): the caller receives the 1001 code on success.
     */
    public static void turn2GeneralEvaluateSubmitActivity(Activity activity, String id, int type){
        // Passes relation_id and type as extras; type 1 selects the first set of star labels in
        // setStarText.
        Intent intent = new Intent(activity, GeneralEvaluateSubmitActivity.class);
        intent.putExtra("relation_id", id);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1001);
    }

    public NBSTraceUnit _nbs_trace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
