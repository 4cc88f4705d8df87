/*
 * Reads a JSON object, follows result.data.data to an array of daily bars, and builds a KLineItem
 * list in array order. Each item is given the previous bar's close. The constructor does all the
 * parsing, and getList returns null when the input is empty, is not an object, or lacks the array.
 */
package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.KLineItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLineParser {
	private List<KLineItem> list;

	public KLineParser(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}

		JSONObject object = null;
		try {
			 object = new JSONObject(json);
		} catch (JSONException e) {
		}

		parse(object);
	}

	private void parse(JSONObject object) {
		if (object == null) {
			return;
		}

		JSONObject result = object.optJSONObject("result");

		parseResult(result);
	}

	private void parseResult(JSONObject result) {
		if (result == null) {
			return;
		}

		JSONObject data = result.optJSONObject("data");
		
		JSONArray dailyList = data.optJSONArray("data");

		parseData(dailyList);
	}

	private void parseData(JSONArray dailyList) {
		if (dailyList == null) {
			return;
		}

		list = new ArrayList<KLineItem>();
		// The first bar has no predecessor, so it gets 0 as its previous close; bar 2 gets bar 1's
		// close, and so on.
		float preClose = 0;
		int len = dailyList.length();

		for (int i = 0; i < len; i++) {
			try {
				// An entry that is not an object is skipped and leaves preClose unchanged, so the
				// next bar gets the last good close.
				JSONObject object = dailyList.getJSONObject(i);
				if (object != null) {
					KLineItem item = new KLineItem(object, preClose);
					list.add(item);
					preClose = item.close;
				}
			} catch (JSONException e) {
			}
		}

	}

	public List<KLineItem> getList() {
		return list;
	}

	public void setList(List<KLineItem> list) {
		this.list = list;
	}
}
