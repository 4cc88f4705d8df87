/*
 * Public fields filled by JSON parsing, with a getter for data as well; page and pages are ints,
 * so a reply without them reads 0.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a ranking: its stocks, page number and page count, the ranking's title and
 * description (item) and the time of the data.
 */
public class NPageStockModel implements Serializable {

    public String title;
    public String item;
    public String update_time;
    public int page;
    public int pages;
    public List<NStockModel> data;

    public List<NStockModel> getData() {
        return data;
    }
}
