/*
 * Generic result holder with a data payload and error fields; Gson reads the period and ei from
 * the Period and Ei keys.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * 除息结果
 */
public class CxResult<T> {

    public T data;

    @SerializedName("Period")
    public ServiceProto.PeriodType periodType;
    @SerializedName("Ei")
    public long ei;
    public int errorCode;
    public String errorMsg;
}
