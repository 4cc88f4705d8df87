/*
 * Holds one page of MPlanerModel entries with int total, pages, page and num counters.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MPlanerModel;

import java.util.List;

public class VMPlanModel {
    public int total;
    public int pages;
    public int page;
    public int num;
    public List<MPlanerModel> data;
}
