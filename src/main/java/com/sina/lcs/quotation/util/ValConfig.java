/*
 * Shared string constants, each equal to its own name, and a DEBUG flag fixed at false. Being a
 * compile-time constant, false removes code guarded by this flag at compile time.
 */
package com.sina.lcs.quotation.util;

public class ValConfig {

	public static final boolean DEBUG = false;
	public static final String PRODUCT_LIST = "PRODUCT_LIST";

	public static final String PRODUCT_POSITION = "PRODUCT_POSITION";
	public static final String STOCK_SYMBOL = "STOCK_SYMBOL";
	public static final String VC_NAME = "VC_NAME";
	public static final String STOCK_NAME = "STOCK_NAME";

	public static final String LINE_TYPE = "LINE_TYPE";
}
