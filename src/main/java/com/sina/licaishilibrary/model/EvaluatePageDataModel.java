/*
 * Read-only wrapper that holds one page of evaluation items under data.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of evaluations.
 */
public class EvaluatePageDataModel implements Serializable {
    private List<EvaluateDetailItemModel> data;

    public List<EvaluateDetailItemModel> getData() {
        return data;
    }
}
