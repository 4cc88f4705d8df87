/*
 * Holds one plate (sector) row of a market list and fills itself from a JSON object. parserItem
 * copies the code, name, count, prices, volume, amount and leading-symbol values into fields. The
 * market type it is given decides which JSON key feeds each of the two change fields, and that
 * type is then stored. The getters and setters only read and overwrite these fields, and isHKPlate
 * is the single test that chooses the key mapping.
 */
package com.sina.licaishi_library.stock.model;

import com.sina.licaishi_library.stock.util.MarketType;

import java.io.Serializable;

import org.json.JSONObject;

public class PlateItem implements Serializable{

	/**
	 * Fixed stream id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -6118198305953367013L;
	/**code & name*/
	private String code = null,name = null;
	/**count & avg_price & change_avg_price & change*/
	private int count = 0;
	private double avg_price = 0.00,change_avg_price = 0.00,change = 0.00;
	/**volume & amount*/
	private long volume = 0;
	private double amount = 0;
	/**symbol & symbol_change & symbol_price & symbol_diff*/
	private String symbol = null;
	private double symbol_change = 0.00,symbol_price = 0.00,symbol_diff = 0.00;
	/**symbol_name*/
	private String symbol_name = null;

	/**
	 * Set by parserItem from its argument; isHKPlate reads its own parameter, not this field.
	 */
	private MarketType marketType = null;

	public PlateItem() {
		super();
	}
	
	/**
	 * Overwrites this instance's fields in place and returns the same object, so reusing one
	 * PlateItem for several rows keeps only the last row. Returns null when jsonObj is null, and
	 * any missing numeric key falls back to 0.
	 */
	public PlateItem parserItem(JSONObject jsonObj,MarketType marketType){
		if (jsonObj != null) {
			code = jsonObj.optString("code");
			name = jsonObj.optString("name");
			/**count & avg_price */
			count = jsonObj.optInt("count",0);
			avg_price = jsonObj.optDouble("avg_price",0.00);
			
			// Example: {"change":1.5,"change_avg_price":0.8} with hk_plate_rise gives
			// change_avg_price 1.5 and change 0.8, while any other market type gives
			// change_avg_price 0.8 and change 1.5.
			if (isHKPlate(marketType)) {
				/**HK plates: the two change values are read swapped*/
				change_avg_price = jsonObj.optDouble("change",0.00);
				change = jsonObj.optDouble("change_avg_price",0.00);
			}else {
				change_avg_price = jsonObj.optDouble("change_avg_price",0.00);
				change = jsonObj.optDouble("change",0.00);
			}
			
			/**volume & amount*/
			volume = jsonObj.optLong("volume",0);
			amount = jsonObj.optDouble("amount",0.00);
			/**symbol & symbol_change & symbol_price & symbol_diff*/
			symbol = jsonObj.optString("symbol");
			symbol_change = jsonObj.optDouble("symbol_change",0.00);
			symbol_price = jsonObj.optDouble("symbol_price",0.00);
			symbol_diff = jsonObj.optDouble("symbol_diff",0.00);
			/**symbol_name*/
			symbol_name = jsonObj.optString("symbol_name");
			
			// Stored after the fields so later readers know which change-key mapping produced
			// them.
			this.marketType = marketType;
			
			if (name != null) {
				return this;
			}
		}
		return null;
	}
	
	/**
	 * True only for hk_plate_rise and hk_plate_drop; every other type, and null, gives false.
	 */
	public boolean isHKPlate(MarketType marketType) {
		return marketType == MarketType.hk_plate_rise || marketType == MarketType.hk_plate_drop;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getAvg_price() {
		return avg_price;
	}

	public void setAvg_price(double avg_price) {
		this.avg_price = avg_price;
	}

	public double getChange_avg_price() {
		return change_avg_price;
	}

	public void setChange_avg_price(double change_avg_price) {
		this.change_avg_price = change_avg_price;
	}

	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public double getSymbol_change() {
		return symbol_change;
	}

	public void setSymbol_change(double symbol_change) {
		this.symbol_change = symbol_change;
	}

	public double getSymbol_price() {
		return symbol_price;
	}

	public void setSymbol_price(double symbol_price) {
		this.symbol_price = symbol_price;
	}

	public double getSymbol_diff() {
		return symbol_diff;
	}

	public void setSymbol_diff(double symbol_diff) {
		this.symbol_diff = symbol_diff;
	}

	public String getSymbol_name() {
		return symbol_name;
	}

	public void setSymbol_name(String symbol_name) {
		this.symbol_name = symbol_name;
	}

	public MarketType getMarketType() {
		return marketType;
	}

	public void setMarketType(MarketType marketType) {
		this.marketType = marketType;
	}

}
