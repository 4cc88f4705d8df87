/*
 * Posts a reply to a review and, on success, hands the reply back to the screen that opened it.
 * replyEvaluate overrides the base reply screen's hook: it sends evaluate_id and the text through
 * EvaluateApi, then reads the code field of the JSON response. Code 0 sets result 1001 with the id
 * and the reply JSON and closes the screen; other codes and parse errors show a retry toast. The
 * remaining overrides add instrumentation calls around the base lifecycle, and the message-event
 * and reload hooks do nothing.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.api.EvaluateApi;
import com.sina.licaishilibrary.ui.activity.ReplyEvaluateActivity;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 回复评价
 */
public class ViewReplyEvaluateActivity extends ReplyEvaluateActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    public void replyEvaluate(String content) {
        // 提交回复
        EvaluateApi.replyEvaluate(ViewReplyEvaluateActivity.class.getSimpleName(), evaluate_id, content, new UIDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // When code is missing or null, nothing is shown and the screen stays open.
                if (jsonObject.has("code") && !jsonObject.isNull("code")) {
                    try {
                        // Only code 0 counts as success; any other value shows the retry toast.
                        if (jsonObject.getInt("code") == 0) {
                            ToastUtil.showMessage(ViewReplyEvaluateActivity.this, "回复成功！");
                            //通信，让上一页面刷新这一条数据
                            Intent intent = new Intent();
                            // Throws JSONException when data is absent or not an object. The catch
                            // below then treats a success code without data as a failure and keeps
                            // the screen open.
                            JSONObject replyObj = jsonObject.getJSONObject("data");
                            // Both branches give the reply object's JSON text; the instrumented
                            // toString is used for JSONObject values.
                            String reply = replyObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(replyObj) : replyObj.toString();
                            intent.putExtra("issuccess", true);
                            intent.putExtra("id", evaluate_id);
                            intent.putExtra("data", reply);
                            // The caller gets result 1001 with issuccess, the review id and the
                            // reply JSON, so it can update that one entry.
                            setResult(1001, intent);
                            finish();
                        } else {
                            ToastUtil.showMessage(ViewReplyEvaluateActivity.this, "回复失败，请重试！");
                        }
                    } catch (JSONException e) {
                        ToastUtil.showMessage(ViewReplyEvaluateActivity.this, "回复失败，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Request failures show the message from the network layer as is.
                ToastUtil.showMessage(ViewReplyEvaluateActivity.this, errorMessage);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
