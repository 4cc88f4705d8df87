/*
 * Read-only wrapper that holds one page of MViewModel items under data.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页观点（搜索结果、话题下的观点列表）。
 */
public class VMViewMode implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MViewModel> data;

    public List<MViewModel> getData() {
        return data;
    }
}
