/*
 * Wrapper around the single-evaluation answer. It keeps only data, which callers read through
 * getData.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 单条评价详情接口的返回，data 为该条评价。
 */
public class EvaluateItemDetialModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private EvaluateItemDetailDataModel data;

    public EvaluateItemDetailDataModel getData() {
        return data;
    }
}
