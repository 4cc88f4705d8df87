package com.pelrezo.framework.network;

import java.io.Serializable;

/**
 * Envelope of every admin API answer: {"code":0,"msg":"...","sys_time":"...","is_login":1,"data":...};
 * code 0 means success.
 */
public class DataWrapper<T> implements Serializable {
    public int code;
    public String msg;
    public String sys_time;
    public int is_login = 1;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
        return code == 0;
    }
}
