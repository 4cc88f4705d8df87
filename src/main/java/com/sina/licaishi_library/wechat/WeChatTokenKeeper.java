/*
 * Reads the WeChat access token from its own preferences file, which AccessTokenKeeper.clear does
 * not touch, so it survives a logout.
 */
package com.sina.licaishi_library.wechat;

import android.content.Context;

/**
 * Keeps the WeChat login's access token in SharedPreferences.
 */
public class WeChatTokenKeeper {

    private static final String PREFERENCES_NAME = "com_sina_licaishi_wechat_token";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    /** The kept token, "" when there is none. */
    public static String readWeChatToken(Context context) {
        if (context == null) {
            return "";
        }
        // The empty default also covers a token that was never written.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN, "");
    }
}
