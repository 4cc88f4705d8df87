package com.sina.licaishilibrary.model;

import java.util.List;

/**
 * 搜索结果里的一页观点（searchNew 的 data.view）
 */
public class VMViewMode {
    private List<MViewModel> data;

    public List<MViewModel> getData() {
        return data;
    }
}
