package com.sina.licaishilibrary.model;

/**
 * 搜索结果里的理财师（searchNew 的 data.planner）
 */
public class VMUserModel {
}
