/*
 * Lazily created singleton for watchlist lookups: two methods test case-insensitively whether a
 * symbol is in a list of StockItem objects or of strings, and a symbol-to-status map is filled by
 * addStatus and read back by setRealStatus to overwrite an item's status. The symbol list and the
 * status map are static, so all callers share one copy.
 */
package com.sina.licaishi_library.stock.util;

import com.sina.licaishi_library.stock.model.StockItem;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 自选列表管理类
 */
public class OptionalStocksUtil {

	//单例模式
	private OptionalStocksUtil() {
	}
	private static OptionalStocksUtil optionalStocksUtil;

	public static OptionalStocksUtil getInstance() {
		if (optionalStocksUtil == null) {
			synchronized ( OptionalStocksUtil.class ) {
				if (optionalStocksUtil == null) {
					optionalStocksUtil= new OptionalStocksUtil();
				}
			}
		}
		return optionalStocksUtil;
	}
	//判断是否自选股的种类
	private static StockType[] types = { StockType.cn, StockType.hk,
			StockType.us };
	//我的自选股symbols集合
	private static List<String> mySymbolList = new ArrayList<>();
	//缓存我的自选股symbols情况
	private static Map<String, Integer> StatusMap = new HashMap<String, Integer>();

	/**
	 * 
	 * 判断参数版的股票是否已选定
	 * 
	 * @param list
	 * @param symbol
	 * @return
	 */
	public boolean isSelected(List<StockItem> list, String symbol) {
		if (symbol == null || list == null) {
			return false;
		}
		for (StockItem item : list) {
			// compareTo on lowercased copies matches AAPL to aapl; items with a null symbol are
			// skipped.
			if (item.getSymbol() != null && symbol.toLowerCase().compareTo(item.getSymbol().toLowerCase()) == 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isSelectedInStrings(List<String> list, String symbol) {
		if (symbol == null || list == null) {
			return false;
		}
		for (String item : list) {
			if (item == null) {
				continue;
			}
			if (symbol.toLowerCase().compareTo(item.toLowerCase()) == 0) {
				return true;
			}
		}
		return false;
	}



	/**
	 *
	 * 获取我的自选的symbol的list
	 *
	 * @return
	 */
	public static List<String> getMySymbolList() {
		// Returns the live list itself, so changes made by one caller are seen by every other.
		return mySymbolList;
	}

	public void addStatus(StockItem item) {
		if (item != null) {
			String symbol = item.getSymbol();
			int Status = item.getStatus();
			// A null symbol becomes a null key, which HashMap accepts; remove then put leaves one
			// entry per symbol holding the latest status.
			synchronized ( StatusMap ) {
				if (StatusMap.containsKey(symbol)) {
					StatusMap.remove(symbol);
				}
				StatusMap.put(symbol, Status);
			}
		}
	}

	public void setRealStatus(StockItem item) {
		if (item == null || item.getSymbol() == null) {
			return;
		}
		Integer status = StatusMap.get(item.getSymbol());
		// An unknown symbol leaves the item's status unchanged.
		if (status != null) {
			item.setStatus(status);
		}
	}
}
