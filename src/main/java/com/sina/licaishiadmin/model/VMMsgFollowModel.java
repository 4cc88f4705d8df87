package com.sina.licaishiadmin.model;

/**
 * 关注了理财师的一个用户（getPlannerAttentionList 的一项）
 */
public class VMMsgFollowModel {
}
