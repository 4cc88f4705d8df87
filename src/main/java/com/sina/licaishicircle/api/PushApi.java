/*
 * Wraps six GET endpoints of the push and content backend, each as a static method. Each method
 * builds a URL from a host, an endpoint name and the ModuleProtocolUtils common parameters, sends
 * it with the shared header through VolleyNet and reports to a UIDataListener. planList, pkgList
 * and pkgInfo let VolleyNet map the JSON into a DataWrapper and only check that its data is
 * present. The three list methods take the raw string, extract a nested "data" array, parse it
 * with FrameJsonParse into model lists and treat an empty list as a failure. Transport errors are
 * passed on unchanged with their status code and message.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.sina.licaishicircle.model.MAskModel;
import com.sina.licaishicircle.model.VMPackageDetailModel;
import com.sina.licaishicircle.model.VMPlanModel;
import com.sina.licaishicircle.model.VMServiceViewModel;
import com.sina.licaishilibrary.model.MCourseModel;
import com.sina.licaishilibrary.model.MSilkModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushApi {

    /**
     * The context must be an Activity because getCommonParams takes one; it also supplies the push
     * API host and the request header.
     */
    public static void getPlanList(String tag, final Activity context, int page, String jysId, final UIDataListener<VMPlanModel> listener) {
        String urlSuffix = "planList";
        String host = ModuleProtocolUtils.getPushApiUrl(context);
        // getCommonParams adds the shared query parameters to the builder before the endpoint's
        // own parameters are appended.
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(host + urlSuffix).buildUpon(), context);
        // num is sent as Integer.MAX_VALUE, the string "2147483647", while page still carries the
        // caller's index, and jysId goes out under the name type.
        builder.appendQueryParameter("num", Integer.MAX_VALUE + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("type", jysId);
        // fromJsonObject together with mappingInto has VolleyNet deserialize the body into
        // DataWrapper<VMPlanModel>, so this callback receives a typed object rather than a string.
        VolleyNet.connect().
                createRequest().
                get(ModuleProtocolUtils.getHeader(context)).
                pathUrl(builder.toString()).
                fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<VMPlanModel>>() {
                }).
                execute(tag, new RequestCallback<DataWrapper<VMPlanModel>>() {


                    @Override
                    public void onRequestSuccess(DataWrapper<VMPlanModel> data) {
                        if (null != data.data) {
                            listener.onSuccess(data.data);
                        } else {
                            // A response whose data is null is reported with the empty-data code
                            // and its own description instead of as success.
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int statusCode, String errorMsg) {
                        listener.onFailure(statusCode, errorMsg);

                    }



                });


    }

    /**
     * status, isPrice and isGrab are sent as the integers given, and the page size is fixed at 15.
     */
    public static void getQuestionList(String tag, final Activity context, int status, int isPrice, int isGrab, int pageIndex, final UIDataListener<List<MAskModel>> listener) {
        String urlSuffix = "questionList";
        String host = ModuleProtocolUtils.getPushApiUrl(context);
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(host + urlSuffix).buildUpon(), context);
        builder.appendQueryParameter("status", status + "");
        builder.appendQueryParameter("is_price", isPrice + "");
        builder.appendQueryParameter("is_grab", isGrab + "");
        builder.appendQueryParameter("page", pageIndex + "");
        builder.appendQueryParameter("num", "15");
        VolleyNet.connect().
                createRequest().
                get(ModuleProtocolUtils.getHeader(context)).
                pathUrl(builder.toString()).
                fromJSONString().
                execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        try {
                            // A body that is not a JSON object throws JSONException here and is
                            // reported through the catch with the parse-error code.
                            JSONObject mainJson = new JSONObject(json);
                            // The expected shape is {"data":{"questions":{"data":[...]}}}, so the
                            // list sits two objects deep.
                            JSONObject data = mainJson.optJSONObject("data");


                            // Both layers, data and questions, must be objects and questions.data
                            // an array; otherwise the call fails with the empty code and the
                            // parse-error text.
                            if (null != data && null != data.optJSONObject("questions")
                                    && null != data.optJSONObject("questions").optJSONArray("data")) {

                                // The condition above guarantees that "data" under questions is
                                // an array, so array is not null here.
                                JSONArray array = data.optJSONObject("questions").optJSONArray("data");
                                // The instanceof branch routes through the monitoring agent's
                                // toString wrapper; the other branch is not reached, since array
                                // is never null here.
                                List<MAskModel> list = (List<MAskModel>) FrameJsonParse.parserJson2Object(
                                        array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(array) : array.toString(),
                                        new TypeToken<List<MAskModel>>() {
                                        }.getType());
                                // Both an empty array and one that FrameJsonParse returns as null
                                // fail with the empty code paired with the parse-error
                                // description. That is the same pair as a missing field, so
                                // callers cannot tell these cases apart by code or message.
                                if (list == null || list.isEmpty()) {

                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                            NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                                } else {
                                    listener.onSuccess(list);
                                }

                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                        NetworkErrorCode.JSON_PARASE_ERROR.getDescription());

                            }

                        } catch (JSONException e) {
                            // Only JSONException is caught here; other runtime exceptions, such as
                            // one from the unchecked cast or from the listener, are not handled in
                            // this callback.
                            listener.onFailure(NetworkErrorCode.JSON_PARASE_ERROR.getCode(), NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int statusCode, String errorMsg) {
                        listener.onFailure(statusCode, errorMsg);

                    }
                });


    }


    public static void getCourseList(String tag, final Activity context, int pageIndex, final UIDataListener<List<MCourseModel>> listener) {
        String urlSuffix = "courseList";
        // Unlike the methods that use getPushApiUrl, the host here is fixed in code, so this base
        // URL does not follow ModuleProtocolUtils.
        String host = "http://backend.example/admin2/api" + "c1/";
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(host + urlSuffix).buildUpon(), context);
        builder.appendQueryParameter("page", pageIndex + "");
        builder.appendQueryParameter("num", "15");
        VolleyNet.connect().
                createRequest().
                get(ModuleProtocolUtils.getHeader(context)).
                pathUrl(builder.toString()).
                fromJSONString().
                execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        try {
                            JSONObject mainJson = new JSONObject(json);
                            JSONObject data = mainJson.optJSONObject("data");
                            // Here the array sits one level higher than for questionList, as in
                            // {"data":{"data":[...]}}.
                            if (null != data && null != data.optJSONArray("data")) {
                                // A missing inner "data" array takes the failure branch below,
                                // as for questionList.
                                JSONArray array = data.optJSONArray("data");
                                // The array is turned back into a string and parsed by
                                // FrameJsonParse through the TypeToken into a List<MCourseModel>,
                                // and the cast to that type is unchecked.
                                List<MCourseModel> list = (List<MCourseModel>) FrameJsonParse.parserJson2Object(
                                        array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(array) : array.toString(),
                                        new TypeToken<List<MCourseModel>>() {
                                        }.getType());
                                if (list == null || list.isEmpty()) {


                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                            NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                                } else {
                                    listener.onSuccess(list);
                                }
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                        NetworkErrorCode.JSON_PARASE_ERROR.getDescription());

                            }

                        } catch (JSONException e) {
                            // A malformed body reports JSON_PARASE_ERROR as its code, whereas the
                            // empty-list branch above pairs the empty code with that description.
                            listener.onFailure(NetworkErrorCode.JSON_PARASE_ERROR.getCode(), NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int statusCode, String errorMsg) {
                        listener.onFailure(statusCode, errorMsg);

                    }
                });


    }

    /**
     * Uses courseList's fixed host and response shape, and also copies the top-level sys_time into
     * every item.
     */
    public static void getSilkList(String tag, final Activity context, int pageIndex, final UIDataListener<List<MSilkModel>> listener) {
        String urlSuffix = "silkList";
        String host = "http://backend.example/admin2/api" + "c1/";
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(host + urlSuffix).buildUpon(), context);
        builder.appendQueryParameter("page", pageIndex + "");
        builder.appendQueryParameter("num", "15");
        VolleyNet.connect().
                createRequest().
                get(ModuleProtocolUtils.getHeader(context)).
                pathUrl(builder.toString()).
                fromJSONString().
                execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        try {
                            JSONObject mainJson = new JSONObject(json);
                            JSONObject data = mainJson.optJSONObject("data");
                            // sys_time is read from the top level next to data, not from inside
                            // it; when it is absent, optString yields an empty string, which is
                            // then stored in every item.
                            String time = mainJson.optString("sys_time");
                            if (null != data && null != data.optJSONArray("data")) {
                                JSONArray array = data.optJSONArray("data");
                                List<MSilkModel> list = (List<MSilkModel>) FrameJsonParse.parserJson2Object(
                                        array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(array) : array.toString(),
                                        new TypeToken<List<MSilkModel>>() {
                                        }.getType());
                                // As in the other list methods, an empty or unparsable list fails
                                // before any sys_time is set.
                                if (list == null || list.isEmpty()) {
                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                            NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                                } else {
                                    // Every parsed item gets the same server time before the list
                                    // is handed over, so the listener always sees the field set.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setSys_time(time);

                                    }
                                    listener.onSuccess(list);
                                }
                            } else {

                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                        NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                            }

                        } catch (JSONException e) {
                            listener.onFailure(NetworkErrorCode.JSON_PARASE_ERROR.getCode(), NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int statusCode, String errorMsg) {
                        listener.onFailure(statusCode, errorMsg);

                    }
                });


    }

    /**
     * pkgPage and pkgNum page through the packages, while viewPage pages through the views with
     * view_num fixed at 15; fields is passed as given.
     */
    public static void getPkgList(String tag, final Activity context, int hasDraft, String fields, int pkgPage, int pkgNum, int viewPage, final UIDataListener<VMServiceViewModel> listener) {
        String urlSuffix = "pkgList";
        String host = ModuleProtocolUtils.getPushApiUrl(context);
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(host + urlSuffix).buildUpon(), context);
        builder.appendQueryParameter("has_draft", hasDraft + "");
        builder.appendQueryParameter("fields", fields);
        builder.appendQueryParameter("pkg_page", pkgPage + "");

        builder.appendQueryParameter("pkg_num", pkgNum + "");
        builder.appendQueryParameter("view_page", viewPage + "");
        builder.appendQueryParameter("view_num", "15");
        VolleyNet.connect().
                createRequest().
                get(ModuleProtocolUtils.getHeader(context)).
                pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<VMServiceViewModel>>() {

                }).
                execute(tag, new RequestCallback<DataWrapper<VMServiceViewModel>>() {

                    @Override
                    public void onRequestSuccess(DataWrapper<VMServiceViewModel> response) {
                        // Only a null data is checked, so an object with empty contents still
                        // counts as success.
                        if (null != response.data) {
                            listener.onSuccess(response.data);
                        } else {
                            // Here the failure uses NET_CONNECTION_EMPTY for both the code and the
                            // description, unlike the list methods, which pair that code with the
                            // parse-error description.
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }

                    }

                    @Override
                    public void onRequestError(int statusCode, String errorMsg) {
                        listener.onFailure(statusCode, errorMsg);

                    }
                });


    }

    public static void getPkgInfo(String tag, final Activity context, String pkgId, int hasDraft, int page, final UIDataListener<VMPackageDetailModel> listener) {
        String urlSuffix = "pkgInfo";
        String host = ModuleProtocolUtils.getPushApiUrl(context);
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(host + urlSuffix).buildUpon(), context);
        // pkgId is appended without any emptiness check, and page goes with a fixed num of 15.
        builder.appendQueryParameter("pkg_id", pkgId);
        builder.appendQueryParameter("has_draft", hasDraft + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", "15");


        VolleyNet.connect().
                createRequest().
                get(ModuleProtocolUtils.getHeader(context)).
                pathUrl(builder.toString()).
                fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<VMPackageDetailModel>>() {

                }).
                execute(tag, new RequestCallback<DataWrapper<VMPackageDetailModel>>() {

                    @Override
                    public void onRequestSuccess(DataWrapper<VMPackageDetailModel> response) {
                        // As in pkgList, only a null data fails, and the mapped model is passed to
                        // the listener as it is.
                        if (null != response.data) {
                            listener.onSuccess(response.data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }

                    }

                    @Override
                    public void onRequestError(int statusCode, String errorMsg) {
                        listener.onFailure(statusCode, errorMsg);

                    }
                });


    }


}
