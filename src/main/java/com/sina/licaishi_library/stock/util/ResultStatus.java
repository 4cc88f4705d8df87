/*
 * Holds a status code, which is set at construction and may be changed later, and an optional
 * message.
 */
package com.sina.licaishi_library.stock.util;

/**
 * 行情数据的结果状态：接口返回的 code 与 msg（个股详情初始 code 为 1，即未成功）。
 */
public class ResultStatus {

    private int code;
    private String msg;

    /**
     * The message starts as null until setMsg is called.
     */
    public ResultStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
