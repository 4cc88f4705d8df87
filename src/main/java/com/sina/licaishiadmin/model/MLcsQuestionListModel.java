/*
 * Holds one Serializable page of questions, so it can travel in an Intent or Bundle; the getters
 * return the stored list itself.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页问题列表（待回答 / 抢答 / 已回答）：共 pages 页，total 为问题总数
 */
public class MLcsQuestionListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pages;
    /**
     * Read directly as a public field; it counts the questions on all pages, not the size of this
     * page's data.
     */
    public int total;
    private List<MAskDetailModel> data;

    public int getPages() {
        return pages;
    }

    public List<MAskDetailModel> getData() {
        return data;
    }
}
