/*
 * Models one stock search result made of symbol, market country and names, and converts it into
 * the forms other code needs. parser and getJson read and write the same three keys: symbol,
 * country and cname. getName picks a display name and getCountry_Symbol a country-prefixed code.
 * getStockItem builds a linked StockItem on first use and caches it.
 */
package com.sina.licaishi_library.stock.model;

import com.sina.licaishi_library.stock.BaseMarketConstants;
import com.sina.licaishi_library.stock.util.SinaUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStockItem {
	private String symbol = null,country = null,cname = null,ename = null;
	//关联的StockItem
	private StockItem stockItem = null;

	public SearchStockItem() {
	}

	public SearchStockItem(String symbol, String country, String cname,String ename,StockItem stockItem) {
		this.symbol = symbol;
		this.country = country;
		this.cname = cname;
		this.ename = ename;
		this.stockItem = stockItem;
	}

	/**parser result with keys "symbol","country","cname"*/
	public SearchStockItem parser(String jsonStr) {
		// Fills symbol, country and cname and returns this only if all three keys are present;
		// ename is never read here. Malformed JSON prints its stack trace and, like a null input,
		// yields null.
		if (jsonStr != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				symbol = jsonObj.optString("symbol",null);
				country = jsonObj.optString("country",null);
				cname = jsonObj.optString("cname",null);
				
				return (symbol != null && country != null && cname != null) ? this : null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public String getSymbol() {
		return symbol;
	}

	/**
	 * Upper-cases with the default locale, unlike getName, which uses Locale.CHINESE.
	 */
	public String getSymbol(boolean isAllUpperCase) {
		if (isAllUpperCase && symbol != null) {
			return symbol.toUpperCase();
		}
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Falls back from cname to ename to symbol, taking the first one SinaUtils.isEmptyString does
	 * not treat as empty, and upper-cases it; e.g. an empty cname with ename "apple" gives
	 * "APPLE".
	 */
	public String getName(){
		if (SinaUtils.isEmptyString(cname)) {//无cname时用ename, 再用symbol
			if (!SinaUtils.isEmptyString(ename)) {
				return ename.toUpperCase(Locale.CHINESE);
			}else {
				if (!SinaUtils.isEmptyString(symbol)) {
					return symbol.toUpperCase(Locale.CHINESE);
				}
			}
		}
		return cname.toUpperCase(Locale.CHINESE);
	}
	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}
	
	/**
	 * Writes the three keys parser reads, with unquoted keys and the values inserted without
	 * escaping; null unless all three are set.
	 */
	public String getJson(){
		return (symbol != null && country != null && cname != null) ? 
				"{symbol:\""+symbol+"\",country:\""+country+"\",cname:\""+cname+"\"}" 
				: null;
	}

	/**
	 * Example: country "US" with symbol "aapl" gives "USaapl", since country keeps its own case.
	 * For "hk" the code appends SinaUtils.getLastNumbers(symbol) instead of the raw symbol, and
	 * other countries return the symbol alone. country must be non-null here.
	 */
	public String getCountry_Symbol(){
		if (country.equalsIgnoreCase("us")) {
			return country + symbol;
		}else if (country.equalsIgnoreCase("hk")) {
			return country+SinaUtils.getLastNumbers(symbol);//去掉hk多余的零
		}
		return symbol;
	}

	/**
	 * Built on first call from the stock type, symbol and cname at that moment and then cached, so
	 * later setSymbol or setCname calls do not reach it. A StockItem passed to the constructor is
	 * returned as is.
	 */
	public StockItem getStockItem() {
		if (stockItem== null) {
			stockItem = new StockItem();
			stockItem.setStockType(BaseMarketConstants.getStockTypeOfSearchStock(this));
			stockItem.setSymbol(getSymbol());
			stockItem.setCn_name(getCname());
		}
		return stockItem;
	}

	public boolean isStock(){
		if (country != null && !country.equalsIgnoreCase("cn") && !country.equalsIgnoreCase("hk") && country.equalsIgnoreCase("us")) {
		}
		return true;
	}
}
