/*
 * Wraps a SinaWebView and acts as the page's bridge: it loads content, installs the clients, and
 * turns JavaScript prompt() calls into calls on registered handlers. Each load records loadedUrl,
 * and onJsPrompt checks a prompt's page host against it before dispatching. A prompt message is a
 * JSON object whose "name" selects handlers by event key, whose "param" is the payload and whose
 * "token" is passed along. After destroy() the view and the handler list are released, so the
 * proxy should not be used again.
 */
package com.android.uilib.browser;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class SinaWebViewProxy implements IWebViewAbilityInter {
    SinaWebView sinaWebView;
    Context activity;
    /**
     * Handlers are kept in registration order, and duplicates are allowed; every handler whose key
     * matches a prompt's name runs.
     */
    private Vector<IJsPromptActionInter> jsActions = new Vector<>();
    /**
     * Set by both render methods; it is the reference that isTrustedUrl compares prompt origins
     * against.
     */
    private String loadedUrl;


    public SinaWebViewProxy(SinaWebView webView, Activity context) {
        this.sinaWebView = webView;
        activity = context;
    }

    /**
     * 通过Net url请求加载html
     *
     * @param url
     */
    @Override
    public void renderWebViewContentByNetUrl(String url) {
        loadedUrl = url;
        sinaWebView.loadUrl(url);
    }

    /**
     * 通过base Url加载本地模板
     *
     * @param url
     * @param template
     * @param charset
     */
    @Override
    public void renderWebViewContentByLocalTemplate(String url, String template, String charset) {
        // A null base is recorded as "about:blank", which has no host, so only prompts from
        // exactly that URL then pass the check.
        loadedUrl = url == null ? "about:blank" : url;

        // The third argument is passed as the encoding, and the empty string is used as the
        // history URL.
        sinaWebView.loadDataWithBaseURL(url, template, "text/html", charset, "");

    }

    /**
     * 设置WebView的配置
     */
    @Override
    public void setWebSettings() {

        WebSettings webSettings = sinaWebView.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);


    }

    /**
     * 设置WebViewClient，链接都在当前WebView中加载
     */
    @Override
    public void setWebClient() {


        sinaWebView.setWebViewClient(new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation is loaded in this same view, and returning true stops the
                // system from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

        });
    }

    @Override
    public void setWebChromeClient() {
        sinaWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress reaches 100 once the page has finished loading, and that is the only
                // point where the hook is called.
                if (newProgress == 100) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.i("JsPrompt", "message == " + message);
                try {
                    // Message example: {"name":"share","token":3,"param":{...}}; a missing "name"
                    // or a non-JSON message throws into the empty catch and dispatches nothing.
                    JSONObject msg = new JSONObject(message);
                    String action_key = msg.getString("name");
                    int token = msg.optInt("token");
                    // Prompts from a page whose host differs from the loaded one are ignored,
                    // although they are still confirmed below.
                    if (!jsActions.isEmpty() && isTrustedUrl(url)) {
                        for (IJsPromptActionInter a : jsActions) {
                            if (a.getEventKey().equals(action_key)) {
                                // Array handlers require "param" to be a JSON array; all other
                                // handlers receive "param" read as text and parsed into an object,
                                // so it may be a nested object or a JSON string.
                                if (a instanceof ArrayJsPromptAction) {
                                    a.action(msg.getJSONArray("param"), token);
                                } else {
                                    a.action(new JSONObject(msg.getString("param")), token);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Confirming and returning true always keeps the prompt dialog from showing,
                // whether or not a handler ran or threw.
                result.confirm();
                return true;
            }
        });
    }


    @Override
    public void setWebViewScrollCallbacksListener(ObservableScrollViewCallbacks scrollListener) {

        sinaWebView.setScrollViewCallbacks(scrollListener);

    }

    @Override
    public IWebViewAbilityInter addJsPromptAction(IJsPromptActionInter action) {

        jsActions.add(action);
        return this;
    }

    @Override
    public void addJsPromptActionList(List<IJsPromptActionInter> list) {

        jsActions.addAll(list);

    }

    @Override
    public void destroy() {
        // Loading is stopped before the view is destroyed, and the field is cleared so it cannot
        // be used afterwards.
        if (sinaWebView != null) {
            sinaWebView.stopLoading();
            sinaWebView.destroy();
            sinaWebView = null;
        }
        if (!jsActions.isEmpty()) {
            jsActions.clear();
            jsActions = null;
        }
    }

    @Override
    public SinaWebView getSinaWebView() {
        return sinaWebView;
    }

    public void dismissProgressBar() {

    }

    private boolean isTrustedUrl(String url) {
        if (url == null || loadedUrl == null) return false;
        String host = Uri.parse(loadedUrl).getHost();
        return host != null ? host.equalsIgnoreCase(Uri.parse(url).getHost()) : loadedUrl.equals(url);
    }

}
