/*
 * Holds one page of MStockAssetModel entries with paging counters. Here total is a String, while
 * num, pages and page are ints.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MStockAssetModel;

import java.io.Serializable;
import java.util.List;

public class VMAssetModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int num;
    public String total;
    public int pages;
    public int page;
    public List<MStockAssetModel> data;
}
