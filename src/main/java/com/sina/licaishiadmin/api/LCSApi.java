/*
 * Static wrappers around backend HTTP endpoints. Each method builds a GET URL, adds the shared
 * query parameters through ApiUtil.getCommenParams, sends it through VolleyNet with a header set
 * from LCSApp, and turns the reply into an onSuccess or onFailure call on the caller's
 * UIDataListener. Replies arrive either as raw strings, which are parsed by hand with org.json and
 * FrameJsonParse, or already mapped into a DataWrapper whose data field is handed on. Missing or
 * empty payloads are reported as NET_CONNECTION_EMPTY, and transport errors pass their own code
 * and message straight through. The only state read or written outside a request is the cookie
 * cache in getCookie, which is checked before the token exchange and refreshed after it.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;
import android.text.TextUtils;

import com.android.uilib.browser.CookieModel;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishi_library.model.VMSearchModel;
import com.sina.licaishi_library.model.VMTopicModel;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.MsgCommentModel;
import com.sina.licaishiadmin.model.StatisticResponse;
import com.sina.licaishiadmin.model.VMDynamicViewModel;
import com.sina.licaishiadmin.model.VMLiveNoticeViewModel;
import com.sina.licaishiadmin.model.VersionModel;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.HotViewModel;
import com.sina.licaishilibrary.model.MPermissionModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;
import com.pelrezo.framework.util.AppEnvironment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 理财师公用接口实现类
 *
 */
public class LCSApi {

	/**
	 * 根据 URL 获取网页数据
	 * 
	 * @param url
	 * @param listener
	 */
	public static void downloadUrl(String tag, String url, final UIDataListener<String> listener) {
		// The caller's URL goes through getCommenParams like every fixed endpoint here, and
		// buildUpon keeps any query string the URL already carries.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
		// The body is handed on as an unparsed string, and only a null body is treated as an empty
		// reply.
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromStr().execute(tag, new RequestCallback<String>() {

					@Override
					public void onRequestSuccess(String jsonObject) {
						if (jsonObject != null) {
							listener.onSuccess(jsonObject);
						} else {

							listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
									NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
						}
					}

					@Override
					public void onRequestError(int exception, String errormsg) {
						// Network-level failures keep the code and message from the request layer
						// rather than being mapped to a NetworkErrorCode constant, and every
						// method in this class follows the same rule.
						listener.onFailure(exception, errormsg);
					}
				});
	}

	/**
	 * 热门房间和热门用户接口
	 *
	 */
	public static void getRecommends(String TAG, final String type, String indId, int page, int num, boolean isPull, final UIDataListener<Object> listener) {
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/apic1/getRecommends").buildUpon());
		// info_trim carries the same type string that selects the parsing branch in the callback:
		// "2" for hot rooms, "128" for hot users, "8" for hot topics.
		builder.appendQueryParameter("info_trim", type);
		if (indId != null) {
			builder.appendQueryParameter("ind_id", indId);
		}
		// Paging is sent only for the topic list, so for "2" and "128" the page and num arguments
		// are ignored. type must be non-null here, or equals throws before any request is made.
		if (type.equals("8")) { //热门话题
			builder.appendQueryParameter("page", String.valueOf(page));
			builder.appendQueryParameter("num", String.valueOf(num));
		}
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJSONString().execute(TAG, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String msg) {
				try {
					JSONObject json = new JSONObject(msg);
					// When isSucc rejects the envelope, the reply's own code and msg are reported
					// instead of a parsed result.
					if (ApiUtil.isSucc(json)) {

						if ("2".equals(type)) { // 热门房间
							JSONObject dataJson = json.optJSONObject("data");
							// If data or recommend_view is absent, the opt calls return null and
							// the toString call throws, and the catch below turns that into an
							// empty-reply failure.
							JSONArray recommendViewArray = dataJson.optJSONArray("recommend_view");

							List<HotViewModel> list = FrameJsonParse
									.parserJson2Object(recommendViewArray.toString(),
											new TypeToken<List<HotViewModel>>() {
											}.getType());
							// An empty list counts as a failure too, so this branch only reports
							// success with at least one room.
							if (list != null && !list.isEmpty()) {
								listener.onSuccess(list);
							} else {
								listener.onFailure(
										NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
										NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
							}

						} else if ("128".equals(type)) { // 热门用户

							JSONObject dataJson = json.optJSONObject("data");
							JSONArray usersArray = dataJson.optJSONArray("last_planners");
							// 解析热门用户数据
							List<MUserModel> list = FrameJsonParse
									.parserJson2Object(usersArray.toString(),
											new TypeToken<List<MUserModel>>() {
											}.getType());
							if (list != null && !list.isEmpty()) {
								listener.onSuccess(list);
							} else {
								listener.onFailure(
										NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
										NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
							}

						} else if ("8".equals(type)) { // 热门话题

							JSONObject dataJson = json.optJSONObject("data");
							JSONObject hot_topicsJson = dataJson.optJSONObject("hot_topics");
							// Topics are parsed as a single VMTopicModel object rather than a
							// list. The success value's runtime type therefore depends on type:
							// List<HotViewModel>, List<MUserModel> or VMTopicModel.
							VMTopicModel vmTopicModel = FrameJsonParse
									.parserJson2Object(hot_topicsJson.toString(),
											VMTopicModel.class);
							if (vmTopicModel != null) {
								listener.onSuccess(vmTopicModel);
							} else {
								listener.onFailure(
										NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
										NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
							}
						} else {

							// Any other type still makes the request but always ends in an
							// empty-reply failure.
							listener.onFailure(
									NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
									NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
						}
					} else {
						// getInt throws if code is missing or not numeric, and the catch then
						// reports an empty reply instead of the server's code.
						listener.onFailure(json.getInt("code"), json.optString("msg"));
					}
				} catch (Exception e) {
					// Every exception in this callback, including null data objects, maps to
					// NET_CONNECTION_EMPTY rather than to an error code.
					e.printStackTrace();
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
							NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});
	}

	/**
	 * 搜索房间/提问（全部）
	 * @param keyword
	 * @param page
	 * @param num
	 * @param indId
	 * @param listener
	 */
	public static void searchNew(String TAG, String keyword, int page, int num, String indId,final int type,String trimExt, final UIDataListener<Object> listener) {
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/apic1/searchNew").buildUpon());
		builder.appendQueryParameter("s", keyword);
		builder.appendQueryParameter("page", String.valueOf(page));
		// A num of 0 means the default page size of 15. Any other value, negatives included, is
		// sent as given.
		if(num == 0){
			builder.appendQueryParameter("num","15");
		}else
			builder.appendQueryParameter("num", String.valueOf(num));
		// ind_id is omitted when null or empty, while trim_ext below is appended unconditionally.
		if(!TextUtils.isEmpty(indId)){
			builder.appendQueryParameter("ind_id", indId);
		}
		// t is the same int that picks the branch in the callback. A value of 2 reads data.ask
		// into VMAskMode, 1 reads data.view into VMViewMode, and anything else parses the whole
		// data object as VMSearchModel.
		builder.appendQueryParameter("t", String.valueOf(type));
		builder.appendQueryParameter("trim_ext", trimExt);

		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJSONString().execute(TAG, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String msg) {
				try {
					JSONObject json = new JSONObject(msg);
					if (ApiUtil.isSucc(json)) {
						//1是view 2是ask
						if(type == 2) {
							// A missing data or ask object throws a NullPointerException here,
							// which the catch reports as NET_CONNECTION_ERROR.
							JSONObject j = json.optJSONObject("data").optJSONObject("ask");
							VMAskMode mVmAskMode = FrameJsonParse.parserJson2Object(j.toString(), VMAskMode.class);
							if (mVmAskMode != null) {
								listener.onSuccess(mVmAskMode);
							} else {
								listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
										NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
							}
						}else if(type == 1){

							JSONObject j = json.optJSONObject("data").optJSONObject("view");
							VMViewMode mVmViewMode = FrameJsonParse.parserJson2Object(j.toString(), VMViewMode.class);
							if (mVmViewMode != null) {
								listener.onSuccess(mVmViewMode);
							} else {
								listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
										NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
							}
						}else {
							JSONObject j = json.optJSONObject("data");
							VMSearchModel mVmSearchModel = FrameJsonParse.parserJson2Object(j.toString(), VMSearchModel.class);
							if (mVmSearchModel != null) {
								listener.onSuccess(mVmSearchModel);
							} else {
								listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
										NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
							}
						}

					} else {
						listener.onFailure(json.getInt("code"), json.optString("msg"));
					}
				} catch (Exception e) {
					// Unlike getRecommends, parse failures here are reported as
					// NET_CONNECTION_ERROR, so they differ from the empty-result code.
					e.printStackTrace();
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
							NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});
	}

	/**
	 * 新浪联想接口：http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=XXX
	 * @param TAG
	 * @param key
	 * @param listener
	 */
	public static void getSuggestData(String TAG, String key, final UIDataListener<Object> listener) {
		// The key is percent-encoded with Uri.encode, so characters such as & or spaces cannot
		// break the fixed part of the address. The shared parameters are then added on top.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=" + Uri.encode(key)).buildUpon());
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromStr().execute(TAG, new RequestCallback<String>() {
			@Override
			public void onRequestSuccess(String exampleModel) {
				// Null bodies and bodies of 20 characters or fewer are treated as having no
				// suggestions.
				if (!TextUtils.isEmpty(exampleModel) && exampleModel.length() > 20) {
					// start is only used to confirm the marker exists. end is the first
					// quote-semicolon pair in the body, which closes the quoted value.
					int start = exampleModel.indexOf("suggestData=\"");
					int end = exampleModel.indexOf("\";");
					if (start == -1 || end == -1) {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
								NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
						return;
					}
					// 跳过响应开头的 var suggestData="
					String data = exampleModel.substring(17, end);
					// Example: the body var suggestData="a,b;c,d"; gives data a,b;c,d, which
					// splits into two entries. split drops trailing empty strings, so a value made
					// only of semicolons gives a zero-length array and the empty failure, while an
					// empty value yields one empty entry and still succeeds.
					String[] datas = data.split(";");
					if (datas != null && datas.length > 0) {
						// onSuccess receives a String[], so listeners typed on Object must cast
						// it.
						listener.onSuccess(datas);
					} else {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
								NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
					}
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
							NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}


	/**
	 * 新浪联想接口：http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=XXX
	 * @param TAG
	 * @param key
	 * @param listener
	 */
	public static void getSuggestAData(String TAG, String key, final UIDataListener<Object> listener) {
		// The request and parsing are the same as getSuggestData, except that getCommenParams is
		// not applied, so the URL carries only its fixed parameters and the encoded key.
		Uri.Builder builder = Uri.parse("http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=" + Uri.encode(key)).buildUpon();
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromStr().execute(TAG, new RequestCallback<String>() {
			@Override
			public void onRequestSuccess(String exampleModel) {
				if (!TextUtils.isEmpty(exampleModel) && exampleModel.length() > 20) {
					int start = exampleModel.indexOf("suggestData=\"");
					int end = exampleModel.indexOf("\";");
					if (start == -1 || end == -1) {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
								NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
						return;
					}
					// 跳过响应开头的 var suggestData="
					String data = exampleModel.substring(17, end);
					String[] datas = data.split(";");
					if (datas != null && datas.length > 0) {
						listener.onSuccess(datas);
					} else {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
								NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
					}
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
							NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}
	/**
	 * 获取cookie
	 * @param TAG
	 * @param listener
	 */
	public static void getCookie(String TAG, final UIDataListener<Object> listener) {
		// A stored cookie is reused without any request while it has not expired.
		CookieModel cookieModel = LcsUtil.getCookieInfo(LCSApp.getInstance());
		// expiretime is in seconds and is scaled to milliseconds before it is compared with the
		// clock. For example, expiretime 1000 stays valid until currentTimeMillis reaches
		// 1,000,000.
		if (cookieModel != null && System.currentTimeMillis() < (cookieModel.getExpiretime() * 1000)) {
			listener.onSuccess(cookieModel);
			return;
		}
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://login.galvevio.com.cn/sso/token2cookie").buildUpon());
		// The stored OAuth token is exchanged for cookies, and the request is sent with a fixed
		// type and domain.
		builder.appendQueryParameter("access_token", LcsUtil.getOauthToken(LCSApp.getInstance()));
		builder.appendQueryParameter("type", "1");
		builder.appendQueryParameter("domain", ".galvevio.com.cn");
		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJSONString().execute(TAG, new RequestCallback<String>() {

			@Override
			public void onRequestSuccess(String jsonObject) {
				try {
					JSONObject json = new JSONObject(jsonObject);
					int status = json.optInt("retcode");
					// Only a retcode of exactly 20000000 counts as success. Any other value is an
					// error, including a missing retcode, which optInt reads as 0.
					if (20000000 == status) {
						JSONObject dataJson = json.optJSONObject("data");
						// The whole data object, expiretime included, is cached first. If the
						// domain object is then missing, the toString below throws after storing,
						// and the catch reports an error.
						LcsUtil.storeCookieInfo(LCSApp.getInstance(), dataJson.toString());
						CookieModel cookieModel = new CookieModel();
						cookieModel.setExpiretime(dataJson.optLong("expiretime"));
						JSONObject blogJson = dataJson.optJSONObject(".galvevio.com.cn");
						// The returned model holds only the cookie object for the configured
						// domain, not the full data.
						cookieModel.setData(blogJson.toString());
						listener.onSuccess(cookieModel);
					} else {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
								NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
					}
				} catch (Exception e) {
					e.printStackTrace();
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
							NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});
	}

	/**
	 * Requests version data for appCode with terminal fixed at 1 and the market channel from
	 * LCSApp, and delivers the mapped VersionModel.
	 */
	public static void getAppVersion(String tag, String appCode, final UIDataListener<VersionModel> listener) {

		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/apic1/appInfo").buildUpon());

		builder.appendQueryParameter("app_code", appCode);
		builder.appendQueryParameter("terminal", "1");
		builder.appendQueryParameter("channel", LCSApp.getInstance().getMarketChannel());

		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<VersionModel>>() {
				}).execute(tag, new RequestCallback<DataWrapper<VersionModel>>() {
			@Override
			public void onRequestSuccess(DataWrapper<VersionModel> wrapper) {
				// The request layer maps the reply into a DataWrapper, and a null data field
				// becomes an empty-reply failure.
				VersionModel data = wrapper.data;
				if (data != null) {
					listener.onSuccess(data);
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}


	/*
	*	获取观点-个人中心权限
	* */
	public static void getViewPower(String tag, final UIDataListener<MPermissionModel> listener) {

		// This endpoint sits under the admin2 path but still uses the common header.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/admin2/apic1/getPlannerPower").buildUpon());

		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<MPermissionModel>>() {
				}).execute(tag, new RequestCallback<DataWrapper<MPermissionModel>>() {
			@Override
			public void onRequestSuccess(DataWrapper<MPermissionModel> wrapper) {
				if (wrapper.getData() != null) {
					listener.onSuccess(wrapper.getData());
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}

	/**
	 * 获取 Home 弹窗引导数据
	 * @param tag
	 * @param listener
	 */
	public static void getPopDialogData(String tag, final UIDataListener listener){
			Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/apic1/clientGuide").buildUpon());
			// fv is a fixed client identifier and fc_v is the installed app version read through
			// AppEnvironment.
			builder.appendQueryParameter("fv","lcs_planner_client");
			builder.appendQueryParameter("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));

			VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
					.fromJSONString().execute(tag, new RequestCallback<String>() {
				@Override
				public void onRequestSuccess(String response) {
					// The JSON string is passed on without parsing or an isSucc check. Because the
					// listener is raw-typed, callers receive a String and must validate it
					// themselves.
					listener.onSuccess(response);
				}

				@Override
				public void onRequestError(int exception, String errormsg) {
					listener.onFailure(exception, errormsg);
				}
			});
	}

	/**
	 * 弹窗点击上报
	 * @param gId
	 * @param clickPosition
	 * @param clickType
	 * @param tag
	 * @param listener
	 */
	public static void clientGuideSetRead(String gId, String clickPosition, String clickType, String tag, final UIDataListener listener) {
		// g_id, click_position and click_type are forwarded as given, and the reply string is
		// passed back unchecked.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/apic1/clientGuideSetRead").buildUpon());
		builder.appendQueryParameter("g_id",gId);
		builder.appendQueryParameter("click_position", clickPosition);
		builder.appendQueryParameter("click_type", clickType);

		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJSONString().execute(tag, new RequestCallback<String>() {
			@Override
			public void onRequestSuccess(String response) {
				listener.onSuccess(response);
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}

	/**
	 * Fetches one page of dynamics for the user identified by pUid.
	 */
	public static void getDynamicList(String tag, String pUid, int page, final UIDataListener<VMDynamicViewModel> listener) {

		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/api/dynamicPlanner").buildUpon());
		builder.appendQueryParameter("p_uid", pUid);
		builder.appendQueryParameter("page", page + "");
		// The page size is fixed at 20 here and in the two list methods that follow, and page is
		// sent as given.
		builder.appendQueryParameter("num", "20");

		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<VMDynamicViewModel>>() {
				}).execute(tag, new RequestCallback<DataWrapper<VMDynamicViewModel>>() {
			@Override
			public void onRequestSuccess(DataWrapper<VMDynamicViewModel> wrapper) {
				VMDynamicViewModel vmDynamicViewModel = wrapper.data;
				if (vmDynamicViewModel != null) {
					// The envelope's sys_time is copied into the model, so the list carries the
					// server's time alongside its items.
					vmDynamicViewModel.setNowTime(wrapper.getSys_time());
					listener.onSuccess(vmDynamicViewModel);
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}

	public static void getLiveNoticeList(String tag, int page, final UIDataListener<VMLiveNoticeViewModel> listener) {

		// Pages through live notices, twenty per page, and treats a null data field as an empty
		// reply.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/admin2/apic1/circleLiveNotice").buildUpon());
		builder.appendQueryParameter("page", page + "");
		builder.appendQueryParameter("num", "20");

		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<VMLiveNoticeViewModel>>() {
				}).execute(tag, new RequestCallback<DataWrapper<VMLiveNoticeViewModel>>() {
			@Override
			public void onRequestSuccess(DataWrapper<VMLiveNoticeViewModel> wrapper) {
				VMLiveNoticeViewModel vmDynamicViewModel = wrapper.data;
				if (vmDynamicViewModel != null) {
					listener.onSuccess(vmDynamicViewModel);
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}

	public static void getMsgCommentList(String tag, int page, final UIDataListener<MsgCommentModel> listener) {

		// Pages through comments, twenty per page, with the same null-data rule as the other list
		// methods.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://app.backend.example/admin2/apic1/plannerCommentList").buildUpon());
		builder.appendQueryParameter("page", page + "");
		builder.appendQueryParameter("num", "20");

		VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<MsgCommentModel>>() {
				}).execute(tag, new RequestCallback<DataWrapper<MsgCommentModel>>() {
			@Override
			public void onRequestSuccess(DataWrapper<MsgCommentModel> wrapper) {
				MsgCommentModel vmDynamicViewModel = wrapper.data;
				if (vmDynamicViewModel != null) {
					listener.onSuccess(vmDynamicViewModel);
				} else {
					listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
				}
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}

	/**
	 * 统计数据
	 *
	 * @param tag
	 * @param listener
	 */
	public static void getStatisticData(String tag, final UIDataListener<StatisticResponse> listener) {
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://admin.backend.example/admin/plannerUserInfo").buildUpon());
		// This request uses LCSApp.adminHeader instead of the common header, as does
		// submitVideoDynamic, and both target the admin host.
		VolleyNet.connect().createRequest().get(LCSApp.adminHeader).pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<StatisticResponse>>() {
				}).execute(tag, new RequestCallback<DataWrapper<StatisticResponse>>() {
			@Override
			public void onRequestSuccess(DataWrapper<StatisticResponse> wrapper) {
				// wrapper.data is passed on even when null, so unlike the list methods the
				// listener must handle a null result.
				listener.onSuccess(wrapper.data);
			}

			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});
	}


	/**
	 * 视频动态
	 *
	 * @param tag
	 * @param title
	 * @param summary
	 * @param isWeibo
	 * @param listener
	 */
	public static void submitVideoDynamic(String tag, String title, String summary, String room_id, String video_id, String imgUrl, boolean isWeibo, final UIDataListener<Object> listener) {
		// The dynamic is published with a GET request, so every field travels in the query string.
		Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://admin.backend.example/admin/publishDynamic").
				buildUpon());
		builder.appendQueryParameter("title", title);
		builder.appendQueryParameter("summary", summary);
		builder.appendQueryParameter("video_id", video_id);
		if (!TextUtils.isEmpty(room_id)) {
			// room_id is sent under the name tag_id, and both it and imgurl are left out when null
			// or empty.
			builder.appendQueryParameter("tag_id", room_id);
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			builder.appendQueryParameter("imgurl", imgUrl);
		}
		// isWeibo is sent as "1" or "0".
		builder.appendQueryParameter("is_weibo", isWeibo ? "1" : "0");
		VolleyNet.connect().createRequest().get(LCSApp.adminHeader).pathUrl(builder.toString())
				.fromJsonObject()
				.mappingInto(new TypeToken<DataWrapper<Object>>() {
				}).execute(tag, new RequestCallback<DataWrapper<Object>>() {
			@Override
			public void onRequestSuccess(DataWrapper<Object> wrapper) {
				// Whatever the envelope holds in data, including null, goes to onSuccess without
				// checks.
				listener.onSuccess(wrapper.data);
			}


			@Override
			public void onRequestError(int exception, String errormsg) {
				listener.onFailure(exception, errormsg);
			}
		});

	}

}
