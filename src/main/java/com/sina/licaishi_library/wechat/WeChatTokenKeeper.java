package com.sina.licaishi_library.wechat;

import android.content.Context;

/**
 * Keeps the WeChat login's access token in SharedPreferences (empty when not logged in by WeChat).
 */
public class WeChatTokenKeeper {

    private static final String PREFERENCES_NAME = "com_sina_licaishi_wechat_token";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static String readWeChatToken(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN, "");
    }
}
