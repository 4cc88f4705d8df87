package com.pelrezo.framework.network;

import java.io.Serializable;

/**
 * Envelope of every admin API answer: {"code":0,"msg":"...","sys_time":"...","data":...};
 * code 0 means success. The code is kept as text, as callers compare it with "0", "-1001" ...
 */
public class DataWrapper<T> implements Serializable {
    public String code;
    public String msg;
    public String sys_time;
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
        return "0".equals(code);
    }
}
