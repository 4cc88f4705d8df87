/*
 * Paged response with totals and a generic payload; status and code both start at -1.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class PageResult<T> {

    public int status = -1;
    public int code = -1;
    public String msg;
    public Data<T> data;

    public static class Data<T> implements Serializable{
        public int total;
        public int totalPage;
        public T data;
    }


    /**
     * True when either status or code is 0; with neither field set, both stay -1 and this returns
     * false.
     */
    public boolean isSuccess() {
        return status == 0 || code == 0;
    }
}
