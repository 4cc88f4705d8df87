package com.sina.licaishiadmin.model;

/**
 * 理财师被推荐的一条记录（getPlannerRecommendList 的一项）
 */
public class VMMsgRecommendModel {
}
