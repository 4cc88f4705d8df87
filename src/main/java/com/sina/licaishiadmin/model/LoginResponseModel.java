/*
 * Serializable envelope of a login reply: the code kept as text, the message, and the LoginModel
 * payload.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishiadmin.login.LoginModel;

import java.io.Serializable;

/**
 * The phone-login reply as LoginCodeActivity reads it: code (as text: "0", "-1814" ...), msg and
 * the login data.
 */
public class LoginResponseModel implements Serializable {

    private String code;
    private String msg;
    /**
     * data is a LoginModel, which has its own code and msg fields, separate from the ones in this
     * envelope.
     */
    private LoginModel data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LoginModel getData() {
        return data;
    }

    public void setData(LoginModel data) {
        this.data = data;
    }
}
