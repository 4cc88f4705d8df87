/*
 * Wraps the plan-related admin HTTP endpoints as static calls that report back through a
 * UIDataListener. Every method follows the same path: it parses a fixed endpoint into a
 * Uri.Builder, passes it through ApiUtil.getCommenParams, and appends its own query parameters. It
 * then issues a GET with LCSApp.commenHeader through VolleyNet under the caller's tag. Some
 * methods take the body as a raw string and parse it with org.json in the callback; others map it
 * into a DataWrapper of a model type and hand on its data field, turning a null data field into a
 * NET_CONNECTION_EMPTY failure. Every transport error is forwarded unchanged as onFailure(code,
 * msg), and no state is kept between calls.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;
import android.text.TextUtils;

import com.google.sinagson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.VMAssetModel;
import com.sina.licaishiadmin.model.VMDelegateModel;
import com.sina.licaishiadmin.model.VMPlanModel;
import com.sina.licaishiadmin.model.VMPlanStockDetailModel;
import com.sina.licaishiadmin.model.VMPlanerDynamicMode;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.VMTalkModel;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 计划相关接口
 */

public class PlanApi {

    /**
     * 计划终止接口
     *
     * @param planId
     */
    public static void setPlanEnd(String tag, int planId, final UIDataListener<Boolean> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/admin2/apic1/SetPlanEnded").buildUpon();
        // Reassigning keeps whatever builder getCommenParams returns, and the method-specific
        // parameters are appended to that builder.
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("pln_id", planId + "");
        // fromJSONString leaves the body as a String that is never inspected, so any response that
        // reaches onRequestSuccess counts as the plan being ended.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 资产明细（分页）
     *
     * @param planId
     */
    public static void getPlanAssetList(String tag, int planId, int isCur, final int page, final UIDataListener<VMAssetModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/admin2/apic1/planAssetList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("pln_id", String.valueOf(planId));
        // Sent as is_cur here, while the delegate and transaction calls send the same flag as
        // is_curr.
        builder.appendQueryParameter("is_cur", String.valueOf(isCur));
        builder.appendQueryParameter("page", page + "");
        // Page size is fixed at 15. The page number is sent as given, so the caller keeps track of
        // which page to ask for next.
        builder.appendQueryParameter("num", "15");
        // The anonymous TypeToken subclass carries the full generic type
        // DataWrapper<VMAssetModel>, which mappingInto needs to fill both the wrapper and its data
        // field.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMAssetModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMAssetModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMAssetModel> data) {
                VMAssetModel planModel = data.data;
                // A successful response without a data object is reported as NET_CONNECTION_EMPTY
                // instead of passing null to onSuccess.
                if (planModel != null) {
                    listener.onSuccess(planModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 委托明细（分页）
     *
     * @param planId
     */
    public static void getPlanDelegateList(String tag, int planId, int isCur, final int page, final UIDataListener<VMDelegateModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/admin2/apic1/planDelegateList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("pln_id", String.valueOf(planId));
        // Named is_curr, unlike is_cur in getPlanAssetList, although both come from an isCur
        // argument.
        builder.appendQueryParameter("is_curr", String.valueOf(isCur));
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", "15");
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMDelegateModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMDelegateModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMDelegateModel> data) {
                VMDelegateModel planModel = data.data;
                if (planModel != null) {
                    listener.onSuccess(planModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }


    /**
     * 撤单操作
     *
     * @param planId
     * @param orderId
     * @param listener
     */
    public static void cancelOrder(String tag, int planId, String orderId, final UIDataListener<Boolean> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/admin2/apic1/cancelOrder").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("pln_id", planId + "");
        builder.appendQueryParameter("ord_id", orderId);
        // As with setPlanEnd, the body is not read.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                // Any successful response, whatever its body, reports true.
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }


    /*
     *  提交留言
     * <p>
     * Get请求
     *
     * @param planId
     */
    public static void submitComm(String tag, int planId, String content, String replayId, int isAnonymous, final int page, final UIDataListener<MTalkModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/api/planComment").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("pln_id", planId + "");
        // content and replay_id travel as query parameters on a GET, and Uri.Builder
        // percent-encodes them.
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("replay_id", replayId);
        builder.appendQueryParameter("is_anonymous", isAnonymous + "");
        // is_planner is fixed at 0 here, whatever the caller passes.
        builder.appendQueryParameter("is_planner", "0");

        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MTalkModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MTalkModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MTalkModel> data) {
                MTalkModel planModel = data.data;
                if (planModel != null) {
                    listener.onSuccess(planModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取留言列表
     *
     * @param planId type
     */
    public static void getPlanComms(String tag, String planId, int type, int is_planner, int isBuy, int planInfo, final int page, String num, final UIDataListener<Map<String, Object>> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/apic1/planCommentList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);

        builder.appendQueryParameter("pln_id", planId);
        builder.appendQueryParameter("type", type + "");
        builder.appendQueryParameter("is_planner", is_planner + "");
        builder.appendQueryParameter("is_buy", isBuy + "");
        builder.appendQueryParameter("plan_info", planInfo + "");
        builder.appendQueryParameter("page", page + "");
        // TextUtils.isEmpty covers both null and "", which fall back to 15. Any other value is
        // sent as is, e.g. "30" gives num=30.
        if (TextUtils.isEmpty(num)) {
            builder.appendQueryParameter("num", "15");
        } else {
            builder.appendQueryParameter("num", num);
        }

        // The response is mapped into VMTalkModel, but the listener receives a Map built from it.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMTalkModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMTalkModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMTalkModel> data) {
                VMTalkModel planModel = data.data;
                if (planModel != null) {
                    // The map repackages the result: "data" holds the model, "sys_time" comes from
                    // the wrapper, and "is_sub_plan" comes from the model.
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("data", planModel);
                    paramMap.put("sys_time", data.getSys_time());
                    paramMap.put("is_sub_plan", planModel.getIs_sub_plan());

                    // plan_info is added only when is_planner is 1. For any other value the key is
                    // absent, so readers of the map must handle a missing entry.
                    if (is_planner == 1) {
                        paramMap.put("plan_info", planModel.getPlan_info());
                    }

                    listener.onSuccess(paramMap);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 计划统计数据
     * <p>
     * 请求地址：/api/planstats
     *
     * @param planId
     */
    public static void getPlannerProfitByTime(String tag, int planId, int time, final UIDataListener<JSONObject> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/api/planstats").buildUpon();
        builder = ApiUtil.getCommenParams(builder);

        builder.appendQueryParameter("pln_id", planId + "");
        builder.appendQueryParameter("time", time + "");
        // The raw string is parsed here instead of being mapped, and the listener gets the plain
        // JSONObject.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optJSONObject returns null when data is missing or not an object, and that
                    // null goes to onSuccess. Unlike getPlanDetailById, ApiUtil.isSucc is not
                    // consulted first.
                    JSONObject dataObj = jsonObject.optJSONObject("data");

                    listener.onSuccess(dataObj);
                } catch (Exception e) {
                    // A body that does not parse as JSON, or any exception thrown from the
                    // listener's onSuccess, ends here and is reported as NET_CONNECTION_ERROR.
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }


    /**
     * type 为 1 或 5 时返回解析后的计划信息，其余返回 data 的原始文本
     *
     * @param planId
     */
    public static void getPlanDetailById(String tag, int planId, int type, final UIDataListener<Object> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/apic1/planDetail").buildUpon();
        builder = ApiUtil.getCommenParams(builder);

        builder.appendQueryParameter("pln_id", planId + "");
        // The type decides what the listener receives (see the branches below).
        builder.appendQueryParameter("type", type + "");
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only bodies that ApiUtil.isSucc accepts go on to be parsed; the rest fail
                    // with the server's own code and msg.
                    if (ApiUtil.isSucc(jsonObject)) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // Types 1 and 5 take identical paths: plan_info is turned back into text
                        // and parsed into MPlanerModel. For example, type=5 yields an
                        // MPlanerModel, while type=3 yields the text of the whole data object.
                        if (type == 1) {
                            JSONObject infoObj = dataObj.optJSONObject("plan_info");
                            // When plan_info is a JSONObject it is stringified through
                            // NBSJSONObjectInstrumentation. If plan_info is missing, infoObj is
                            // null, the instanceof test fails and infoObj.toString() throws, which
                            // the catch reports as NET_CONNECTION_ERROR.
                            MPlanerModel model = FrameJsonParse.parserJson2Object(infoObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(infoObj) : infoObj.toString(), MPlanerModel.class);
                            if (model != null) {
                                listener.onSuccess(model);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else if (type == 5) {
                            JSONObject infoObj = dataObj.optJSONObject("plan_info");
                            MPlanerModel model = FrameJsonParse.parserJson2Object(infoObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(infoObj) : infoObj.toString(), MPlanerModel.class);
                            if (model != null) {
                                listener.onSuccess(model);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            // Any other type gets the data object as a JSON string, so the
                            // listener's Object is a String or an MPlanerModel depending on type.
                            listener.onSuccess(dataObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(dataObj) : dataObj.toString());
                        }
                    } else {
                        // getInt throws when code is absent, which lands in the catch;
                        // getPlanerInfo uses optInt at this point instead.
                        listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /*
     * @param planId
     * @param type  仅 "8" 时解析计划动态
     */
    public static void getPlanerInfo(String tag, int planId, int page, String type, final UIDataListener<Object> listener) {
        // Calls the same planDetail endpoint as getPlanDetailById, but sends type as a string and
        // adds a page parameter.
        Uri.Builder builder = Uri.parse("http://api.example/apic1/planDetail").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("pln_id", String.valueOf(planId));
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("page", page + "");
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (ApiUtil.isSucc(jsonObject)) {
                        // Only type "8" is handled, by parsing plan_dynamic inside data into
                        // VMPlanerDynamicMode. Any other type reports NET_CONNECTION_ERROR even
                        // though the server reported success.
                        if ("8".equals(type)) {
                            // A missing data or plan_dynamic object throws inside the try and is
                            // reported by the catch as NET_CONNECTION_ERROR.
                            JSONObject infoObj = jsonObject.optJSONObject("data").optJSONObject("plan_dynamic");
                            VMPlanerDynamicMode mode = FrameJsonParse.parserJson2Object(infoObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(infoObj) : infoObj.toString(), VMPlanerDynamicMode.class);
                            if (mode != null) {
                                listener.onSuccess(mode);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    } else {
                        // optInt yields 0 when code is absent, so a rejected body without a code
                        // reaches the listener as failure code 0.
                        listener.onFailure(jsonObject.optInt("code"), jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 历史个股成交明细
     *
     * @param planId
     */
    public static void getStockHisDetail(String tag, int planId, String symbol, final int page, String num, final UIDataListener<VMPlanStockDetailModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/admin2/apic1/planTransactionDetail").buildUpon();
        builder = ApiUtil.getCommenParams(builder);

        builder.appendQueryParameter("pln_id", planId + "");
        builder.appendQueryParameter("symbol", symbol);
        builder.appendQueryParameter("page", page + "");
        // num is appended exactly as passed; unlike getPlanComms, there is no fallback to 15.
        builder.appendQueryParameter("num", num);

        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMPlanStockDetailModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMPlanStockDetailModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPlanStockDetailModel> data) {
                VMPlanStockDetailModel planModel = data.data;
                if (planModel != null) {
                    listener.onSuccess(planModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }


    /**
     * 计划动态
     *
     * @param planId
     */
    public static void getPlanTransaction(String tag, String planId, int page, int isCur, final UIDataListener<VMPlanerDynamicMode> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/admin2/apic1/planTransaction").buildUpon();
        builder = ApiUtil.getCommenParams(builder);

        builder.appendQueryParameter("pln_id", planId);
        // Fixed page size of 15, with the flag sent as is_curr.
        builder.appendQueryParameter("num", "15");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("is_curr", isCur + "");

        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMPlanerDynamicMode>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMPlanerDynamicMode>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPlanerDynamicMode> data) {
                VMPlanerDynamicMode planModel = data.data;
                if (planModel != null) {
                    listener.onSuccess(planModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * <p>
     * get: 计划列表
     */
    public static void getPlanList(String tag, final int page, final String type, final UIDataListener<VMPlanModel> listener) {
        Uri.Builder builder = Uri.parse("http://api.example/admin2/apic1/planList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Integer.MAX_VALUE as the page size (num=2147483647) asks for the whole list in one
        // response.
        builder.appendQueryParameter("num", Integer.MAX_VALUE + "");
        builder.appendQueryParameter("page", page + "");
        // type is a String passed through unchanged, so the caller chooses which list the server
        // returns.
        builder.appendQueryParameter("type", type);


        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMPlanModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMPlanModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPlanModel> data) {
                VMPlanModel planModel = data.data;
                if (planModel != null) {
                    listener.onSuccess(planModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

}
