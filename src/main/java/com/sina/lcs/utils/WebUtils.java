/*
 * Sends messages from native code into a WebView page by calling its LcsBridge.callByNative
 * function with an argument. Some methods build JSON holding a token and a script string such as
 * name(param) for the page to call. Others build JSON holding a token and a ret result. Some send
 * it through loadUrl with a javascript: URL, others through evaluateJavascript with no result
 * callback.
 */
package com.sina.lcs.utils;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUtils {

    public static void reloadAddStockStatus(WebView mWebView, String token) {
        try {
            JSONObject source = new JSONObject();
            // Here the function name arrives in token, while the JSON token is set empty and the
            // script is called with no arguments.
            source.putOpt("token", "");
            source.putOpt("script", token + "()");
            mWebView.loadUrl("javascript:LcsBridge.callByNative(" + source.toString()
                    + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void lcsBrigeCallByNative(final WebView mWebView, String token, final String script, final String param) {
        try {
            JSONObject source = new JSONObject();
            source.putOpt("token", token);
            // param is joined in as written, so it must already be valid script text; for example,
            // script "f" and param "1" give "f(1)".
            source.putOpt("script", script + "(" + param + ")");
            // The built JSON carries the token and the script call with its param.
            mWebView.evaluateJavascript("javascript:LcsBridge.callByNative(" + source.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void lcsBrigeCallByNative(final WebView mWebView, final JSONObject source) {
        lcsBrigeCallByNative(mWebView, source.toString());
    }

    /**
     * source is inserted without quoting, so it must already be a JSON object or another valid
     * script expression.
     */
    public static void lcsBrigeCallByNative(final WebView mWebView, final String source) {
        mWebView.evaluateJavascript("javascript:LcsBridge.callByNative(" + source + ")", null);
    }

    public static void reloadAddStockStatusForAi(WebView mWebView, String token) {
        try {
            JSONObject source = new JSONObject();
            source.putOpt("token", token);
            // ret is a nested object whose isSuccess is the string "1".
            source.putOpt("ret", new JSONObject()
                    .putOpt("isSuccess", "1"));
            mWebView.loadUrl("javascript:LcsBridge.callByNative(" + source.toString()
                    + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void lcsBrigeCallByNative(WebView mWebView, String token, String ret) {
        try {
            JSONObject source = new JSONObject();
            source.putOpt("token", token);
            // Here ret is a plain string value rather than a nested object.
            source.putOpt("ret", ret);
            mWebView.loadUrl("javascript:LcsBridge.callByNative(" + source.toString()
                    + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
