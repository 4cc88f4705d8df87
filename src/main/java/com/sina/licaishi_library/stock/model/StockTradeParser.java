/*
 * Parses a tick-by-tick response. The BaseParser constructor takes the raw string, and
 * parseJSONObject then reads its "data" object. The inner "data" array becomes StockTradeItem
 * entries, and the "more" object supplies the inside and outside volumes. tradeList stays null
 * unless that array is present.
 */
package com.sina.licaishi_library.stock.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 逐笔成交行情数据解析
 */
public class StockTradeParser extends BaseParser {

	/**
	 * 逐笔成交数据
	 */
	private List<StockTradeItem> tradeList;

	/**
	 * 内盘
	 */
	private int neiPan;

	/**
	 * 外盘
	 */
	private int waiPan;

	/**
	 * 默认构造函数
	 */
	public StockTradeParser() {
		tradeList = null;
		neiPan = 0;
		waiPan = 0;
	}

	/**
	 * 构造函数
	 * @param jsonStr 逐笔成交数据
	 * @param lastClosePrice 昨收价格
	 */
	public StockTradeParser(String jsonStr, double lastClosePrice) {
		super(jsonStr);
		tradeList = null;
		neiPan = 0;
		waiPan = 0;

		// Must run after the field resets, since assignments placed after it would wipe the parsed
		// values.
		parseJSONObject(getJsonObj(), lastClosePrice);
	}

	private void parseJSONObject(JSONObject jsonObj, double lastClosePrice) {
		if (jsonObj == null) {
			return;
		}

		JSONObject dataObj = jsonObj.optJSONObject("data");
		if (dataObj != null) {
			// 逐笔成交数据
			setTradeList(dataObj.optJSONArray("data"), lastClosePrice);

			// 内外盘，取整（手）
			setNeiWaiPan(dataObj.optJSONObject("more"));
		}
	}

	private void setTradeList(JSONArray dataArray, double lastClosePrice) {
		if (dataArray == null) {
			return;
		}

		// A present array gives a non-null list, but rows rejected by parserItem are skipped, so
		// the list can be shorter than the array or empty.
		tradeList = new ArrayList<StockTradeItem>();

		for (int i = 0; i < dataArray.length(); i++) {
			StockTradeItem stockKLineItemObj = new StockTradeItem().parserItem(dataArray.optJSONArray(i), lastClosePrice);
			if (stockKLineItemObj != null) {
				tradeList.add(stockKLineItemObj);
			}
		}
	}

	private void setNeiWaiPan(JSONObject panObj) {
		if (panObj == null) {
			return;
		}

		// Integer division truncates, e.g. 12345 becomes 123; missing keys give 0.
		neiPan = panObj.optInt("n", 0) / 100;
		waiPan = panObj.optInt("w", 0) / 100;
	}

	/**
	 * 逐笔成交数据
	 * 
	 * @return tradeList
	 *            逐笔成交数据
	 */
	public List<StockTradeItem> getTradeList() {
		return tradeList;
	}

	public void setTradeList(List<StockTradeItem> tradeList) {
		this.tradeList = tradeList;
	}

	/**
	 * 获取内盘
	 * 
	 * @return 内盘值(单位：手)
	 */
	public int getNeiPan() {
		return neiPan;
	}

	/**
	 * 设置内盘
	 * 
	 * @param neiPan
	 *            内盘值(单位：手)
	 */
	public void setNeiPan(int neiPan) {
		this.neiPan = neiPan;
	}

	/**
	 * 获取外盘
	 * 
	 * @return 外盘值(单位：手)
	 */
	public int getWaiPan() {
		return waiPan;
	}

	/**
	 * 设置外盘
	 * 
	 * @param waiPan
	 *            外盘值(单位：手)
	 */
	public void setWaiPan(int waiPan) {
		this.waiPan = waiPan;
	}
}
