/*
 * Models one tick-by-tick trade. parserItem fills the instance from a JSON array of time, volume,
 * price and side code, records the previous close, and then builds the display strings through
 * initString. getColor later compares the price with that close. stockType chooses the formatting
 * and defaults to cn, so it must be set before parsing, or initString run again, to get fund
 * formatting.
 */
package com.sina.licaishi_library.stock.model;

import android.content.Context;

import com.sina.licaishi_library.stock.BaseMarketConstants;
import com.pelrezo.framework.util.NumberFormatUtil;
import com.pelrezo.framework.util.StockType;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * 逐笔成交数据项目
 * 
 */
public class StockTradeItem implements Serializable {

	/**
	 * 股票的交易状态枚举：买盘、卖盘
	 * 
	 */
	public static enum Type {

		/**
		 * 买盘
		 */
		buy,

		/**
		 * 卖盘
		 */
		sell,

		/**
		 * 未知
		 */
		normal,
	}

	private static final long serialVersionUID = -3025023326311069292L;

	/**
	 * 时间
	 */
	private String time;

	/**
	 * 成交量
	 */
	private int volume;

	/**
	 * 成交价格
	 */
	private double price;

	private String stringPrice;
	private String stringVolume;
	private int color;
	private double lastPrice;
	private Type type;
	private StockType stockType;

	/**
	 * 构造函数
	 */
	public StockTradeItem() {
		time = null;
		volume = 0;
		price = 0.0;

		stringPrice = null;
		stringVolume = null;
		color = 0;
		lastPrice = 0.0;
		// Stays null until parserItem or setType sets it.
		type = null;
		stockType = StockType.cn;
	}
	
	/**
	 * 解析每一项数据
	 * @param itemArray
	 * @param lastClosePrice
	 * @return 成功，返回解析结果；失败，则返回null
	 */
	public StockTradeItem parserItem(JSONArray itemArray, double lastClosePrice) {
		// Arrays with fewer than four entries yield null; otherwise this same instance is filled
		// and returned, which is why callers chain it on a new object. A missing volume or price
		// falls back to 0.
		if (itemArray == null || itemArray.length() < 4) {
			return null;
		}
		
		lastPrice = lastClosePrice;

		time = itemArray.optString(0);
		volume = itemArray.optInt(1, 0);
		price = itemArray.optDouble(2, 0.0);
		type = getType(itemArray.optString(3));

		initString();

		return this;
	}

	public void initString() {
		// Non-fund volume is divided by 100 before it is formatted with zero decimals, e.g. 12345
		// becomes 123.45. Fund items keep the raw volume and use the two-argument price format.
		if (stockType == StockType.fund) {
			stringPrice = NumberFormatUtil.formatDouble(getPrice(), "--");

			stringVolume = NumberFormatUtil.formatDouble(getVolume(), 0, "--", true);
		} else {
			stringPrice = NumberFormatUtil.formatDouble(getPrice(), 2, "--", true);

			stringVolume = NumberFormatUtil.formatDouble(getVolume() / 100.0, 0, "--", true);
		}
	}
	
	/**
	 * 获取时间
	 * @return 时间字符串
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 获取成交价格
	 * @return 成交价格
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * 获取成交量
	 * @return 成交量
	 */
	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public double getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}

	public String getStringPrice() {
		return stringPrice;
	}

	public void setStringPrice(String stringPrice) {
		this.stringPrice = stringPrice;
	}

	public String getStringVolume() {
		return stringVolume;
	}

	public void setStringVolume(String stringVolume) {
		this.stringVolume = stringVolume;
	}

	/**
	 * Returns the colour cached by the last getColor(Context) call, or 0 before any such call.
	 */
	public int getColor() {
		return color;
	}

	public int getColor(Context context) {
		// A zero price is coloured as no change. Otherwise the sign of price minus lastPrice picks
		// the colour, e.g. 10.5 against 10.0 passes 0.5. StockType.cn is used here whatever
		// stockType holds.
		if (price == 0.0) {
			color = BaseMarketConstants.getTextColor(context, StockType.cn, 0.0);
		} else {
			color = BaseMarketConstants.getTextColor(context, StockType.cn, price - lastPrice);
		}

		return color;
	}

	public int getColor(Context context, double lastClosePrice) {
		// Overwrites the stored close, so later getColor(Context) calls use it too.
		this.lastPrice = lastClosePrice;
		return getColor(context);
	}
	
	public Type getType(String str) {
		// Matching ignores case; null or any code other than b or s maps to normal.
		if (str != null) {
			if (str.equalsIgnoreCase("b")) {
				return Type.buy;
			} else if (str.equalsIgnoreCase("s")) {
				return Type.sell;
			} else if (str.equalsIgnoreCase("n")) {
				return Type.normal;
			}
		}

		return Type.normal;
	}

	/**
	 * 获取成交类型(买盘、卖盘、中性盘)
	 * 
	 * @return 成交类型
	 */
	public Type getType() {
		return type;
	}

	/**
	 * 设置成交类型(买盘、卖盘、中性盘)
	 * 
	 * @param type 成交类型
	 */
	public void setType(Type type) {
		this.type = type;
	}

	public StockType getStockType() {
		return stockType;
	}

	public void setStockType(StockType stockType) {
		this.stockType = stockType;
	}
}
