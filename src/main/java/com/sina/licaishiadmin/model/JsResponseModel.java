/*
 * Generic holder that pairs an int token with a result of type T. The token reads 0 until set.
 */
package com.sina.licaishiadmin.model;

/**
 * The answer a page's JavaScript bridge call gets back from the app: the call's token, so the page
 * can match the answer to its call, and the result (ret).
 */
public class JsResponseModel<T> {
    private int token;
    /**
     * T is left open, so one wrapper can carry any result type.
     */
    private T ret;

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public T getRet() {
        return ret;
    }

    public void setRet(T ret) {
        this.ret = ret;
    }
}
