/*
 * Shows the statistics page in an embedded SinaWebView. initData resolves base_url, configures the
 * WebView, installs both clients, shows a progress bar, registers as the host activity's refresh
 * listener, syncs cookies and loads the page. MWebViewClient syncs cookies again for navigations
 * on the base origin and passes the lcsjumpadminnative scheme to H5JumpUtil. MyWebChromeClient
 * hides the progress bar when loading finishes and answers JavaScript prompts, giving cookies only
 * to pages on the base origin. onStart and onStop report paired visit and leave events with the
 * visit duration.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.browser.CookieModel;
import com.android.uilib.browser.SinaWebView;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.sina.licaishiadmin.R;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.sina.licaishiadmin.stock.api.CommenApi;
import com.sina.licaishiadmin.ui.activity.BaseShareActivity;
import com.sina.licaishiadmin.util.H5JumpUtil;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishiadmin.util.WebUtils;
import com.sina.licaishilibrary.model.MLcsModel;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内嵌的统计页面
 *
 */
public class StatisticWebFragment extends BaseFragment implements BaseShareActivity.RefreshListener {
    protected SinaWebView webView;
    /**
     * Set only in getArgumentData during initData and used for loading, refreshing and origin
     * checks; it is null before that, so isBaseOrigin returns false.
     */
    private  String base_url;

    LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    @Override
    public void onStart() {
        super.onStart();
        initToolbar();
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());
        lcsTimeUtils.startVisiting();
        new LcsEventVisit().eventName("统计页").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();
    }

    @Override
    public void onStop() {
        super.onStop();
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());
        new LcsEventLeave().eventName("统计页").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).remain(lcsTimeUtils.getVisitStringTime()).report();
    }

    @Override
    public void initData() {
        getArgumentData();
        webView = (SinaWebView) findViewById(R.id.wb_linkdetail);
        findViewById(R.id.cl_topbar).setVisibility(View.VISIBLE);
        initWebView();
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MWebViewClient());
        showProgressBar();
        ((BaseShareActivity) Objects.requireNonNull(getActivity())).setRefreshListener(this);
        // Cookies are synced before loadUrl so the first request already carries them.
        syncCookies(base_url);
        webView.loadUrl(base_url);
    }

    private void initToolbar() {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Any failure from getSinaCookie is caught and printed, and a null cookie is still passed on
     * to synCookies.
     */
    private void syncCookies(String url) {
        CookieModel sinaCookie = null;
        try {
            sinaCookie = CommenApi.getSinaCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.synCookies(getContext(), sinaCookie, url);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        // Remote WebView debugging is turned on only on KitKat or later and only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            SinaWebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop onward, hence the version check.
            int mode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
            webSettings.setMixedContentMode(mode);
        }
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_link_detail;
    }

    private void getArgumentData() {
        // The fixed page address goes through AppHostHelper.interceptUrl, and the result becomes
        // base_url.
        base_url = AppHostHelper.INSTANCE.interceptUrl("http://stats.example/FE_vue_wap/h5VideoLive.html#/liveDataCount");
    }

    /**
     * Compares scheme and host ignoring case, and ports exactly; paths and fragments are ignored.
     * Uri.getPort returns -1 when no port is written, so two URLs without a port match, while the
     * same host reached over a different scheme does not.
     */
    private boolean isBaseOrigin(String url) {
        if (url == null || base_url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(base_url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    public void refreshPage() {
        // Reloads the starting page, not the page currently shown.
        webView.loadUrl(base_url);
    }


    private class MWebViewClient extends NBSWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads use shouldLoading; this one takes a string URL and the other takes a
            // WebResourceRequest.
            return shouldLoading(view, Uri.parse(url), url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldLoading(view, request.getUrl(), request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load, so such pages never show.
            handler.cancel();
        }

        /**
         * Returns true only when H5JumpUtil handles an lcsjumpadminnative URL; any exception from
         * it is swallowed and false lets the WebView load the URL itself.
         */
        private boolean shouldLoading(WebView view, Uri uri, String url) {
            if (isBaseOrigin(url)) {
                syncCookies(url);
            }
            try {
                if ("lcsjumpadminnative".equals(uri.getScheme())) {
                    return H5JumpUtil.handlerJump(uri, getContext());
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    @Override
    public void reloadData() {

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.i("web_test", "newProgress == " + newProgress);
            // At 100 percent, dismisses the progress bar that initData showed.
            if (newProgress == 100) {
                dismissProgressBar();
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.i("web_test", "message == " + message);
            try {
                JSONObject obj = new JSONObject(message);
                String name = obj.getString("name");
                int token = obj.optInt("token");
                if (!"registerAbility".equals(name)) {
                    // throws when "param" is missing
                    obj.getJSONObject("param");
                }
                String callbackId = String.valueOf(token);

                if ("getCookies".equals(name) && isBaseOrigin(url)) {
                    CookieModel sinaCookie = null;
                    try {
                        sinaCookie = CommenApi.getSinaCookie();
                        // Any failure here, including a null cookie, is caught, and no callback is
                        // then sent to the page.
                        WebUtils.lcsBrigeCallByNative(webView, callbackId, sinaCookie.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }
    }

}
