/*
 * Represents one price level on the buy or sell side of an order book and gives it a Chinese
 * label. Each constructor that has input funnels into init, which sets the inherited trade fields,
 * stores the position and then calls initString. The override rebuilds the label after the
 * parent's strings, so the label follows the current type and position.
 */
package com.sina.licaishi_library.stock.model;

import com.pelrezo.framework.util.StockType;

import java.io.Serializable;

import org.json.JSONObject;

public class StockFiveTrade extends StockTradeItem implements Serializable{

	private static final long serialVersionUID = -3025023326311069292L;
	private String name = null;
	private int p = 0;

	/**
	 * Stock type defaults to cn.
	 */
	public StockFiveTrade(double price, int volume, double lastPrice,Type tradeType,int position) {
		init(StockType.cn,price,volume,lastPrice,tradeType,position);
	}
	
	public StockFiveTrade(StockType stockType, double price, int volume, double lastPrice,Type tradeType, int position) {
		init(stockType, price, volume, lastPrice,tradeType,position);
	}

	/**
	 * jsonObj {"p": price,"v": volume}
	 * */
	public StockFiveTrade(JSONObject jsonObj,double lastPrice,Type tradeType,int position) {
		// A null jsonObj skips init entirely, leaving name null and p 0. A missing "p" gives a NaN
		// price through optDouble, a missing "v" gives volume 0, and the stock type is fixed to
		// cn.
		if (jsonObj != null) {
			init(StockType.cn, jsonObj.optDouble("p"),jsonObj.optInt("v",0),lastPrice,tradeType,position);
		}
	}

	/**
	 * p must be set before initString, because setName reads it.
	 */
	public void init(StockType stockType, double price, int volume, double lastPrice,Type tradeType,int position) {
		setStockType(stockType);
		setPrice(price);
		setVolume(volume);
		setLastPrice(lastPrice);
		setType(tradeType);
		p = position;
		
		initString();
	}

	@Override
	public void initString(){
		super.initString();
		setName();
	}

	/**
	 * Example: Type.buy with position 2 gives "买三" (buy three); a type other than buy or sell
	 * gives only the numeral.
	 */
	private void setName(){
		name = "";
		if (getType() == Type.buy) {
			name = "买";
		}else if (getType() == Type.sell) {
			name = "卖";
		}
		name += getNumber(p);
	}
	
	private String getNumber(int number){
		String [] wan = {"一","二","三","四","五","六","七","八","九","十"};
		// Position is zero-based: 0 maps to "一" (one) and 9 to "十" (ten), and anything outside
		// 0..9 yields an empty numeral.
		if (number >= 0 && number < wan.length) {
			return wan[number];
		}
		return "";
	}


	public String getName() {
		return name;
	}

	public int getP() {
		return p;
	}
	
}
