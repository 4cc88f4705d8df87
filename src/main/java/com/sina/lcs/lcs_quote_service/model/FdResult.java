/*
 * Response wrapper whose success test accepts either a numeric status of 0 or a string code of
 * "0". isSuccess and isSuccessful apply the same test, and errorMsg returns null whenever that
 * test passes.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.pelrezo.framework.network.DataWrapper;

public class FdResult<T> extends DataWrapper<T> {
    /**
     * Defaults to -1, so a response without a status is judged only by its code.
     */
    public int status = -1;


    public boolean isSuccess() {
        return status == 0 || "0".equals(code);
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean isSuccessful() {
        return status == 0 || "0".equals(code);
    }

    @Override
    public String errorMsg() {
        return isSuccessful() ? null : msg;
    }

    /**
     * Parses code as an int; a null or non-numeric code prints the stack trace and returns 0.
     */
    @Override
    public int errorCode() {
        int errorCode = 0;
        try {
            errorCode = Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }
}
