/*
 * One page of search results: the NSearchResultModel list plus the total, num, page and pages
 * values.
 */
package com.sina.lcs.aquote.home.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultData implements Serializable {

    public int total;
    public int num;
    public int page;
    public int pages;
    public List<NSearchResultModel> data;

}
