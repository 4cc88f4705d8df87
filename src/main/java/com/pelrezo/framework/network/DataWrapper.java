package com.pelrezo.framework.network;

/**
 * Envelope of a JSON API reply: a code, a message and the payload. Written by the quote-data part
 * with only what FdResult (its subclass) needs; the base framework part owns this class.
 */
public class DataWrapper<T> {
    public String code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessful() {
        return "0".equals(code);
    }

    public String errorMsg() {
        return msg;
    }

    public int errorCode() {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return 0;
        }
    }
}
