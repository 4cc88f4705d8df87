/*
 * Holds one page of MViewBaseModel items with total, pages, page and num counters, all plain ints.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MViewBaseModel;

import java.util.List;

/**
 * Description : 返回的视角列表对象
 */
public class VMBaseViewModel {
    public int total;
    public int pages;
    public int page;
    public int num;

    public List<MViewBaseModel> data;
}
