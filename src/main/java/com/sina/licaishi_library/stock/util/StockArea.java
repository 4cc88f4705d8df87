package com.sina.licaishi_library.stock.util;

/**
 * 判断股票市场
 */
public enum StockArea {
	/**
	 * Ordinals follow declaration order.
	 */
	AREA_CN, // 沪深
	AREA_HK, // 港股
	AREA_US, // 美股
	AREA_WH, // 外汇
	AREA_FUND, // 基金
	AREA_WORLD, // 其它
	AREA_USCHINA, // 中国概念股
	AREA_FUNDMONEY;// 货币基金
}
