/*
 * Wraps one generic page of results; data is public and the getters cover only paging, so callers
 * read data directly.
 */
package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 分页列表的一页：第 page 页，共 pages 页
 */
public class VMBasePageModel<T> {
    private int page;
    private int pages;
    public List<T> data;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }
}
