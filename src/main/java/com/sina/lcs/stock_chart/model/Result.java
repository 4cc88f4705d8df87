/*
 * Generic response envelope with message, code and payload; success means code equals 0.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public class Result<T> implements Serializable {
    public String message;
    public int    code;
    public T      data;

    public boolean isSuccess(){
        return code == 0;
    }
}
