/*
 * Read-only wrapper that holds the carousel's MViewModel items under data, with a fixed
 * serialVersionUID.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 交易时间页顶部轮播的牛观点列表。
 */
public class VMLCSLiveBestViewModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MViewModel> data;

    public List<MViewModel> getData() {
        return data;
    }
}
