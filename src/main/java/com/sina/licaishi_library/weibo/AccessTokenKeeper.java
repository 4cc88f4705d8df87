/*
 * Stores the login state in one private preferences file. Each write changes only its own keys,
 * except that the two token writers that set login type decide whether getLoginType reports 0 or
 * 1. So the later of writeAccessToken(Oauth2AccessToken) and writeAdminToken wins. readAccessToken
 * rebuilds an Oauth2AccessToken from the stored uid and token, and clear wipes the whole file. All
 * writes use apply(), so they are visible in memory at once and reach disk asynchronously.
 */
package com.sina.licaishi_library.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the login in SharedPreferences: the OAuth access token (read back as an Oauth2AccessToken,
 * whose token is the app's wb_actoken), the token, the admin token, the planner's phone, and the
 * login type (1 once an admin token from the planner login is kept).
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_sina_licaishi_access_token";
    /**
     * These key names are also the Bundle keys that readAccessToken passes to parseAccessToken.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ADMIN_TOKEN = "admin_token";
    private static final String KEY_LCS_PHONE = "lcs_phone";
    private static final String KEY_LOGIN_TYPE = "login_type";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** A token from the Weibo authorisation. */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        prefs(context).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putInt(KEY_LOGIN_TYPE, 0)
                .apply();
    }

    /** A token from the planner login (SMS code or one-key). */
    public static void writeAccessToken(Context context, String accessToken) {
        if (context == null) {
            return;
        }
        // This overwrites only the token and keeps any stored uid and login type.
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public static void writeToken(Context context, String token) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void writeAdminToken(Context context, String adminToken) {
        if (context == null) {
            return;
        }
        prefs(context).edit()
                .putString(KEY_ADMIN_TOKEN, adminToken)
                .putInt(KEY_LOGIN_TYPE, TextUtils.isEmpty(adminToken) ? 0 : 1)
                .apply();
    }

    public static void writeLcsPhoneToken(Context context, String phone) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(KEY_LCS_PHONE, phone).apply();
    }

    public static int getLoginType(Context context) {
        if (context == null) {
            return 0;
        }
        // Gives 0 when nothing has been written or after clear.
        return prefs(context).getInt(KEY_LOGIN_TYPE, 0);
    }

    /**
     * Null when no access token is kept.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = prefs(context);
        String accessToken = pref.getString(KEY_ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        Bundle values = new Bundle();
        // Only uid and token are stored, so no expiry is passed to the parsed token, and the uid
        // falls back to "".
        values.putString(KEY_UID, pref.getString(KEY_UID, ""));
        values.putString(KEY_ACCESS_TOKEN, accessToken);
        return Oauth2AccessToken.parseAccessToken(values);
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        // Removes every key in this file, including the login type.
        prefs(context).edit().clear().apply();
    }
}
