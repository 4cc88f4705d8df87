/*
 * Serializable bean with a single field, the token from the one-key login result.
 */
package com.sina.licaishiadmin.login;

import java.io.Serializable;

/**
 * The one-key login SDK's result JSON; its token is sent to admin/syLogin.
 */
public class OkTokenModel implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
