package cn.com.galvevio.parser;

/**
 * 股票的类型
 * 
 */
public enum StockType {
	/**
	 * 上证股票、深证股票
	 */
	CN,
	/**
	 * 港股
	 */
	HK,
	/**
	 * 美股
	 */
	US;
}
