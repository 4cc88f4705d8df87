/*
 * A WebView whose constructors all hand the superclass the nearest Activity found by unwrapping
 * the given context, or the context itself when no Activity is found.
 */
package com.sina.licaishi.commonuilib.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class NewFixWebView extends WebView {

    public NewFixWebView(Context context) {
        super(getFixedActivity(context));
    }

    public NewFixWebView(Context context, AttributeSet attrs) {
        super(getFixedActivity(context), attrs);
    }

    public NewFixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedActivity(context), attrs, defStyleAttr);
    }

    public NewFixWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedActivity(context), attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * Follows getBaseContext links while the current context is a ContextWrapper, so a theme
     * wrapper around an Activity yields the Activity, while an Application context, whose base is
     * not a ContextWrapper, ends the loop.
     */
    public static Context getFixedActivity(Context context) {
        Context context1 = context;
        while (context1 instanceof ContextWrapper) {
            if (context1 instanceof Activity) {
                return  context1;
            }
            context1 = ((ContextWrapper)context1).getBaseContext();
        }
        // This is the original argument, not the last base context reached, so a failed search
        // changes nothing.
        return context;
    }
}
