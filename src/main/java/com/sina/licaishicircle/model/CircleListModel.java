/*
 * Gson model for one page of a circle list: the page's circles plus paging counters from page,
 * pages, num and total.
 */
package com.sina.licaishicircle.model;

import com.google.sinagson.annotations.SerializedName;

import java.util.List;

public class CircleListModel {
    /**
     * Null when the JSON has no data key, so callers must check getCircleList before iterating.
     */
    @SerializedName("data")
    private List<CircleModel> circleList;

    /**
     * If a paging key is missing, Gson leaves its int at 0.
     */
    @SerializedName("page")
    private int curPage;

    @SerializedName("pages")
    private int totalPage;

    @SerializedName("num")
    private int curCount;

    @SerializedName("total")
    private int totalCount;

    public List<CircleModel> getCircleList() {
        return circleList;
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
