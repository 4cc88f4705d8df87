/*
 * Supplies a WebView whose every constructor replaces the caller's Context with one built by
 * createConfigurationContext from a fresh Configuration, so the view is created against that
 * derived context rather than the given one.
 */
package com.sina.lcs.diagnose;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 使用基于新 Configuration 创建的 Context 构造的 WebView
 */
public class FixedWebView extends WebView {
    public FixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * new Configuration() holds default values rather than the context's current ones; a null
     * context throws here before any WebView is built.
     */
    public static Context getFixedContext(Context context) {
        return context.createConfigurationContext(new Configuration());
    }
}
