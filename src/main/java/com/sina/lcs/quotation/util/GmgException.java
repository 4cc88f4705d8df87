/*
 * Pairs a failure with the server's parsed Result, so callers can show its message or a fixed
 * network-error text.
 */
package com.sina.lcs.quotation.util;

import com.sina.lcs.stock_chart.model.Result;

public class GmgException extends Throwable {

    public Result errorResult;

    public GmgException(Throwable throwable, Result errorResult) {
        // throwable must be non-null, because its message is read here.
        super(throwable.getMessage(), throwable);
        this.errorResult = errorResult;
    }

    public String getErrorMsg() {
        return  errorResult != null ? errorResult.message : "网络异常，请稍后重试";
    }
}
