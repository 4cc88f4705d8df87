/*
 * Generic reply wrapper that Gson fills from a quote response: a status code Rc, a version, a
 * single payload in data or a list in datas, a count read from either dataCount or dataSize, and
 * an error code and message. Success depends only on errorCode, and toJson writes the object back
 * out with the shared Gson from GsonUtil.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.lcs_quote_service.astock.model.Jsonable;
import com.sina.lcs.lcs_quote_service.util.GsonUtil;

import java.util.List;

public class Result<T> implements Jsonable{
    @SerializedName("Rc")
    public int Rc = -1;
    @SerializedName("Ver")
    public String version = "";
    @SerializedName("Comm")
    Object Comm;

    @SerializedName(value = "dataCount", alternate = "dataSize")
    public int dataSize;

    @SerializedName("data")
    public T data;

    @SerializedName(value = "datas")
    public List<T> datas;

    @SerializedName("errorCode")
    public int errorCode = -1;

    @SerializedName("errorMsg")
    public String errorMsg = "";

    /**
     * errorCode starts at -1, so a reply that carries no errorCode counts as failed; Rc plays no
     * part in this test.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toJson() {
        Gson gson = GsonUtil.getGson();
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }

}
