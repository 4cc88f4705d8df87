/*
 * Gson model for one page of recommended circles; it maps data, page, pages, num and total onto
 * private fields that are read through getters.
 */
package com.sina.licaishicircle.model;

import com.google.sinagson.annotations.SerializedName;

import java.util.List;

public class RecommendCircleListModel {
    /**
     * Null when the JSON has no data key; a missing paging key leaves its int at 0.
     */
    @SerializedName("data")
    private List<RecommendModel> recommendList;

    @SerializedName("page")
    private int curPage;

    @SerializedName("pages")
    private int totalPage;

    @SerializedName("num")
    private int curCount;

    @SerializedName("total")
    private int totalCount;

    public List<RecommendModel> getRecommendList() {
        return recommendList;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurCount() {
        return curCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
