/*
 * Wraps a list of QuoteData with its CategoryInfo and an optional GkpResponse for one query
 * response.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuoteDataList implements Serializable {
    @SerializedName("datas")
    public List<QuoteData> data = new ArrayList<>();// 返回来的数据
    public CategoryInfo info;// 分类参数信息
    public GkpResponse gkpResponse;

    public QuoteDataList() {

    }

    public QuoteDataList(List<QuoteData> data, CategoryInfo info) {
        this.data = data;
        this.info = info;
    }

    /**
     * The new list holds the same QuoteData objects, so editing an element shows in both; info and
     * gkpResponse are shared.
     */
    public QuoteDataList copy() {
        QuoteDataList copy = new QuoteDataList();
        copy.data = new ArrayList<>(this.data);
        copy.info = this.info;
        copy.gkpResponse = this.gkpResponse;
        return copy;
    }
}
