/*
 * Routes a deep link to another screen. It reads the "params" query parameter of the launching
 * URI, URL-decodes it as UTF-8 JSON, and dispatches on the JSON "type" field. Every exit from
 * onCreate, including failures, calls finish() and closes the instrumentation trace, so only the
 * screen it starts, if any, stays visible. toTypeActivity splits a type such as "16.1" into a
 * top-level number and an action number. Unknown pairs or errors start nothing.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.diagnose.AIandTrendNewActivity;
import com.sina.licaishiadmin.util.ActivityUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class H5ControllerActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent.getData();
        // With no data URI there is nothing to route, so the activity closes at once.
        if (data == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        String params = data.getQueryParameter("params"); //解码后得到的是一个json
        if (TextUtils.isEmpty(params)) { //拿不到json字符串
            finish(); //结束界面
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        String s = null;
        JSONObject jsonObject;
        try {
            // The query value has already been decoded once by Uri, and it is decoded again here.
            // URLDecoder also turns '+' into a space and throws on malformed percent sequences;
            // those errors fall into the catch below.
            s = URLDecoder.decode(params, "utf-8");
            jsonObject = new JSONObject(s);
            String type = jsonObject.optString("type", "");
            if (TextUtils.isEmpty(type)) {
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            toTypeActivity(type, jsonObject);
        } catch (Exception e) {
            finish(); //结束界面
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The activity finishes right after starting its target, whether or not toTypeActivity
        // started anything.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Every exception is swallowed, so a bad type or missing field only means no screen opens.
     */
    private void toTypeActivity(String type, JSONObject params) {
        try {
            boolean isInvestingStock = false;
            String link = null; //h5链接
            String[] typeStr = type.split("\\.");
            Log.d("tag_open", "" + type);
            // "6.6" gives navigation 6 and action 6, while "16" throws here. A part that is not
            // numeric throws NumberFormatException in parseInt, and both cases end in the catch.
            if (typeStr.length < 2) {
                throw new RuntimeException("params is mError：" + type);
            }
            int topNavigation = Integer.parseInt(typeStr[0]);    //顶级导航
            int actionType = Integer.parseInt(typeStr[1]);      //功能操作

            switch (topNavigation) {
                case 6:     //诊股导航
                    switch (actionType) {
                        case 6: //跳转的实际上是h5界面
                            // getString throws when "link" is missing, which aborts without
                            // starting anything. This differs from the optString calls in the 16.1
                            // branch.
                            link = params.getString("link");
                            // A link containing this page name opens AIandTrendNewActivity
                            // natively instead of a web view, and the link itself is not passed
                            // on.
                            if (link.contains("investingStock.html")) { //投研版AI诊股
                                isInvestingStock = true;
                            }
                            if (isInvestingStock) { //是投资交易帮-投研版
                                Intent intent = new Intent(H5ControllerActivity.this, AIandTrendNewActivity.class);
                                startActivity(intent);
                            } else { //跳到h5界面
                                ActivityUtils.turn2LinkDetailActivity(H5ControllerActivity.this, link);
                            }
                            break;
                    }
                    break;
                case 16:    //链接导航
                    switch (actionType) {
                        case 1: //链接详情
                            // optString returns "" for missing keys, so an absent isShare means no
                            // share button and an absent link or title is passed as "".
                            String isShare = params.optString("isShare");
                            String link1 = params.optString("link");
                            String title = params.optString("title");
                            //True  '1'  有分享功能的界面 False '0' 无分享功能的界面
                            boolean isShowShare = "1".equals(isShare);
                            Intent intent = new Intent(H5ControllerActivity.this, LinkDetailActivity.class);
                            intent.putExtra("isShowShare", isShowShare);
                            intent.putExtra("isClose", false);
                            intent.putExtra("base_url", link1);
                            intent.putExtra("titleEtf", title);
                            //H5界面是否使用透明导航栏
                            intent.putExtra("useGradientAnimStatusBar", TextUtils.equals(params.optString("isTransparentNavigationBar"), "1"));
                            startActivity(intent);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
