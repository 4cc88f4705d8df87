/*
 * Builds its WebView from a new Context made by createConfigurationContext from a freshly
 * constructed Configuration, rather than from the context it was given, on every constructor path.
 */
package com.sina.licaishi.commonuilib.widget.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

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

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * Each call creates a new Context object, and a null argument throws NullPointerException
     * before the superclass constructor runs.
     */
    public static Context getFixedContext(Context context) {
        return context.createConfigurationContext(new Configuration());
    }
}
