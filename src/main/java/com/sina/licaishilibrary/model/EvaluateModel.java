/*
 * Envelope of the evaluation list answer: a status code, its message, and the payload in data. The
 * fixed serialVersionUID keeps serialized copies compatible.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 评价列表接口的返回：code 为 0 表示成功，data 中有评价分页数据、总评分和关联信息。
 */
public class EvaluateModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private EvaluateDataModel data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public EvaluateDataModel getData() {
        return data;
    }
}
