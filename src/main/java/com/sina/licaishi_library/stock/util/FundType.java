package com.sina.licaishi_library.stock.util;

public enum FundType {
	/**
	 * Ordinals follow declaration order.
	 */
	normal, // 普通基金
	money, // 货币类型
	stock; // 股票型

}
