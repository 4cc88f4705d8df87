/*
 * Holds one page of MPackageBaseModel items with total, pages, page and num counters.
 */
package com.sina.licaishicircle.model;

import java.util.List;

public class VMPkgModel {
    public List<MPackageBaseModel> data;
    public int total;
    public int pages;
    public int page;
    public int num;
}
