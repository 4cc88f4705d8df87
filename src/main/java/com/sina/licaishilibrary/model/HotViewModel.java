package com.sina.licaishilibrary.model;

/**
 * 推荐里的一个热门观点（getRecommends 的 recommend_view 一项）
 */
public class HotViewModel {
}
