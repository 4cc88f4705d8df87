/*
 * Holds one intraday price point, optionally filled from a JSON object.
 */
package cn.com.galvevio.parser;

import java.util.Date;

import org.json.JSONObject;

public class MinuteItem {

	public String mintime = null;

	public float price = 0;

	public float avg_price = 0;

	public long volume = 0;

	public String date = null;

	public float prevclose = 0;

	public String strVolume = null;
	
	public String percentage = null;
	
	public boolean isFall = false;

	public MinuteItem() {
		
	}
	
	public MinuteItem(JSONObject json) {
		if (json == null)
			return;
		// With org.json, missing keys give "" for strings, NaN for the float fields and 0 for
		// volume rather than an exception.
		mintime = json.optString("mintime");
		price = (float) json.optDouble("price");
		avg_price = (float) json.optDouble("avg_price");
		volume = json.optLong("volume");
		date = json.optString("date");
		prevclose = (float)json.optDouble("prevclose");
	}

	public String toString() {
		return "time:" + mintime + "price:" + price + "avg_price:" + avg_price
				+ "volume:" + volume;
	}

	/**
	 * Converts epoch milliseconds to text with the shared DataUtil format.
	 */
	public void setDate(long milliseconds) {
		Date date = new Date(milliseconds);
		this.date = DataUtil.dateFormat.format(date);
	}
}
