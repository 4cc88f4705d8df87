package cn.com.galvevio.widget;

/**
 * define stock listing area.
 */
public enum StockArea {
	/**
	 * Minute sets up time labels and columns only for AREA_CN, AREA_HK and AREA_US.
	 */
	AREA_CN, AREA_HK, AREA_US, AREA_WH, AREA_FUND, AREA_WORLD ,AREA_USCHINA , AREA_FUNDMONEY
}
