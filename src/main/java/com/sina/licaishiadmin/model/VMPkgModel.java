/*
 * Holds one page of MPkgBaseModel entries with int total, pages, page and num counters.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MPkgBaseModel;

import java.util.List;

public class VMPkgModel {
    public int total;
    public int pages;
    public int page;
    public int num;

    public List<MPkgBaseModel> data;
}
