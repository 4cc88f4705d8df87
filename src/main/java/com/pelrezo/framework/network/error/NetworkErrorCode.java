/*
 * Fixed set of error identifiers, each pairing a negative integer code with a user-facing message
 * that callers read through getCode and getDescription.
 */
package com.pelrezo.framework.network.error;

public enum NetworkErrorCode {

    /**
     * 网络请求失败
     */
    NET_CONNECTION_ERROR(-9999, "网络请求失败"),
    /**
     * 网络没数据
     */
    NET_CONNECTION_EMPTY(-10000, "找不到任何结果"),
    /**
     * 网络没链接
     */
    NET_CONNECTION_NONE(-10001, "你还没有连上网"),
    /**
     * json 解析异常
     */
    JSON_PARASE_ERROR(-10002, "json 解析错误"),

    /**
     * 未开通问答
     */
    ASK_NOT_OPEN(-2007,"未开通问答"),

    /**
     * 说说不存在
     */
    TALK_NOT_EXIST(-1003,"说说不存在");

    private int code;
    private String description;

    NetworkErrorCode(int code) {
        this(code, "mError");
    }

    NetworkErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    /**
     * Changes the message on the shared enum constant, so every later getDescription call for that
     * code anywhere in the process sees the new text.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
