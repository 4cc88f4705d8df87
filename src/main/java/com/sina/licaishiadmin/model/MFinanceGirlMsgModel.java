package com.sina.licaishiadmin.model;

/**
 * 理财妹消息的模板集合（getFinanceGirl 消息接口的 data）
 */
public class MFinanceGirlMsgModel {
}
