/*
 * Read-only wrapper that holds one page of MAskModel items under data.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页问答（搜索结果、话题下的问答列表）。
 */
public class VMAskMode implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MAskModel> data;

    public List<MAskModel> getData() {
        return data;
    }
}
