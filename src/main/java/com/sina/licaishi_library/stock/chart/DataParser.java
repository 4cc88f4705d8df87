/*
 * Turns a raw chart response into a result code and json text held by BaseParser, choosing the
 * cleanup from the line type and market. Responses containing ERROR get ServiceError and no json.
 */
package com.sina.licaishi_library.stock.chart;

import com.sina.licaishi_library.stock.http.SinaHttpResponse;
import com.sina.licaishi_library.stock.model.BaseParser;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;

/**
 * 数据解析器
 */
public class DataParser extends BaseParser {

	/**
	 * 请求的数据类型
	 */
	public enum LineType {
		/**
		 * ordinal() is sent as the int lineType to LineInterface.onLine: Min 0, K 1, AfterK 2,
		 * BeforeK 3.
		 */
		Min, K, AfterK, BeforeK;
	}

	/**
	 * Does nothing with its argument; code and json are set later through the setters.
	 */
	public DataParser(String json) {

	}

	public DataParser(StockType stockType, LineType lineType, String json) {
		// If any argument is null, nothing is set.
		if (stockType == null || lineType == null || json == null) {
			return;
		}

		if (json.contains("ERROR")) {// 异常
			this.setCode(SinaHttpResponse.ServiceError);
			return;
		}

		// The raw json is stored first; hk minute data keeps it unchanged.
		this.setCode(SinaHttpResponse.Success);
		this.setJson(json);

		switch (lineType) {
			case AfterK:
			case BeforeK:
				this.setSplitedJson();
				break;
			case K:
				if (stockType == StockType.cn) {
					// K data for cn and hk is cut down to the quoted text, while us keeps the raw
					// text.
					this.setSplitedJson(json);
				} else if (stockType == StockType.hk) {
					this.setSplitedJson(json);
				} else if (stockType == StockType.us) {
					this.setJson(json);
				}
				break;
			case Min:
				if (stockType == StockType.cn) {
					this.setSplitedJson(json);
				} else if (stockType == StockType.hk) {
					// 港股分时数据保持原样
				} else if (stockType == StockType.us) {
					this.setSplitedJson(json);
				}
				break;
		}
	}

	/**
	 * 分隔双引号中内容
	 *
	 * @param json
	 */
	private void setSplitedJson(String json) {
		String getJson = null;
		if (json != null) {
			getJson = SinaUtils.getMiddleString(json, "\"", "\"");
		}
		this.setJson(getJson);
	}

	/**
	 * 移除JS注释块
	 */
	private void setSplitedJson() {
		String getJson = null;
		getJson = this.getJson();
		if (getJson != null) {
			getJson = getJson.replaceAll("(/\\*)([\\s\\S]*?)(\\*/)", "");
		}
		this.setJson(getJson);
	}

}
