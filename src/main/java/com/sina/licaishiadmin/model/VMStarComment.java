package com.sina.licaishiadmin.model;

/**
 * 把评论设为精选（setViewIsGood）的结果
 */
public class VMStarComment {
}
