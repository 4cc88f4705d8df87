/*
 * Mutable bean that pairs an HSRankType with the StockRankBean rows of that ranking, on top of
 * whatever BaseBean provides. Both fields stay null until their setters run, and the list is
 * stored and returned by reference, not copied.
 */
package com.sina.lcs.aquote.home.entity;

import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.quotation.model.BaseBean;
import com.sina.lcs.quotation.model.StockRankBean;

import java.util.List;

public class StockRankWrapper extends BaseBean {

    private HSRankType rankType;
    private List<StockRankBean> rankBeanList;

    public HSRankType getRankType() {
        return rankType;
    }

    public void setRankType(HSRankType rankType) {
        this.rankType = rankType;
    }

    public List<StockRankBean> getRankBeanList() {
        return rankBeanList;
    }

    public void setRankBeanList(List<StockRankBean> rankBeanList) {
        this.rankBeanList = rankBeanList;
    }
}
