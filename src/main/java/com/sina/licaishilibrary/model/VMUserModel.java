/*
 * Read-only wrapper that holds one page of MUserModel items under data.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一页理财师（搜索结果中的理财师列表）。
 */
public class VMUserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MUserModel> data;

    public List<MUserModel> getData() {
        return data;
    }
}
