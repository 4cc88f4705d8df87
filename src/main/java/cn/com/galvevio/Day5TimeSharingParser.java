/*
 * Parses a JSON array of per-day arrays of minute objects into one flat list of MinuteItem. Each
 * item's date is rewritten to the first date of its day, and each item gets a clock label in
 * trading-session order. The constructor does all the work, and getList and getPre_price then
 * return the results. When the input is empty or not a JSON array, the list stays null and the
 * previous close stays -1.
 */
package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.MinuteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Day5TimeSharingParser {

	/**
	 * -1 means "not yet set", so only the first item of the first day array supplies the previous
	 * close.
	 */
	private float pre_price = -1f;
	private List<MinuteItem> list;

	/**
	 * hours, start and end are read together by index: segment k labels minutes from start[k] up
	 * to end[k]-1 under hours[k]. That gives 09:30 to 09:59, then 10:00 to 10:59, then 11:00 to
	 * 11:30 because end is 31, then the afternoon hours.
	 */
	String[] hours = new String[] {"09:","10:","11:","13:","14:","15:"};

	int[] start = new int[] {30,0,0,0,0,0};
	int[] end = new int[] {60,60,31,60,60,60};

	public Day5TimeSharingParser(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		
		JSONArray result = null;
		try {
			result = new JSONArray(json);
		} catch (JSONException e) {
			return;
		}
		
		parse(result);
	}

	private void parse(JSONArray result) {
		if (result == null) {
			return;
		}

		// One list is shared by all days, so a day array that fails to read is skipped and the
		// remaining days still append in order.
		list = new ArrayList<MinuteItem>();

		for (int i = 0; i < result.length(); i++) {
			try {
				parseChild(result.getJSONArray(i));
			} catch (JSONException e) {
			}
		}
	}


	private void parseChild(JSONArray result) {
		if (result == null) {
			return;
		}

		// date, hourPos and n are locals, so every day array restarts at the 09:30 segment.
		String date = "";
		int hourPos = 0;
		int n = 0;
		
		for (int i = 0; i < result.length(); i++) {
			JSONObject object = null;
			try {
				object = result.getJSONObject(i);
			} catch(JSONException e) {
				// A non-object entry is skipped but i still advances, so if entry 0 is skipped the
				// day's date is never set and no previous close is taken from it.
				continue;
			}
			
			if (object == null) {
				return;
			}

			MinuteItem item = new MinuteItem(object);
			list.add(item);
			
			//整理分时图上的时间
			if (i == 0) {
				date = item.date;
			}
			item.date = date;
			// When the next minute would reach the segment's end, move to the next segment: after
			// 30 items labelled 09:xx, the 31st becomes 10:00:00.
			if (n+start[hourPos] == end[hourPos]) {
				hourPos++;
				n = 0;
			}
			int temp = n+start[hourPos];
			if (temp < 10) {
				item.mintime = hours[hourPos] + "0" + String.valueOf(temp) + ":00";
			} else {
				item.mintime = hours[hourPos] + String.valueOf(temp) + ":00";
			}
			n++;

			if (i == 0 && pre_price == -1) {
				pre_price = item.prevclose; //前一日收盘价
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
