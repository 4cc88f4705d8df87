/*
 * Holds one page of MViewBaseModel items plus the total, pages, page and num paging counters.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MViewBaseModel;

import java.util.List;

public class VMBaseViewModel {
    public int total;
    public int pages;
    public int page;
    public int num;
    public List<MViewBaseModel> data;
}
