/*
 * Wraps a network response's payload and message. isSuccess is true when status or code is 0, and
 * both default to -1, so an unfilled result reads as failed.
 */
package com.sina.lcs.quotation.optional.model;

import java.io.Serializable;

/**
 * @desc 网络结果返回
 */
public class NResult<T> implements Serializable {

    public int status = -1;
    public int code = -1;

    public T data;
    public String  msg;

    public boolean isSuccess()  {
        return status == 0 || code == 0;
    }
}
