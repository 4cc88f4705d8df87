/*
 * Holds one page of MPlanerModel items with total, pages, page and num counters, all as public
 * fields.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MPlanerModel;

import java.util.List;

public class VMPlanModel {
    public List<MPlanerModel> data;
    public int total;
    public int pages;
    public int page;
    public int num;
}
