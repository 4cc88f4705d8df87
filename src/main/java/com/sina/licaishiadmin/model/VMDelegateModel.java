/*
 * Holds one page of MStockDelegateModel entries with paging counters. As in the asset page model,
 * total is a String and the other counters are ints.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MStockDelegateModel;

import java.io.Serializable;
import java.util.List;

public class VMDelegateModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int num;
    public String total;
    public int pages;
    public int page;
    public List<MStockDelegateModel> data;
}
