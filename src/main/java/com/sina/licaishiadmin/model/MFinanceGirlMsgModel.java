/*
 * Wraps the 理财妹 template list and returns that same list object rather than a copy, so all callers
 * share it.
 */
package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 理财妹消息的模板集合（getFinanceGirl 消息接口的 data）
 */
public class MFinanceGirlMsgModel {
    private List<MFinanceGirlMsgBaseModel> data;

    public List<MFinanceGirlMsgBaseModel> getData() {
        return data;
    }
}
