/*
 * Serializable home-page result with two Industry lists, read from the index_list and market_list
 * JSON keys.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.fd.Industry;

import java.io.Serializable;
import java.util.List;

public class MarketHomeResult implements Serializable {
    @SerializedName("index_list")
    public List<Industry> indexList;

    @SerializedName("market_list")
    public List<Industry> marketList;

    public MarketHomeResult() {
    }
}
