/*
 * Hosts a web page in a fragment: it sets up the WebView, connects it to a page protocol, and
 * loads the URL passed in the arguments. The loaded flag is shared by onViewCreated,
 * setUserVisibleHint and loadUrl. It lets the page load either when the view is created or the
 * first time the fragment becomes visible. The protocol listener stores a token, a report
 * parameter and a method name that the page passes in. A main-thread bus event later uses that
 * token to run a stock-status reload inside the same WebView.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.BaseWebReportParam;
import com.sina.licaishiadmin.protocal.LcsWebViewProtocol;
import com.sina.licaishiadmin.util.X5WebUtils;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.AppEnvironment;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWebViewFragment extends Fragment {

    /**
     * Read from the "immediatelyLoadUrl" argument in onViewCreated; it stays false when there are
     * no arguments.
     */
    private boolean immediatelyLoadUrl = false;
    /**
     * Set only by loadUrl after a non-empty URL is loaded. The fragment instance keeps it when its
     * view is rebuilt, so a recreated view reloads the page straight away.
     */
    private boolean loaded = false;
    private String url;

    /**
     * Set by the page through the protocol listener; it stays 0 until the page sets it.
     */
    public int token;
    public String callReloadStockStatus;
    /**
     * Replaced only when the page passes a BaseWebReportParam; any other object leaves the
     * previous value in place.
     */
    public BaseWebReportParam mReportParam;
    /**
     * A new WebView is taken from each inflated view in onViewCreated and cleared in onDestroy.
     */
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.BaseWebViewFragment", container);
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.BaseWebViewFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the view is recreated, the previous WebView is destroyed before the field points at
        // the new one.
        if (webView != null) {
            webView.destroy();
        }
        webView = view.findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        // The Java literal "\\" is a single backslash, so the agent ends in "\lcs_planner_client_"
        // followed by the app version, "_" and the market channel.
        settings.setUserAgentString(settings.getUserAgentString()
                + "\\lcs_planner_client_" + AppEnvironment.getAppVersion(LCSApp.getInstance())
                + "_" + LCSApp.getInstance().getMarketChannel());
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // File access stays on, but pages loaded from file URLs cannot read other file URLs.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= 21) {
            // 2: mixed content compatibility mode
            settings.setMixedContentMode(2);
        }
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        Bundle bundle = getArguments();
        // Null when the fragment has no arguments; it is passed on to setupWithWebView.
        final String type = bundle == null ? null : bundle.getString("type");
        //{{ 设置WebView的基础控制器
        final LcsWebViewProtocol.LcsWebViewProtocolListener lcsWebViewProtocolListener = new LcsWebViewProtocol.LcsWebViewProtocolListener() {
            @Override
            public void showProgressBar() { }

            @Override
            public void dismissProgressBar() { }

            @Override
            public void setToken(int token) {
                BaseWebViewFragment.this.token = token;
            }

            @Override
            public void setReportParam(Object webReportParam) {
                if (webReportParam instanceof BaseWebReportParam) {
                    mReportParam = (BaseWebReportParam) webReportParam;
                }
            }

            @Override
            public void setCallReloadStockstatus(String methodName) {
                callReloadStockStatus = methodName;
            }

            @Override
            public void showEmptyLayout(String desc) { }

            @Override
            public void hideStatusBar() { }

            @Override
            public void createShareDialog(boolean param, boolean cut) { }

            @Override
            public void sendMessage(boolean isIncludeQQ, boolean isIncludeWechat) { }

            @Override
            public void sendLinkMessage(boolean isIncludeQQ, boolean isIncludeWechat) { }

            @Override
            public void shareLinkByWechat(Context contex, Boolean isShowQRcode, Bitmap bitmap) { }
        };

        LcsWebViewProtocol lcsWebViewProtocol = new LcsWebViewProtocol(getActivity(), lcsWebViewProtocolListener);
        lcsWebViewProtocol.setWebViewListener(lcsWebViewProtocol.emptyWebViewListener);
        lcsWebViewProtocol.setupWithWebView(webView, type);

        // The URL is read only after the WebView is configured and attached to the protocol, so a
        // load can only happen on a fully set-up view.
        if (bundle != null) {
            url = bundle.getString("url");
            immediatelyLoadUrl = bundle.getBoolean("immediatelyLoadUrl");
        }
        // When this is false, loading waits for setUserVisibleHint unless an earlier view already
        // loaded the page; a fragment whose hint never turns true never loads its page.
        if (immediatelyLoadUrl || loaded) {
            loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        // A null or empty URL loads nothing and leaves loaded false, so a later visibility change
        // tries again.
        if (!TextUtils.isEmpty(url)) {
            // The URL goes through the host helper before loading, and loaded is set only after
            // the load call.
            webView.loadUrl(AppHostHelper.INSTANCE.interceptUrl(url));
            loaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        /** * hook 代码 */
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        // Loads at most once on becoming visible. Before onViewCreated the url field is still
        // null, so an early call does not touch the WebView.
        if (isVisibleToUser && !loaded) {
            loadUrl(url);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // Clearing the field after destroy lets a later onViewCreated skip its null-guarded
        // destroy.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, which the WebView call inside needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 10086: reload stock status event
        if(event.getEventType() == 10086){
            // The token is sent as a decimal string; for example 42 becomes "42", and "0" is sent
            // if the page never set one.
            X5WebUtils.reloadAddStockStatusForAi(webView, Integer.toString(token));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is covered.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.BaseWebViewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.BaseWebViewFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.BaseWebViewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.BaseWebViewFragment");
    }

    /** * hook 代码 */
    public NBSTraceUnit _nbs_trace;
}
