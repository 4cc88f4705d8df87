package com.sina.licaishilibrary.model;

/**
 * 搜索结果里的一页问答（searchNew 的 data.ask）
 */
public class VMAskMode {
}
