/*
 * Serializable bean holding the login tokens plus the reply's code and message. code and msg have
 * setters but no getters, and isLoginSuccess is the one place that reads code.
 */
package com.sina.licaishiadmin.login;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What a login (SMS code or one-key) hands back: the tokens the app keeps through
 * AccessTokenKeeper, and the reply's code and message, copied in by UserApi.okLogin.
 */
public class LoginModel implements Serializable {

    private String access_token;
    private String token;
    private String admin_token;
    private String lcs_phone;
    private String code;
    private String msg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAdmin_token() {
        return admin_token;
    }

    public void setAdmin_token(String admin_token) {
        this.admin_token = admin_token;
    }

    public String getLcs_phone() {
        return lcs_phone;
    }

    public void setLcs_phone(String lcs_phone) {
        this.lcs_phone = lcs_phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Code 0 with an access token: the planner is logged in (other codes restrict the login).
     */
    public boolean isLoginSuccess() {
        // Both conditions must hold, so code "0" with a null or empty access_token still counts as
        // a failure. Putting the constant first makes a null code give false instead of throwing.
        return "0".equals(code) && !TextUtils.isEmpty(access_token);
    }
}
