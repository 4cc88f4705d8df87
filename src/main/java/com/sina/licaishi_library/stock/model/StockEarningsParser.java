/*
 * Turns an earnings-report JSON response into a one-line Chinese notice. The constructor hands the
 * string to BaseParser, then passes its JSON object to parserResult, which fills the fields and
 * the notice. getNotice only returns that result.
 */
package com.sina.licaishi_library.stock.model;

import android.text.TextUtils;

import com.pelrezo.framework.util.NumberFormatUtil;

import org.json.JSONObject;

public class StockEarningsParser extends BaseParser{
	
	private String notice = null,symbol = null,weps = null,aeps = null,earnings_time = null,interval_time = null;

	public StockEarningsParser(String jsonStr) {
		super(jsonStr);
		parserResult(getJsonObj());
	}

	/**
	 * reads "data": {"symbol", "weps", "aeps", "earnings_time", "interval_time"}
	 * and builds the earnings notice.
	 * */
	private void parserResult(JSONObject jsonObj){
		// notice stays null when the object, its "data" entry or a non-empty symbol is missing;
		// the other fields may still be set.
		if (jsonObj != null) {
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj != null) {
				symbol = dataObj.optString("symbol",null);
				weps = dataObj.optString("weps",null);
				aeps = dataObj.optString("aeps",null);
				earnings_time = dataObj.optString("earnings_time",null);
				interval_time = dataObj.optString("interval_time",null);
				
				if (!TextUtils.isEmpty(symbol)) {
					// The text gives the symbol, the US Eastern earnings time and interval, then
					// expected/actual EPS, each formatted by NumberFormatUtil with 2 and "--" as
					// fallback.
					notice = "财报: "+symbol+"于美东"+earnings_time+" "+interval_time+"披露财报，预期/实际EPS: "+NumberFormatUtil.formatString(weps, 2, "--")+"/"+NumberFormatUtil.formatString(aeps, 2, "--");
				}
			}
		}
	}

	public String getNotice() {
		return notice;
	}

}
