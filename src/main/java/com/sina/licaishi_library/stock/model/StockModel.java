package com.sina.licaishi_library.stock.model;

/**
 * 搜索结果里的股票（searchNew 的 data.stock）
 */
public class StockModel {
}
