/*
 * Holds the envelope fields as public members. isSuccessful checks the code text, errorCode turns
 * it into a number for BaseWrapper, and isLogin exposes the session flag, which starts at 1, so an
 * answer without it counts as logged in.
 */
package com.pelrezo.framework.network;

import com.pelrezo.framework.network.httpserver.BaseWrapper;

/**
 * Envelope of every admin API answer: {"code":0,"msg":"...","sys_time":"...","is_login":1,"data":...};
 * code 0 means success. The code is kept as text, as callers compare it with "0", "-1001" ...
 */
public class DataWrapper<T> implements BaseWrapper<T> {
    public String code;
    public String msg;
    public String sys_time;
    /** the server time as a number (seconds) */
    public long sys_time_num;
    /** 0 when the server ended the session */
    public int is_login = 1;
    public T data;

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

    public String getSys_time() {
        return sys_time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessful() {
        // Only the exact text "0" succeeds; a null code, "00" or " 0" all count as failure.
        return "0".equals(code);
    }

    @Override
    public int errorCode() {
        try {
            // A code that is null or not a number becomes -1. For example, "abc" gives -1 and
            // "-1001" gives -1001.
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String errorMsg() {
        return msg;
    }

    @Override
    public int isLogin() {
        // 1 unless the answer set the field, because it starts at 1.
        return is_login;
    }
}
