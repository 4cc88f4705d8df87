/*
 * Wraps the app's stock-related HTTP calls: watch-list reads and edits, order submit and cancel,
 * trade details, delegate history, stock search, and quote fetches from the hq.sinajs.cn text
 * feed. Each public method builds a GET URL, fires it through VolleyNet (or LCSNetRequest for the
 * delegate list) under a caller-supplied tag, and reports back only through the given
 * UIDataListener's onSuccess or onFailure. Quote responses are plain text, one "key=v1,v2,..."
 * line per requested symbol. The private parsers turn those lines into MStockHqModel maps keyed by
 * the requested code.
 */
package com.sina.licaishiadmin.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.internal.LinkedHashTreeMap;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.GoldOilType;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.MDelegateStockModel;
import com.sina.licaishiadmin.model.MSearchResultModel;
import com.sina.licaishiadmin.model.MTradeWrapper;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.model.MTradeBuySellModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.PageDataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and no field is shared, so each call builds its own URL and callback and
 * calls may run in any order.
 */
public class StockApi {

	/**
	 * 获取我的自选股列表
	 */
	public static void getMyOptionalList(final String tag, final UIDataListener<List<MOptionalModel>> listener) {
		// ApiUtil.getCommenParams appends the shared query parameters, and the JSON body is mapped
		// into DataWrapper so the list sits in its data field.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.stock-admin.example/apic1/optionalList").buildUpon());
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MOptionalModel>>>() {
		}).execute(tag, new RequestCallback<DataWrapper<List<MOptionalModel>>>() {

			@Override
			public void onRequestSuccess(DataWrapper<List<MOptionalModel>> dataWrapper) {
				List<MOptionalModel> result = dataWrapper.data;
				// A null list is reported as NET_CONNECTION_EMPTY, but an empty list still goes to
				// onSuccess.
				if (result != null) {
					listener.onSuccess(result);
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}

			}

			@Override
			public void onRequestError(int code, String error) {
				// For a visitor error code, the locally stored visitor watch-list from LcsUtil is
				// served instead; if that is null or empty, the original server code and message
				// are passed on.
				if (LcsUtil.isVisitor(code)) {
					List<MOptionalModel> arrayList = LcsUtil.getVistorStock(LCSApp.getInstance());
					if (arrayList == null || arrayList.isEmpty()) {
						listener.onFailure(code, error);
						return;
					}
					listener.onSuccess(arrayList);
				} else {
					listener.onFailure(code, error);
				}
			}
		});

	}

	/**
	 * 添加自选
	 */
	public static void addMyStock(final String tag, String oper, String name, final UIDataListener<String> listener) {
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.stock-admin.example/apic1/userOptional").buildUpon());
		// oper and name are sent unchanged as query parameters; Uri.Builder percent-encodes them.
		builder.appendQueryParameter("oper", oper);
		builder.appendQueryParameter("name", name);
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String rawData) {
				try {
					JSONObject json = new JSONObject(rawData);
					// The body is parsed by hand because success is decided by ApiUtil.isSucc on
					// the JSON object, not by the HTTP result alone.
					if (ApiUtil.isSucc(json)) {
						listener.onSuccess("OK");
					} else {
						// optInt and optString give 0 and "" when the server omits code or msg, so
						// the listener may see code 0 on failure.
						listener.onFailure(json.optInt("code"), json.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is not valid JSON is reported as NET_CONNECTION_ERROR rather
					// than as a server failure.
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
				}
			}

			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});
	}

	/**
	 * 修改自选股阅读时间
	 */
	public static void updateReadTime(final String tag, String mUpdateData, final UIDataListener<Boolean> listener) {
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.stock-admin.example/apic1/updateReadTime").buildUpon());
		builder.appendQueryParameter("name", mUpdateData);
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String dataResult) {
				// Any successful HTTP response counts as success; the body is not inspected.
				listener.onSuccess(true);
			}

			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});
	}

	/**
	 * 获取外盘商品行情
	 */
	public static void getGoldOilInfo(final String tag, final UIDataListener<Map<String, MStockHqModel>> listener) {
		StringBuilder sb = new StringBuilder();
		GoldOilType[] values = GoldOilType.values();
		// Joins every GoldOilType code with commas and no trailing comma, so codes A, B and C
		// become "A,B,C".
		for (int i = 0, length = values.length; i < length; i++) {
			if (i == length - 1) {
				sb.append(values[i].getCode());
			} else {
				sb.append(values[i].getCode());
				sb.append(",");
			}
		}
		Uri.Builder builder = Uri.parse("http://hq.sinajs.cn?format=text&list=" + sb.toString()).buildUpon();
		// The quote feed is called with get() and no LCSApp.commenHeader, unlike the app API
		// calls.
		VolleyNet.connect().createRequest().get().pathUrl(builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String dataResult) {
				// Only a null or zero-length body is treated as empty; any other text is handed to
				// the parser.
				if (!TextUtils.isEmpty(dataResult)) {
					listener.onSuccess(dealGoldIolData(dataResult));
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});
	}

	/**
	 * Parses the commodity feed into a map keyed by the symbol left of "=", with the name taken
	 * from GoldOilType. Field positions and decimal places depend on the symbol. Lines without
	 * exactly one "=" are skipped, and any parse failure on a line sets both drift values to "--"
	 * instead of dropping the line.
	 */
	private static Map<String, MStockHqModel> dealGoldIolData(String data) {
		// String.split drops trailing empty strings, so a final newline does not add an empty
		// line.
		String[] split = data.split("\\n");
		Map<String, MStockHqModel> map = null;
		if (split != null && split.length > 0) {
			map = new HashMap<String, MStockHqModel>();
			DecimalFormat df = new DecimalFormat("0.00");
			DecimalFormat df_d = new DecimalFormat("0.0000");
			DecimalFormat df_par = new DecimalFormat("0.000");
			DecimalFormat df_gc = new DecimalFormat("0.00");
			for (int i = 0; i < split.length; i++) {
				String varietyInfo = split[i];
				String[] vars = varietyInfo.split("=");
				if (vars == null || vars.length != 2) {
					continue;
				}
				String variety = vars[0];
				MStockHqModel stockHqModel = new MStockHqModel();
				stockHqModel.setCode(variety);
				stockHqModel.setName(GoldOilType.getName(variety));
				float curPrice = 0;
				String driftPrice;
				String driftRate;
				String[] infoDetail = vars[1].split(",");
				try {
					// For hf_ symbols, field 0 is the current price and field 7 the reference
					// price. The drift uses 3 decimals for HF_XAG and HF_SI, and 2 for HF_GC and
					// the rest.
					if (variety.startsWith("hf_")) {
						curPrice = Float.parseFloat(infoDetail[0]);
						float settlePrice = Float.parseFloat(infoDetail[7]);
						if (variety.equals(GoldOilType.HF_XAG.getCode()) || variety.equals(GoldOilType.HF_SI.getCode())) {
							driftPrice = df_par.format(curPrice - settlePrice);

						} else if (variety.equals(GoldOilType.HF_GC.getCode())) {
							driftPrice = df_gc.format(curPrice - settlePrice);
						} else {
							driftPrice = df.format(curPrice - settlePrice);
						}
						// Example: current 1800.5 and reference 1790 give a drift of 10.50 and a
						// rate of 10.5*100/1790, shown as "0.59%".
						driftRate = df.format(((curPrice - settlePrice) * 100) / settlePrice) + "%";
					} else {
						if (variety.equals(GoldOilType.AU0.getCode()) || variety.equals(GoldOilType.AG0.getCode())) {
							// AU0 and AG0 read the current price from field 8 and the reference
							// price from field 10.
							curPrice = Float.parseFloat(infoDetail[8]);
							float setllePrice = Float.parseFloat(infoDetail[10]);
							if (variety.equals(GoldOilType.AG0.getCode())) {
								// AG0 drift is cast to int, which truncates toward zero:
								// 4321.0-4300 gives "21" and a drift of -5.7 gives "-5".
								driftPrice = (int) (curPrice - setllePrice) + "";

							} else {
								driftPrice = df.format(curPrice - setllePrice);
							}
							driftRate = df.format(((curPrice - setllePrice) * 100) / setllePrice) + "%";
						} else if (variety.equals(GoldOilType.DINIW.getCode()) || variety.equals(GoldOilType.USDCNY.getCode())) {
							// DINIW and USDCNY read field 8 against field 3, and both drift and
							// rate use four decimals.
							curPrice = Float.parseFloat(infoDetail[8]);
							float settlePrice = Float.parseFloat(infoDetail[3]);
							driftPrice = df_d.format(curPrice - settlePrice);
							driftRate = df_d.format(((curPrice - settlePrice) * 100) / settlePrice) + "%";
						} else {
							// Any other symbol keeps curPrice at 0 and shows "--" for both drifts.
							driftPrice = "--";
							driftRate = "--";
						}
					}
				} catch (Exception e) {
					// This catches NumberFormatException and ArrayIndexOutOfBoundsException.
					// curPrice keeps whatever was parsed before the failure, so a missing
					// reference field still shows the current price.
					driftPrice = "--";
					driftRate = "--";
					e.printStackTrace();
				}
				// The price format is picked again after the try block, so it also applies to
				// lines whose drift parsing failed.
				if (variety.equals(GoldOilType.DINIW.getCode()) || variety.equals(GoldOilType.USDCNY.getCode())) {
					stockHqModel.setCur_price(df_d.format(curPrice));
				} else if (variety.equals(GoldOilType.HF_SI.getCode())) {
					stockHqModel.setCur_price(df_par.format(curPrice));
				} else {
					stockHqModel.setCur_price(df.format(curPrice));
				}
				stockHqModel.setDrift_price(driftPrice);
				stockHqModel.setDrift_rate(driftRate);
				map.put(variety, stockHqModel);
			}

		}

		return map;
	}

	/**
	 * 获取期货行情数据
	 */
	public static void getQHInfo(String tag, final List<String> qhList, final UIDataListener onDataResultListener) {
		StringBuilder sb = new StringBuilder();
		if (qhList != null && !qhList.isEmpty()) {
			int length = qhList.size();
			for (int i = 0; i < length; i++) {
				String code = qhList.get(i);
				// For each code, the list parameter holds the entries code_i, code and s_code, and
				// the reply is expected to hold three lines per code in that order.
				sb.append(code).append("_i,").append(code).append(",").append(",s_").append(code);
				if (i < length - 1) {
					sb.append(",");
				}
			}
		}
		Uri.Builder builder = Uri.parse("http://hq.sinajs.cn?format=text&list=" + sb.toString()).buildUpon();
		VolleyNet.connect().createRequest().get().pathUrl(builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String dataResult) {
				String[] split = dataResult.split("\\n");
				// The reply is used only when it has exactly three lines per requested code. A
				// null qhList or any missing line fails the whole request with
				// NET_CONNECTION_ERROR.
				if (split != null && qhList != null && split.length == qhList.size() * 3) {
					// Gson's LinkedHashTreeMap iterates in insertion order, so the result keeps
					// the order of qhList.
					LinkedHashTreeMap<String, MStockHqModel> result = new LinkedHashTreeMap<String, MStockHqModel>();
					for (int j = 0; j < qhList.size(); j++) {
						MStockHqModel stockHqModel = new MStockHqModel();
						stockHqModel.setCode(qhList.get(j));
						// The first line of each trio supplies the state type from field 15, and
						// only when it has exactly 19 fields.
						String hkOtherInfo = split[j * 3];
						String[] arrayVar1 = hkOtherInfo.split("=");
						String[] infoDetail1;
						if (arrayVar1.length == 2 && (infoDetail1 = arrayVar1[1].split(",")) != null && infoDetail1.length == 19) {
							stockHqModel.setState_type(Integer.valueOf(infoDetail1[15]));
						}
						// The second line supplies the state code from field 32 when it has
						// exactly 33 fields.
						String hkInfo = split[j * 3 + 1];
						String[] arrayVar2 = hkInfo.split("=");
						if (arrayVar2.length == 2) {
							String[] infoDetail2 = arrayVar2[1].split(",");
							if (infoDetail2 != null && infoDetail2.length == 33) {
								stockHqModel.setState_code(infoDetail2[32]);
							}
							// rt_hkHSI also takes its name, price and drift from this second line.
							if (qhList.get(j).equals("rt_hkHSI")) {
								resoluteHSStock(stockHqModel, arrayVar2[1].split(","));
							}
						}
						// The third line, when it has exactly six fields, sets the name, price (2
						// decimals), drift and rate. Because it runs last, it overwrites anything
						// set from the HSI line.
						String sInfo = split[j * 3 + 2];
						String[] varible3 = sInfo.split("=");
						String[] infoDeyail3;
						if (varible3.length == 2 && (infoDeyail3 = varible3[1].split(",")) != null) {
							DecimalFormat df = new DecimalFormat("0.00");
							if (infoDeyail3.length == 6) {
								stockHqModel.setName(infoDeyail3[0]);
								String price = infoDeyail3[1];
								if (!TextUtils.isEmpty(price)) {
									price = df.format(Float.parseFloat(price));
								}
								stockHqModel.setCur_price(price);
								stockHqModel.setDrift_price(infoDeyail3[2]);
								stockHqModel.setDrift_rate(infoDeyail3[3]);
							}
						}
						result.put(qhList.get(j), stockHqModel);
					}
					// The raw UIDataListener receives the LinkedHashTreeMap as an untyped object.
					onDataResultListener.onSuccess(result);
				} else {
					onDataResultListener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
				}
			}

			@Override
			public void onRequestError(int code, String error) {
				onDataResultListener.onFailure(code, error);
			}
		});
	}

	/**
	 * Reads an index line by position: name from field 1, price from field 6, drift from field 7
	 * and rate from field 8. The name and drift fall back to "" when too short, while the price
	 * and rate are left unset when their field is absent. Price and rate are reformatted to 2
	 * decimals only when their field is non-empty.
	 */
	private static void resoluteHSStock(MStockHqModel stockHqModel, String[] hqDetail) {
		stockHqModel.setName(hqDetail.length > 1 ? hqDetail[1] : "");
		DecimalFormat df = new DecimalFormat("0.00");
		if (hqDetail.length > 6) {
			String price = hqDetail[6];
			price = !TextUtils.isEmpty(price) ? df.format(Float.parseFloat(price)) : "";
			stockHqModel.setCur_price(price);
		}
		stockHqModel.setDrift_price(hqDetail.length > 7 ? hqDetail[7] : "");
		if (hqDetail.length > 8) {
			String drift = hqDetail[8];
			drift = !TextUtils.isEmpty(drift) ? df.format(Float.parseFloat(drift)) : "";
			stockHqModel.setDrift_rate(drift);
		}
	}

	/**
	 * 获取热门股票
	 */
	public static void getHotStocks(final String tag, final UIDataListener<List<String>> listener) {
		ApiUtil.getCommenParams();
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.stock-admin.example/apic1/hotStocks").buildUpon());
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<String>>>() {
		}).execute(tag, new RequestCallback<DataWrapper<List<String>>>() {

			@Override
			public void onRequestSuccess(DataWrapper<List<String>> dataWrapper) {
				List<String> result = dataWrapper.data;
				// Unlike the watch-list call, an empty hot-stock list is reported as
				// NET_CONNECTION_EMPTY.
				if (result != null && !result.isEmpty()) {
					listener.onSuccess(result);
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}

			}

			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});
	}

	/**
	 * 保存用户自选股顺序
	 */
	public static void sortUserStock(final String tag, String name, final UIDataListener<Boolean> listener) {
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.stock-admin.example/apic1/userOptionalSort").buildUpon());
		builder.appendQueryParameter("name", name);
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String dataResult) {
				// The body is not checked, so any HTTP success reports true.
				listener.onSuccess(true);
			}

			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});
	}

	/**
	 * 买入、卖出股票
	 */
	public static void submitOrder(Context context, String pln_id, int type, String order_amount, String symbol, String orderPrice, final UIDataListener listener) {
		// type is sent as its decimal string, and the amount and price strings are passed through
		// unformatted.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.stock-admin.example/admin2/apic1/orderSubmit").buildUpon());
		builder.appendQueryParameter("pln_id", pln_id);
		builder.appendQueryParameter("type", type + "");
		builder.appendQueryParameter("order_amount", order_amount);
		builder.appendQueryParameter("symbol", symbol);
		builder.appendQueryParameter("order_price", orderPrice);
		// The request tag is context.getClass().toString(), such as "class ...Activity".
		// enterSellBuyDetail uses getSimpleName(), so the two tags differ for the same context.
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(context.getClass().toString(), new RequestCallback<Object>() {

			@Override
			public void onRequestSuccess(Object dataResult) {
				listener.onSuccess(true);
			}

			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});
	}


	public static void getSearchData(String tag, final String searchKey, final UIDataListener<List<MSearchResultModel>> listener) {
		// The search key is percent-encoded with Uri.encode before being placed in the query.
		Uri.Builder builder = Uri.parse("http://suggest3.sinajs.cn/suggest/type=111&name=suggestData&key=" + Uri.encode(searchKey)).buildUpon();
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String dataResult) {
				// A body of 20 characters or fewer is treated as no results.
				if (dataResult == null || dataResult.length() <= 20) {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
					return;
				}
				int startIndex = dataResult.indexOf("suggestData=\"");
				int endIndex = dataResult.indexOf("\";");
				// Both markers must be present, and the body is cut from the fixed offset up to
				// the first closing quote-semicolon.
				if (startIndex != -1 && endIndex != -1) {
					// data starts at a fixed offset of 17 characters
					String body = dataResult.substring(17, endIndex);
					String[] split = body.split(";");
					if (split.length > 0) {
						// Entries are separated by ";" and handed to buildSearchResultData.
						listener.onSuccess(buildSearchResultData(split));
					} else {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
					}
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
				}


			}

			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});
	}


	/**
	 * Each entry must hold at least six comma-separated fields; the symbol, name and abbreviation
	 * come from fields 3, 4 and 5, and a shorter entry throws ArrayIndexOutOfBoundsException. An
	 * empty array gives an empty list.
	 */
	public static List<MSearchResultModel> buildSearchResultData(String[] result) {
		List<MSearchResultModel> list = new ArrayList<MSearchResultModel>();
		MSearchResultModel model = null;
		if (result.length > 0) {
			for (int i = 0; i < result.length; i++) {
				model = new MSearchResultModel();
				String detail = result[i];
				String[] details = detail.split(",");
				model.setSymbol(details[3]);
				model.setName(details[4]);
				model.setNameAbbr(details[5]);
				list.add(model);
			}
		}
		return list;
	}

	/**
	 * 获取行情数据
	 */
	public static void getHqInfo(final String tag, final List<String> hqList, final UIDataListener<LinkedHashTreeMap<String, MStockHqModel>> listener) {
		// Uses the same three-entries-per-code list layout as getQHInfo, and parsing is delegated
		// to parseStockData.
		StringBuilder sb = new StringBuilder();
		// With a null or empty hqList no request is sent and the listener is never called.
		if (hqList != null && !hqList.isEmpty()) {
			int length = hqList.size();
			for (int i = 0; i < length; i++) {
				String code = hqList.get(i);
				sb.append(code).append("_i,").append(code).append(",");
				sb.append(",s_").append(code);
				if (i < length - 1) {
					sb.append(",");
				}
			}
			Uri.Builder builder = Uri.parse("http://hq.sinajs.cn?format=text&list=" + sb.toString()).buildUpon();
			VolleyNet.connect().createRequest().get().pathUrl(builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {

				@Override
				public void onRequestSuccess(String dataResult) {
					String[] split = dataResult.split("\\n");
					// The line count must be exactly three times the code count, or the listener
					// gets NET_CONNECTION_ERROR.
					if (split.length == hqList.size() * 3) {
						LinkedHashTreeMap<String, MStockHqModel> map = parseStockData(hqList, split);
						listener.onSuccess(map);
					} else {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
					}
				}

				@Override
				public void onRequestError(int code, String error) {
					listener.onFailure(code, error);
				}
			});
		}

	}

	/**
	 * Builds one model per code from its three consecutive lines at input[j*3], input[j*3+1] and
	 * input[j*3+2]. Beyond getQHInfo's parsing, it also keeps the previous close and ten
	 * order-book levels. The caller must supply at least hqList.size()*3 lines.
	 */
	private static LinkedHashTreeMap<String, MStockHqModel> parseStockData(List<String> hqList, String[] input) {
		LinkedHashTreeMap<String, MStockHqModel> result = new LinkedHashTreeMap<String, MStockHqModel>();
		for (int j = 0; j < hqList.size(); j++) {
			MStockHqModel stockHqModel = new MStockHqModel();
			stockHqModel.setCode(hqList.get(j));
			String sInfo = input[j * 3];
			String[] arrayVar1 = sInfo.split("=");
			String[] infoDetail1;
			if (arrayVar1.length == 2 && (infoDetail1 = arrayVar1[1].split(",")) != null && infoDetail1.length == 19) {
				stockHqModel.setState_type(Integer.valueOf(infoDetail1[15]));
			}
			String hkInfo = input[j * 3 + 1];
			String[] arrayVar2 = hkInfo.split("=");
			if (arrayVar2.length == 2) {
				String[] infoDetail2 = arrayVar2[1].split(",");
				// The previous close (field 2) and the order book are filled only when the second
				// line has exactly 33 fields.
				if (infoDetail2.length == 33) {
					stockHqModel.setState_code(infoDetail2[32]);

					stockHqModel.setYesterdayClosingPrice(infoDetail2[2]);
					List<MTradeBuySellModel> tradeBuySellList = new ArrayList<MTradeBuySellModel>();//卖1-5，买1-5
					// i runs 10, 12, ..., 28, giving ten levels. Level k takes its amount from
					// field 10+2k, its price from field 11+2k and its name from TRADE_NAMES[k].
					for (int i = 10; i < 29; i += 2) {
						MTradeBuySellModel tradeBuySellModel = new MTradeBuySellModel();
						tradeBuySellModel.trade_name = MTradeBuySellModel.TRADE_NAMES[(i - 10) / 2];
						tradeBuySellModel.trade_amount = infoDetail2[i];
						tradeBuySellModel.trade_price = infoDetail2[i + 1];
						tradeBuySellModel.yesterday_closing_price = infoDetail2[2];
						tradeBuySellList.add(tradeBuySellModel);
					}
					// Example with levels 0..9: reversing gives 9,8,7,6,5,4,3,2,1,0, and the swaps
					// give 9,8,7,6,5,0,1,2,3,4. The first five levels end up reversed and the last
					// five keep their parsed order.
					Collections.reverse(tradeBuySellList);
					Collections.swap(tradeBuySellList, 5, 9);
					Collections.swap(tradeBuySellList, 6, 8);
					stockHqModel.setTradeBuySellList(tradeBuySellList);
				}

				// The HSI overrides run after the order book, so rt_hkHSI still keeps its book
				// when the line has 33 fields.
				if (hqList.get(j).equals("rt_hkHSI")) {
					resoluteHSStock(stockHqModel, arrayVar2[1].split(","));
				}
			}
			String otherInfo = input[j * 3 + 2];
			String[] varible3 = otherInfo.split("=");
			String[] infoDeyail3;
			// The third line wins last, as in getQHInfo: with six fields it overwrites the name,
			// price and drift.
			if (varible3.length == 2 && (infoDeyail3 = varible3[1].split(",")) != null) {
				DecimalFormat df = new DecimalFormat("0.00");
				if (infoDeyail3.length == 6) {
					stockHqModel.setName(infoDeyail3[0]);
					String price = infoDeyail3[1];
					if (!TextUtils.isEmpty(price)) {
						price = df.format(Float.parseFloat(price));
					}
					stockHqModel.setCur_price(price);
					stockHqModel.setDrift_price(infoDeyail3[2]);
					stockHqModel.setDrift_rate(infoDeyail3[3]);
				}
			}
			result.put(hqList.get(j), stockHqModel);
		}
		return result;
	}

	/**
	 * 撤单
	 */
	public static void cancelOrder(Context context, String pln_id, String ord_id, final UIDataListener<String> listener) {
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.stock-admin.example/admin2/apic1/cancelOrder").buildUpon());
		builder.appendQueryParameter("pln_id", pln_id);
		builder.appendQueryParameter("ord_id", ord_id);

		// The raw response string is passed to onSuccess without checking any success flag in it.
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(context.getClass().toString(), new RequestCallback<String>() {
			@Override
			public void onRequestSuccess(String dataResult) {
				listener.onSuccess(dataResult);
			}
			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});

	}

	/**
	 * 获取组合买入卖出描述
	 */
	public static void enterSellBuyDetail(Context context, String plnId, int isBuy, final UIDataListener<MTradeWrapper> listener) {
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.stock-admin.example/admin2/apic1/enterSellBuyDetail").buildUpon());
		builder.appendQueryParameter("pln_id", plnId);
		builder.appendQueryParameter("type", "" + isBuy);
		// The request tag is the context's simple class name.
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MTradeWrapper>>() {
		}).execute(context.getClass().getSimpleName(), new RequestCallback<DataWrapper<MTradeWrapper>>() {

			@Override
			public void onRequestSuccess(DataWrapper<MTradeWrapper> dataWrapper) {
				// Only a null wrapper fails; a wrapper whose data is null still calls onSuccess
				// with null.
				if (dataWrapper != null) {
					listener.onSuccess(dataWrapper.data);
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int code, String error) {
				listener.onFailure(code, error);
			}
		});
	}


	/**
	 * 获取股票交易历史
	 *
	 * @param is_curr  当日委托:0 历史委托:1
	 */

	public static void getDelegateList(Context context, String plnId, int is_curr, int pageSize, int pageNo, final UIDataListener<List<MDelegateStockModel>> listener) {
		// This uses the standard Gson TypeToken, because LCSNetRequest takes a reflect Type rather
		// than the TypeToken used with VolleyNet.
		Type type = new com.google.gson.reflect.TypeToken<DataWrapper<PageDataWrapper<List<MDelegateStockModel>>>>() {
		}.getType();

		// Page numbers and sizes are sent as decimal strings under "page" and "num".
		HashMap<String, String> params = new HashMap<>();
		params.put("pln_id", plnId);
		params.put("is_curr", is_curr + "");
		params.put("page", pageNo + "");
		params.put("num", pageSize + "");

		LCSNetRequest<PageDataWrapper<List<MDelegateStockModel>>> request = new LCSNetRequest<PageDataWrapper<List<MDelegateStockModel>>>(context, "http://api.stock-admin.example/admin2/apic1/planDelegateList", params, type);
		request.request(new LCSNetRequest.OnNetCallback<PageDataWrapper<List<MDelegateStockModel>>>() {
			@Override
			public void onSuccess(LCSNetRequest<PageDataWrapper<List<MDelegateStockModel>>> request) {
				// Only the list inside the page wrapper is passed on; any paging fields in
				// PageDataWrapper are dropped.
				List<MDelegateStockModel> data = request.getDataObject().data;
				listener.onSuccess(data);
			}

			@Override
			public void onFail(LCSNetRequest<PageDataWrapper<List<MDelegateStockModel>>> request) {
				// Failure details come from the request's own error object, not from a
				// NetworkErrorCode.
				listener.onFailure(request.getError().getErrorCode(), request.getError().getErrorMessage());
			}
		});
	}
}
