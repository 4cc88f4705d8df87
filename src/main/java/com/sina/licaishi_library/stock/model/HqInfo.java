/*
 * Parses the market-status response from a JSON string and keeps its quote time, server time,
 * trading status and message. The constructor parses only when the parent's response code is
 * Success and a JSON object exists, then reads the "data" object. getHqTitle and getHqNotice
 * combine the message with the quote time for display.
 */
package com.sina.licaishi_library.stock.model;

import com.sina.licaishi_library.stock.http.SinaHttpResponse;

import java.io.Serializable;

import org.json.JSONObject;

public class HqInfo extends BaseParser implements Serializable {

	public static final int Status_Default = 0;
	private static final int Status_Trading = 1;
	private static final int Status_Suspension_WeekEnd = 2;
	private static final int Status_Suspension_Holiday = 3;
	
	private static final long serialVersionUID = 1L;

	public HqInfo() {

	}

	public HqInfo(String jsonStr) {
		super(jsonStr);
		if (getCode() == SinaHttpResponse.Success && getJsonObj() != null) {
			parserItem(getJsonObj().optJSONObject("data"));
		}
	}
	
	public HqInfo parserItem(JSONObject item) {
		if(item == null) {
			return null;
		}
		hq_time = item.optString("hq_time", null);
		now_time = item.optString("now_time", null);
		// A missing "status" key maps to 0, which is Status_Default.
		status = item.optInt("status", 0);
		msg = item.optString("msg", null);
		return this;
	}
	
	/**
	 * Holiday status appends a newline after msg, while weekend and trading statuses append two
	 * spaces; other statuses add no message. For example, status 1 with msg "X" and hq_time
	 * "15:00" gives "X  最后更新: 15:00". A null hq_time returns null, even when a message exists.
	 */
	public String getHqTitle() {
		String notice = "";
		switch (status) {
			case Status_Suspension_Holiday:
				notice = msg + "\n";
				break;
			case Status_Suspension_WeekEnd:
				notice = msg + "  ";
				break;
			case Status_Trading:
				notice = msg + "  ";
				break;
			default:
				break;
		}
		if(hq_time != null) {
			notice += "最后更新: " + hq_time;
		} else {
			notice = null;
		}
		return notice;
	}
	
	public String getHqNotice(boolean hq_time_always) {
		// Returns the message and time whenever the market is not trading. During trading it does
		// so only when hq_time_always is true, and otherwise returns null.
		if(status != Status_Trading || hq_time_always ) {
			return msg + "  " + getHq_time();
		} else {
			return null;
		}
	}

	private String hq_time = null; //最后更新时间
	private String now_time = null; //服务器当前时间
	private int status = Status_Default; //交易状态
	private String msg = null; //未交易提示信息
	
	public String getHq_time() {
		return hq_time;
	}
	public void setHq_time(String hq_time) {
		this.hq_time = hq_time;
	}
	
	public String getNow_time() {
		return now_time;
	}
	
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	@Override
	public String getMsg() {
		return msg;
	}
	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	
}
