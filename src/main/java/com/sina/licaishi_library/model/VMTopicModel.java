package com.sina.licaishi_library.model;

/**
 * 推荐里的热门话题（getRecommends 的 hot_topics）
 */
public class VMTopicModel {
}
