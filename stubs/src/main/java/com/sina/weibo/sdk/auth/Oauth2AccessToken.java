// Stand-in for the Weibo SDK (com.sina.weibo.sdk): a Weibo access token (uid, token, refresh token,
// expiry time in ms).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String mUid = "";
    private String mAccessToken = "";
    private String mRefreshToken = "";
    private long mExpiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(bundle.getString("uid", ""));
        token.setToken(bundle.getString("access_token", ""));
        token.setRefreshToken(bundle.getString("refresh_token", ""));
        String expiresIn = bundle.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                token.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            } catch (NumberFormatException ignored) {
                // no expiry: the token is not valid
            }
        }
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && mExpiresTime > System.currentTimeMillis();
    }

    public String getUid() { return mUid; }
    public void setUid(String uid) { mUid = uid; }
    public String getToken() { return mAccessToken; }
    public void setToken(String token) { mAccessToken = token; }
    public String getRefreshToken() { return mRefreshToken; }
    public void setRefreshToken(String refreshToken) { mRefreshToken = refreshToken; }
    public long getExpiresTime() { return mExpiresTime; }
    public void setExpiresTime(long expiresTime) { mExpiresTime = expiresTime; }
}
