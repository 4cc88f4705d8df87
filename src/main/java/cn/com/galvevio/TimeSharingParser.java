/*
 * Reads a JSON object, follows result.data.data to a previous close and a "min" object, and builds
 * a MinuteItem list from the minute entries. The constructor does all the parsing. The getters
 * return 0 and null when the input is empty or not an object.
 */
package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.MinuteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSharingParser {
	private float pre_price;
	private List<MinuteItem> list;

	public TimeSharingParser(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}

		JSONObject object = null;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			return;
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

		parseData(data.optJSONObject("data"));
	}

	private void parseData(JSONObject data) {
		if (data == null) {
			return;
		}

		// optDouble gives NaN when pre_price is absent or not a number, and the float cast keeps
		// it NaN.
		pre_price = (float) data.optDouble("pre_price");

		parseMin(data.optJSONObject("min"));
	}


	private void parseMin(JSONObject data) {
		if (data == null) {
			return;
		}

		list = new ArrayList<MinuteItem>();

		// Minutes are keyed "1" through "242" and read in that numeric order. Missing or
		// non-object entries are skipped, so the list can hold fewer than 242 items.
		for (int i = 1; i < 243; i++) {

			JSONObject object = data.optJSONObject(String.valueOf(i));

			if (object != null) {
				MinuteItem item = new MinuteItem(object);
				list.add(item);
			}
		}
	}

	public float getPre_price() {
		return pre_price;
	}

	public void setPre_price(float pre_price) {
		this.pre_price = pre_price;
	}

	public List<MinuteItem> getList() {
		return list;
	}

	public void setList(List<MinuteItem> list) {
		this.list = list;
	}
}
