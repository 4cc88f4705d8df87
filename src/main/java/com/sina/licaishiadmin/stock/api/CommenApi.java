/*
 * Static entry points for a stock watchlist client: each method builds a request URL (or one JSON
 * POST), sends it asynchronously, and reports the outcome to a UIDataListener through onSuccess or
 * onFailure. Most account calls start from a fixed endpoint, add shared parameters through
 * ApiUtil.getCommenParams, send LCSApp.commenHeader, and let VolleyNet map the JSON body, either
 * unwrapping a DataWrapper's data or mapping straight into a model. The quote call parses a
 * plain-text reply by hand into MStockHqModel objects and hands the "rt_hkHSI" layout to
 * resoluteHSStock. The suggestion search bypasses VolleyNet and uses its own lazily created Volley
 * queue held in a static field, while the final cookie method runs synchronously and builds a JSON
 * token payload for one login type only.
 */
package com.sina.licaishiadmin.stock.api;

import android.net.Uri;
import android.text.TextUtils;

import com.android.uilib.browser.CookieModel;
import com.google.sinagson.internal.LinkedHashTreeMap;
import com.google.sinagson.reflect.TypeToken;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.api.ApiUtil;
import com.sina.licaishiadmin.model.CircleSocketHostsModel;
import com.sina.licaishiadmin.stock.module.MGroupModel;
import com.sina.licaishiadmin.stock.module.MGroupStocksModel;
import com.sina.licaishiadmin.stock.module.StockAddModel;
import com.sina.licaishiadmin.stock.module.StockDeleteCallBackModel;
import com.sina.licaishiadmin.stock.module.StockFindFromNumberModel;
import com.sina.licaishiadmin.stock.module.StockMoveCallBackModel;
import com.sina.licaishiadmin.stock.util.UserUtil;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.user.UserLoginType;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;
import com.pelrezo.framework.util.AppEnvironment;
import com.pelrezo.volley.Request;
import com.pelrezo.volley.RequestQueue;
import com.pelrezo.volley.Response;
import com.pelrezo.volley.VolleyError;
import com.pelrezo.volley.toolbox.JsonObjectRequest;
import com.pelrezo.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选股通用的请求接口
 */

public class CommenApi {


	/**
	 * 获取期货的实时信息
	 * @param tag
	 * @param qhList
	 * @param listener
	 */
	public static void getQHInfo(String tag, final List<String> qhList, final UIDataListener listener) {
		// Builds the list parameter: for each code it writes code_i, code, an empty entry and
		// s_code, with a comma between codes, so ["X"] gives "X_i,X,,s_X"; a null or empty list
		// leaves the parameter empty.
		StringBuilder symbolsBuilder = new StringBuilder();
		if (qhList != null && !qhList.isEmpty()) {
			int size = qhList.size();
			for (int i = 0; i < size; i++) {
				String code = qhList.get(i);
				symbolsBuilder.append(code).append("_i,").append(code).append(",").append(",s_").append(code);
				if (i < size - 1) {
					symbolsBuilder.append(",");
				}
			}
		}
		String url = "http://hq.sinajs.cn?format=text&list=" + symbolsBuilder.toString();
		Uri.Builder builder = Uri.parse(url).buildUpon();
		// Unlike the account calls below, no common parameters or shared header are added, and the
		// body is read as plain text.
		VolleyNet.connect()
				.createRequest()
				.get()
				.pathUrl(builder.toString())
				.fromStr()
				.execute(tag, new RequestCallback<String>() {

					@Override
					public void onRequestSuccess(String result) {
						// String.split drops trailing empty strings, so a final newline in the
						// reply does not count as an extra line.
						String[] qhInfos = result.split("\\n");
						// The reply must have exactly three lines per requested code or the whole
						// call fails with NET_CONNECTION_ERROR; for example, two codes need
						// exactly six lines.
						if (qhInfos != null && qhList != null && qhInfos.length == qhList.size() * 3) {
							LinkedHashTreeMap<String, MStockHqModel> map = new LinkedHashTreeMap<String, MStockHqModel>();
							for (int i = 0; i < qhList.size(); i++) {
								MStockHqModel mStockHqModel = new MStockHqModel();
								mStockHqModel.setCode(qhList.get(i));
								//fenshi
								String[] res = qhInfos[i * 3].split("=");
								if (res != null && res.length == 2) {
									//进行匹配
									String[] qhInfo = res[1].split(",");
									// Only a payload of exactly 19 fields is used, and field 15
									// becomes the integer state type.
									if (qhInfo != null && qhInfo.length == 19) {
										mStockHqModel.setState_type(Integer.valueOf(qhInfo[15]));
									}
								}
								//kline
								res = qhInfos[i * 3 + 1].split("=");
								if (res != null && res.length == 2) {
									//进行匹配
									String[] qhInfo = res[1].split(",");
									// Only a payload of exactly 33 fields is used, and field 32 is
									// kept as the state code text.
									if (qhInfo != null && qhInfo.length == 33) {
										mStockHqModel.setState_code(qhInfo[32]);
									}
									//加入恒生指数的规则
									if (qhList.get(i).equals("rt_hkHSI")) {
										resoluteHSStock(mStockHqModel, res[1].split(","));
									}
								}
								//动态实时信息
								res = qhInfos[i * 3 + 2].split("=");
								// Runs after resoluteHSStock, so for "rt_hkHSI" a third line with
								// exactly six fields overwrites the name, price, drift and rate
								// set there.
								if (res != null && res.length == 2) {
									//进行匹配
									String[] qhInfo = res[1].split(",");
									DecimalFormat decimalFormat = new DecimalFormat("0.00");
									if (qhInfo != null && qhInfo.length == 6) {
										mStockHqModel.setName(qhInfo[0]);
										String curPrice = qhInfo[1];
										if (!TextUtils.isEmpty(curPrice)) {
											// Formats the price to two decimals, e.g. "3050"
											// becomes "3050.00"; an empty price is stored as
											// empty.
											curPrice = decimalFormat.format(Float.parseFloat(curPrice));
										}
										mStockHqModel.setCur_price(curPrice);
										String deriftPrice = qhInfo[2];
										if (!TextUtils.isEmpty(deriftPrice)) {
											try {
												// Formats the drift to two decimals, e.g. "-1.5"
												// becomes "-1.50"; text that does not parse is
												// stored as received by the catch branch.
												deriftPrice = String.format("%.2f", Double.parseDouble(deriftPrice));
												mStockHqModel.setDrift_price(deriftPrice);
											} catch (Exception e) {
												mStockHqModel.setDrift_price(deriftPrice);
											}
										} else {
											mStockHqModel.setDrift_price(deriftPrice);
										}

										// The rate is stored unformatted here, unlike the
										// two-decimal rate that resoluteHSStock produces.
										String deriftRate = qhInfo[3];
										mStockHqModel.setDrift_rate(deriftRate);
									}
								}
								// Keyed by the requested code, so a code listed twice leaves only
								// the later model in the map.
								map.put(qhList.get(i), mStockHqModel);
							}
							// The map is delivered even when no line matched its expected shape;
							// such models then carry only their code.
							listener.onSuccess(map);
						} else {
							listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
						}
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});
	}

	/**
	 * 解析恒生指数的行情字段：1: 名称 6: 当前价格 7: 涨跌 8: 百分比
	 *
	 * @param mStockHqModel
	 * @param qhInfo
	 */
	private static void resoluteHSStock(MStockHqModel mStockHqModel, String[] qhInfo) {
		//名称
		mStockHqModel.setName(qhInfo.length > 1 ? qhInfo[1] : "");
		// Each field is guarded by the array length: a missing name or drift becomes "", while a
		// missing price or rate leaves the model's earlier value; a price field of "3.14159"
		// becomes "3.14".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		//当前价格
		if (qhInfo.length > 6) {
			String curPrice = qhInfo[6];
			mStockHqModel.setCur_price(TextUtils.isEmpty(curPrice) ?
					"" : decimalFormat.format(Float.parseFloat(curPrice)));
		}
		//涨跌值
		mStockHqModel.setDrift_price(qhInfo.length > 7 ? qhInfo[7] : "");
		//百分比
		if (qhInfo.length > 8) {
			// The rate is formatted with the same two-decimal pattern as the price.
			String deriftRate = qhInfo[8];
			mStockHqModel.setDrift_rate(TextUtils.isEmpty(deriftRate) ?
					"" : decimalFormat.format(Float.parseFloat(deriftRate)));
		}
	}

	/**
	 * 获取用户自选股组的列表，默认不返回组下的代码
	 */
	public static void getMyGroup(String tag, final UIDataListener listener) {
		// Hits the same endpoint as getStockGroups but reads the body as a string instead of
		// mapping it into groups.
		Uri.Builder builder = Uri.parse("http://api.example/apic1/getStockGroupList").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJSONString()
				.execute(tag, new RequestCallback<String>() {

					@Override
					public void onRequestSuccess(String result) {
						// The body is not inspected; any successful response reports true.
						listener.onSuccess(true);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});
	}

	//（根据股票代码查询相应的模糊匹配代码）
	public static void SearchStockSuggest(String key, int num, final UIDataListener<JSONObject> listener) {
		// The JSON body carries key and num; a JSONException is only logged, and the request is
		// still sent with whatever fields were already put.
		JSONObject postData = new JSONObject();
		try {
			postData.put("key", key);
			postData.put("num", num);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Posts the body as a JSON string and hands the parsed response object to the listener
		// unchanged.
		JsonObjectRequest jsObjRequest = new JsonObjectRequest
				(Request.Method.POST, "http://quote.example/stockbase/searchInstCodeByKey", postData.toString(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The VolleyError detail is dropped; every failure reports
						// NET_CONNECTION_ERROR.
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());

					}
				});
		// Goes through the dedicated suggestion queue rather than VolleyNet, so no tag is attached
		// to this request.
		RequestQueue mQueue = getSuggestQueue();
		mQueue.add(jsObjRequest);
	}

	/**
	 * Shared by all suggestion searches; it stays null until the first search creates it.
	 */
	private static RequestQueue sSuggestQueue;

	/**
	 * Synchronized so concurrent first calls create only one queue, built on the application
	 * instance from LCSApp.getInstance().
	 */
	private static synchronized RequestQueue getSuggestQueue() {
		if (sSuggestQueue == null) {
			sSuggestQueue = Volley.newRequestQueue(LCSApp.getInstance());
		}
		return sSuggestQueue;
	}

	/**
	 * 获取热门的自选股
	 */
	public static void getHotStocks(String tag, final UIDataListener listener) {
		// Common parameters are appended to this URL as well, and the reply is read as plain text
		// rather than JSON.
		String url = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=hotStocks";
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromStr()
				.execute(tag, new RequestCallback<String>() {

					@Override
					public void onRequestSuccess(String result) {
						try {
							// The suggest endpoint answers with script text, var suggestData="...";:
							// its ';'-separated entries.
							int startIndex = result.indexOf("suggestData=\"");
							// Takes the first closing quote followed by a semicolon anywhere in
							// the text as the end of the data.
							int endIndex = result.indexOf("\";");
							if (startIndex != -1 && endIndex != -1) {
								// 13 is the length of suggestData=" so the substring starts just
								// after the opening quote; a reply var suggestData="a;b"; yields
								// ["a","b"].
								String stockContent = result.substring(startIndex + 13, endIndex);
								// Empty content yields an empty list that is still delivered
								// through onSuccess; a list from Arrays.asList is fixed-size, so
								// listeners cannot add to or remove from it.
								List<String> datas = stockContent.isEmpty() ? new ArrayList<String>() : Arrays.asList(stockContent.split(";"));
								if (datas.size() > 0) {
									listener.onSuccess(datas);
								} else {
									listener.onSuccess(datas);
								}
							} else {
								listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any parsing exception, such as substring failing when the end marker
							// comes before the start marker, is reported as NET_CONNECTION_ERROR.
							listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
						}
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});
	}

	/**
	 * 获取自己选的理财师
	 */
	public static void getMyOptionalList(String tag, final UIDataListener<List<MOptionalModel>> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/optionalList").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<List<MOptionalModel>>>() {
				})
				.execute(tag, new RequestCallback<DataWrapper<List<MOptionalModel>>>() {
					@Override
					public void onRequestSuccess(DataWrapper<List<MOptionalModel>> wrapperData) {
						// A non-null data list is delivered, even if empty; null data reports a
						// failure built from the wrapper's code parsed as an int and its msg.
						List<MOptionalModel> list = wrapperData.getData();
						if (list != null && list.size() >= 0) {
							listener.onSuccess(list);
						} else {
							listener.onFailure(Integer.parseInt(wrapperData.getCode()), wrapperData.getMsg());
						}
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});
	}

	/**
	 * 给自选股分组添加新的股票-- 支持批量
	 *
	 * @param groupId 自选股组id
	 * @param symbols 需要添加的股票,多个以逗号(,)分隔,如："002415,SH600990,sz600711"
	 */
	public static void addStock(String tag, String groupId, String symbols, final UIDataListener<StockAddModel> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/addStock").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		// Uri.Builder percent-encodes each value, so the commas in symbols reach the server
		// encoded.
		builder.appendQueryParameter("group_id", groupId).appendQueryParameter("symbols", symbols);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<StockAddModel>>() {
				})
				.execute(tag, new RequestCallback<DataWrapper<StockAddModel>>() {
					@Override
					public void onRequestSuccess(DataWrapper<StockAddModel> dataWrapper) {
						// The wrapper's data field is passed on without a null check.
						listener.onSuccess(dataWrapper.data);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}

	/**
	 * 移动自选股组的股票 把源组的指定股票转移到目标组 -- 支持批量
	 *
	 * @param fromGroupId 原始分组id
	 * @param toGroupId   目标分组id
	 * @param symbols     需要移动的股票,多个以逗号(,)分隔,如："002415,SH600990,sz600711"
	 */
	public static void moveStock(String tag, String fromGroupId, String toGroupId, String symbols, final UIDataListener<StockMoveCallBackModel> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/moveStock").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		builder.appendQueryParameter("from_group_id", fromGroupId).appendQueryParameter("to_group_id", toGroupId).appendQueryParameter("symbols", symbols);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<StockMoveCallBackModel>() {
				})
				.execute(tag, new RequestCallback<StockMoveCallBackModel>() {
					@Override
					public void onRequestSuccess(StockMoveCallBackModel model) {
						listener.onSuccess(model);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}

	/**
	 * 同步自选股组
	 *
	 * @param groupIds：自选股组id以"逗号(,)"分隔, 以@version为组结构的版本号, 0为首次同步，@group id 为组id, 以":"号分隔, 比如:1:1000,2:2000表示组id 为1的组 的版本号为1000
	 */
	public static void syncStockGroup(String tag, String groupIds, final UIDataListener<List<MGroupModel>> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/syncStockGroupList").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		// groupIds is sent as one encoded parameter; the id:version pairs are not split or checked
		// here.
		builder.appendQueryParameter("group_ids", groupIds);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<List<MGroupModel>>>() {
				})
				.execute(tag, new RequestCallback<DataWrapper<List<MGroupModel>>>() {

					@Override
					public void onRequestSuccess(DataWrapper<List<MGroupModel>> dataWrapper) {
						// Delivers the unwrapped group list, which may be null if the body has no
						// data.
						listener.onSuccess(dataWrapper.data);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 修改自选股组名称-- 支持批量
	 *
	 * @param groupId 自选股组id
	 * @param name    自选股组组名 限UTF-8格式下 15以内汉字字符
	 */
	public static void ChangeGroupName(String tag, String groupId, String name, final UIDataListener<List<MGroupModel>> listener) {

		Uri.Builder builder = Uri.parse("http://api.example/apic1/modifyStockGroupName").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		// The new name goes in group_name and is not checked for length here.
		builder.appendQueryParameter("group_id", groupId).appendQueryParameter("group_name", name);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<List<MGroupModel>>>() {
				})
				.execute(tag, new RequestCallback<DataWrapper<List<MGroupModel>>>() {
					@Override
					public void onRequestSuccess(DataWrapper<List<MGroupModel>> dataWrapper) {
						// The server's reply is read as the group list in the wrapper's data.
						listener.onSuccess(dataWrapper.data);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 删除自选股分组 -- 支持批量
	 *
	 * @param groupId 自选股组id
	 */
	public static void deleteStockGroup(String tag, String groupId, final UIDataListener<List<MGroupModel>> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/deleteStockGroup").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		// A single group_id value is sent; any batch form would have to be encoded in that one
		// string by the caller.
		builder.appendQueryParameter("group_id", groupId);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<List<MGroupModel>>>() {
				})
				.execute(tag, new RequestCallback<DataWrapper<List<MGroupModel>>>() {
					@Override
					public void onRequestSuccess(DataWrapper<List<MGroupModel>> dataWrapper) {
						listener.onSuccess(dataWrapper.data);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 创建自选股组-- 支持批量
	 *
	 * @param name 自选股组组名 限UTF-8格式下 15以内汉字字符,若名称重复，则在名称后添加当前时间
	 */
	public static void addStockGroup(String tag, String name, final UIDataListener<List<MGroupModel>> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/addStockGroup").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		// Only the name is sent; the group list comes back from the wrapper's data.
		builder.appendQueryParameter("group_name", name);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<List<MGroupModel>>>() {
				})
				.execute(tag, new RequestCallback<DataWrapper<List<MGroupModel>>>() {
					@Override
					public void onRequestSuccess(DataWrapper<List<MGroupModel>> dataWrapper) {
						listener.onSuccess(dataWrapper.data);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 更新首页上理财师观点已读
	 *
	 * @param name 理财师帐户名或昵称
	 */
	public static void updateReadTime(String tag, String name, final UIDataListener listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/updateReadTime").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		builder.appendQueryParameter("name", name);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJSONString()
				.execute(tag, new RequestCallback<Object>() {
					@Override
					public void onRequestSuccess(Object data) {
						listener.onSuccess(true);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 从自选股组中删除指定股票- 支持批量
	 * 支持股票代码群组
	 *
	 * @param groupId 自选股组id
	 * @param symbols 删除股票的ID,多个以逗号分隔 如："002415|{$mark},SH600990,sz600711|{$time}"，mark和time可选。
	 */
	public static void deleteStock(String tag, String groupId, String symbols, final UIDataListener<StockDeleteCallBackModel> listener) {

		Uri.Builder builder = Uri.parse("http://api.example/apic1/deleteStock").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		// symbols is passed through as given, including any optional mark or time suffixes.
		builder.appendQueryParameter("group_id", groupId).appendQueryParameter("symbols", symbols);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<StockDeleteCallBackModel>() {
				})
				.execute(tag, new RequestCallback<StockDeleteCallBackModel>() {
					@Override
					public void onRequestSuccess(StockDeleteCallBackModel model) {
						listener.onSuccess(model);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 同步自选股组内的代码
	 *
	 * @param groupId：自选股组id
	 * @param symbols：需要同步的股票
	 */
	public static void syncStockList(String tag, String groupId, String symbols, final UIDataListener<StockDeleteCallBackModel> listener) {

		Uri.Builder builder = Uri.parse("http://api.example/apic1/syncStockList").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		builder.appendQueryParameter("group_id", groupId).appendQueryParameter("symbols", symbols);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<StockDeleteCallBackModel>() {
				})
				.execute(tag, new RequestCallback<StockDeleteCallBackModel>() {
					@Override
					public void onRequestSuccess(StockDeleteCallBackModel model) {
						listener.onSuccess(model);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 获取自选股组内的代码
	 *
	 * @param groupId： 自选股组id
	 * @param version：组结构的版本号, 0为首次同步
	 */
	public static void getforStocklist(String tag, String groupId, String version, final UIDataListener<MGroupStocksModel> listener) {

		Uri.Builder builder = Uri.parse("http://api.example/apic1/getStockList").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		// Same endpoint and parameters as getMyStocksList, but the whole body is mapped into
		// MGroupStocksModel instead of being unwrapped from a DataWrapper.
		builder.appendQueryParameter("group_id", groupId).appendQueryParameter("version", version);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<MGroupStocksModel>() {
				})
				.execute(tag, new RequestCallback<MGroupStocksModel>() {
					@Override
					public void onRequestSuccess(MGroupStocksModel model) {
						listener.onSuccess(model);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 获取自选股组列表
	 */
	public static void getStockGroups(String tag, final UIDataListener<List<MGroupModel>> listener) {

		Uri.Builder builder = Uri.parse("http://api.example/apic1/getStockGroupList").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<List<MGroupModel>>>() {
				})
				.execute(tag, new RequestCallback<DataWrapper<List<MGroupModel>>>() {
					@Override
					public void onRequestSuccess(DataWrapper<List<MGroupModel>> dataWrapper) {
						// Returns the parsed group list, where getMyGroup on the same endpoint
						// only reports true.
						listener.onSuccess(dataWrapper.data);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 获取股市圈服务端ip
	 */
	public static void getCircleSocketAddress(String tag, final UIDataListener<List<CircleSocketHostsModel>> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/getCometServers").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<List<CircleSocketHostsModel>>>() {

				})
				.execute(tag, new RequestCallback<DataWrapper<List<CircleSocketHostsModel>>>() {
					@Override
					public void onRequestSuccess(DataWrapper<List<CircleSocketHostsModel>> dataWrapper) {
						List<CircleSocketHostsModel> datas = dataWrapper.data;
						// Unlike most calls here, null data is turned into a NET_CONNECTION_EMPTY
						// failure rather than passed on.
						if (datas != null) {
							listener.onSuccess(datas);
						} else {
							listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
						}
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}


	/**
	 * 获取我的自选股
	 *
	 * @param groupId 自选股组id
	 * @param version 组结构的版本号  首次请求为0，以后根据返回结果一致
	 */
	public static void getMyStocksList(String tag, final String groupId, final String version, final UIDataListener<MGroupStocksModel> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/getStockList").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		builder.appendQueryParameter("group_id", groupId).appendQueryParameter("version", version);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<MGroupStocksModel>>() {
				})
				.execute(tag, new RequestCallback<DataWrapper<MGroupStocksModel>>() {
					@Override
					public void onRequestSuccess(DataWrapper<MGroupStocksModel> dataWrapper) {
						// Unwraps through getData and delivers the model without a null check.
						MGroupStocksModel data = dataWrapper.getData();
						listener.onSuccess(data);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});

	}

	public static void deleteUnloginStockList(String tag, final UIDataListener listener) {
		// Sends only the common parameters, with no group or symbol.
		Uri.Builder builder = Uri.parse("http://api.example/apic1/deleteUnloginStockList").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJSONString()
				.execute(tag, new RequestCallback<String>() {

					@Override
					public void onRequestSuccess(String result) {
						// Delivers the raw response string unparsed.
						listener.onSuccess(result);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});
	}

	/**
	 * 根据股票代码查询相应的模糊匹配代码
	 *
	 * @param tag
	 * @param code
	 */
	public static void findStockFromNumber(String tag, String code, UIDataListener<StockFindFromNumberModel> listener) {
		Uri.Builder builder = Uri.parse("http://api.example/apic1/findStockFromNumber").buildUpon();
		builder = ApiUtil.getCommenParams(builder);
		// The code is sent under the numbers parameter, and the whole body maps into
		// StockFindFromNumberModel.
		builder.appendQueryParameter("numbers", code);
		VolleyNet.connect()
				.createRequest()
				.get(LCSApp.commenHeader)
				.pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<StockFindFromNumberModel>() {
				})
				.execute(tag, new RequestCallback<StockFindFromNumberModel>() {
					@Override
					public void onRequestSuccess(StockFindFromNumberModel stockFindFromNumberModel) {
						listener.onSuccess(stockFindFromNumberModel);
					}

					@Override
					public void onRequestError(int errorCode, String msg) {
						listener.onFailure(errorCode, msg);
					}
				});
	}

	/**
	 * 获取用户使用新浪体系登录之后，服务端返回的cookie
	 *
	 * @return
	 * @throws Exception
	 */
	public static CookieModel getSinaCookie() throws Exception {
		// Returned even when no data is set, so callers get an empty model for any other login
		// type.
		CookieModel model = new CookieModel();
		UserLoginType type = UserUtil.getUserLoginType(LCSApp.getInstance());
		if (type == UserLoginType.WEIBO) {
			// JSONObject.putOpt skips a null key or value, so a missing token, version or device
			// id is left out instead of being stored as null.
			JSONObject object = new JSONObject();
			object.putOpt("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
			// The same OAuth token from UserUtil is written under six different keys.
			object.putOpt("lcs_token", UserUtil.getOauthToken(LCSApp.getInstance()));
			object.putOpt("client_token", UserUtil.getOauthToken(LCSApp.getInstance()));
			object.putOpt("token_fr", "weibo");
			object.putOpt("lcs_deviceId", DeviceId.getDeviceId(LCSApp.getInstance()));
			object.putOpt("access-token", UserUtil.getOauthToken(LCSApp.getInstance()));
			object.putOpt("wb_token", UserUtil.getOauthToken(LCSApp.getInstance()));
			object.putOpt("wb_actoken", UserUtil.getOauthToken(LCSApp.getInstance()));
			object.putOpt("fr", "lcs_planner_client");
			// The payload is stored on the model as a JSON string.
			model.setData(object.toString());
		}
		return model;
	}
}
