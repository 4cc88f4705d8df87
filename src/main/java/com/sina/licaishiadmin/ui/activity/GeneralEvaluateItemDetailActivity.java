/*
 * Shows one evaluation's detail, fetched through EvaluateApi whenever loadData runs, and either
 * fills the scroll view or shows an empty layout with a message. The reply action opens
 * ViewReplyEvaluateActivity under request code 1002. When that screen returns result 1001 with a
 * success flag, the detail is fetched again and a com.notifcat.DATA broadcast carries the returned
 * id. Any returned data string is then passed on to this screen's own caller as result 1001. The
 * remaining lifecycle overrides only wrap the base calls with NBS instrumentation.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.EvaluateApi;
import com.sina.licaishilibrary.model.EvaluateItemDetialModel;
import com.sina.licaishilibrary.ui.activity.EvaluateItemDetailActivity;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;

/**
 * 评价详情页
 */
public class GeneralEvaluateItemDetailActivity extends EvaluateItemDetailActivity{

    /**
     * Set to true only after a successful reply result, and never reset; sent back to the caller
     * together with data_str.
     */
    boolean issucc;
    /**
     * The "data" extra from the last successful reply result; decides whether a result is set for
     * this screen's caller.
     */
    String data_str;

    @Override
    protected void loadData() {
        getEvaluateItemDetail();
    }

    @Override
    public void reloadData() {
    }

    /**
     * Sets no star label text on this screen, unlike the submit screen's override.
     */
    @Override
    protected void setStarText(int i, TextView tv1, TextView tv2, TextView tv3) {

    }

    @Override
    protected void replyOnClicke(String eid) {
        Intent intent = new Intent(this, ViewReplyEvaluateActivity.class);
        intent.putExtra("evaluate", eid);
        // Request code 1002 is the one onActivityResult checks for; any other code is ignored
        // there.
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: a cancelled screen, another request code, or a missing
        // issuccess extra (which defaults to false) change nothing here.
        if (requestCode == 1002 && resultCode == 1001 && data.getBooleanExtra("issuccess", false)) {
            issucc = true;
            data_str = data.getStringExtra("data");
            // Fetches the detail again so the new reply shows without leaving the screen.
            loadData();
            // Broadcasts with isload=true and the reply screen's id extra, so any receiver
            // registered for this action can refresh its own copy.
            Intent intent = new Intent();
            intent.putExtra("isload", true);
            intent.putExtra("id", data.getStringExtra("id"));
            intent.setAction("com.notifcat.DATA");
            sendBroadcast(intent);
            // A result is set only when the reply screen returned non-empty data; otherwise this
            // screen's result stays as it was.
            if (!TextUtils.isEmpty(data_str)) {
                // Reuses the launching intent as the result, so the extras this screen was started
                // with go back to the caller along with issuccess and data.
                Intent i = getIntent();
                i.putExtra("issuccess", issucc);
                i.putExtra("data", data_str);
                setResult(1001, i);
            }
        }
    }

    /**
     * Uses the inherited gradeCmn_id and u_type as request parameters and the class's simple name
     * as the request tag. The progress bar is dismissed on both paths. A null model or null data
     * shows the empty layout instead of the scroll view.
     */
    public void getEvaluateItemDetail() {
        showProgressBar();
        EvaluateApi.getEvaluateItemDetail(GeneralEvaluateItemDetailActivity.class.getSimpleName(), gradeCmn_id, u_type, new UIDataListener<EvaluateItemDetialModel>() {
            @Override
            public void onSuccess(EvaluateItemDetialModel evaluateItemDetialModel) {
                dismissProgressBar();
                if (evaluateItemDetialModel != null && evaluateItemDetialModel.getData() != null) {
                    bg_scrollView.setVisibility(View.VISIBLE);
                    setEvaluateData(evaluateItemDetialModel.getData());
                } else {
                    showEmptyLayout("暂无评价", "", R.drawable.icon_ask_empty);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissProgressBar();
                // A network failure gets its own message and image, separate from the
                // no-evaluation case.
                showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onReceiverMessageEvent(MessageEvent messageEvent) {

    }
    public NBSTraceUnit _nbs_trace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark comes after it, so the base
        // class's setup falls inside the traced span.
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
