/*
 * Serializable page of circle entries with total, pages, page and num counters.
 */
package com.sina.licaishicircle.model;

import java.util.List;

public class MCircleListModel extends MBaseModel {

    public int total;
    public int pages;
    public int page;
    public int num;

    public List< MBaseCircleListModel> data;

}
