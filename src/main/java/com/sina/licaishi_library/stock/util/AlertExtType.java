package com.sina.licaishi_library.stock.util;

/**
 * 提醒的来源
 */
public enum AlertExtType {
	/**
	 * Constants are compared by identity, and ordinal() follows this order, so inserting or
	 * reordering changes ordinals.
	 */
	Public,// 公告
	Report, // 研报
	FundNav,// 净值
	Adviser// 理财师
}
