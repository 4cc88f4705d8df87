/*
 * Response envelope nesting a status and payload under result; isSuccess needs result and status
 * present and status code 0.
 */
package com.sina.lcs.stock_chart.model;

public class SinaResult<T> {
    public Result<T> result;

    public static class Result<T> {
        public Status status;
        public T      data;
    }

    public static class Status {
        public int code;
    }

    public boolean isSuccess() {
        return result != null && result.status != null && result.status.code == 0;
    }
}
