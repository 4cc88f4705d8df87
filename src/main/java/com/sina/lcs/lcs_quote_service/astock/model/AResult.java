/*
 * A generic response envelope. Gson fills either a single data value or a list datas, together
 * with codes and a message. errorCode starts at -1, so a response that lacks that key reads as a
 * failure in isSuccess.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.lcs_quote_service.util.GsonUtil;

import java.util.List;

public class AResult<T> implements Jsonable {
    @SerializedName("data")
    public T data;

    /**
     * Gson accepts either "dataCount" or "dataSize" when reading, and writes "dataCount".
     */
    @SerializedName(value = "dataCount", alternate = "dataSize")
    public int dataSize;

    @SerializedName("datas")
    public List<T> datas;
    public int Rc = -1;

    @SerializedName("Ver")
    public String version = "";

    @SerializedName("errorCode")
    public int errorCode = -1;

    @SerializedName("errorMsg")
    public String errorMsg = "";

    @SerializedName("Comm")
    Object Comm;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toJson() {
        Gson gson = GsonUtil.getGson();
        // The Gson comes from GsonUtil, not a new default instance as in AQuote and SubArrayNew.
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }
}
