/*
 * Wraps one page of planner results. The data array becomes plannerList, and page, pages, num and
 * total become paging counters.
 */
package com.sina.licaishicircle.model;

import com.google.sinagson.annotations.SerializedName;

import java.util.List;

public class SPlannerListModel {
    @SerializedName("data")
    private List<SPlannerModel> plannerList;
    @SerializedName("page")
    private int curPage;
    @SerializedName("pages")
    private int totalPage;
    @SerializedName("num")
    private int curCount;
    @SerializedName("total")
    private int totalCount;

    public List<SPlannerModel> getPlannerList() {
        return plannerList;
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
