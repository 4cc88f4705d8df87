package com.sina.licaishiadmin.model;

/**
 * 热点话题列表（hotDynamicTopic）
 */
public class HotPointModel {
}
