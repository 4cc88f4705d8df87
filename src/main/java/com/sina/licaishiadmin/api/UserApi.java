/*
 * Static wrappers for the admin app's user, login and planner endpoints. Each method parses a
 * fixed endpoint, passes the builder through ApiUtil.getCommenParams to add the shared query
 * parameters, then appends its own arguments. It issues an asynchronous GET or POST through
 * VolleyNet, sending either LCSApp.commenHeader or LCSApp.adminHeader. The response is either
 * mapped into a DataWrapper of a model type or taken as a raw string, and every callback ends by
 * calling the caller's UIDataListener. Only getUserInfo and okLogin have a further side effect:
 * they store the returned model as JSON through LcsUtil.storeUserInfo.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.login.LoginModel;
import com.sina.licaishiadmin.model.LoginResponseModel;
import com.sina.licaishiadmin.model.PlannerDetailModel;
import com.sina.licaishiadmin.model.VMServicePlanModel;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.Body;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.List;

/**
 * Holds no state: every method is static and returns at once, with the tag handed straight to
 * execute and the outcome delivered later through the listener.
 */
public class UserApi {

    /** 获取用户信息 */
    public static void getUserInfo(String tag, final UIDataListener<MLcsModel> listener) {

        Uri.Builder builder = Uri.parse("https://main.example/admin2/apic1/getPlannerInfo").buildUpon();

        // getCommenParams returns the builder to keep using, so its result replaces the local
        // variable before any method-specific parameters are appended.
        builder = ApiUtil.getCommenParams(builder);

        // The four comma-separated names are sent as one info_trim value, encoded by
        // appendQueryParameter.
        builder.appendQueryParameter("info_trim", "base,ability,service,ask");

        // Sent with commenHeader, and the JSON object is mapped into DataWrapper<MLcsModel>; the
        // anonymous TypeToken subclass is what keeps the generic type available at runtime.
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MLcsModel>>(){})
                .execute(tag, new RequestCallback<DataWrapper<MLcsModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MLcsModel> wrapper) {
                        try {
                            // The model is serialised and stored before the listener is called. If
                            // either step throws, the catch below skips onSuccess and no failure
                            // callback is made either.
                            LcsUtil.storeUserInfo(LCSApp.getInstance(), FrameJsonParse.objectToJsonString(wrapper.data));
                            listener.onSuccess(wrapper.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // Errors from the request layer are passed through with their original
                        // code and message; every other method does the same.
                        listener.onFailure(code, msg);
                    }
                });

    }

    /** 登录 */
    public static void okLogin(String tag, String token, final UIDataListener<LoginModel> listener) {

        Uri.Builder builder = Uri.parse("https://api.example/admin/syLogin").buildUpon();

        builder = ApiUtil.getCommenParams(builder);

        builder.appendQueryParameter("token", token);

        // The login token travels in the query string of a GET sent with adminHeader.
        VolleyNet.connect().createRequest()
                .get(LCSApp.adminHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<LoginModel>>(){})
                .execute(tag, new RequestCallback<DataWrapper<LoginModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<LoginModel> wrapper) {
                        // Unlike getUserInfo this is not wrapped in try/catch; a null
                        // wrapper.data is reported to the listener as a failure.
                        if (wrapper.data == null) {
                            // Uses the framework's empty-response code and description, the same
                            // failure planIndexInfo reports when its data is null.
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            return;
                        }
                        LcsUtil.storeUserInfo(LCSApp.getInstance(), FrameJsonParse.objectToJsonString(wrapper.data));
                        // Code and message are copied from the wrapper onto the model after it has
                        // been stored. The listener therefore sees them on the model, but the
                        // stored JSON was produced before they were set.
                        wrapper.data.setCode(wrapper.getCode());
                        wrapper.data.setMsg(wrapper.getMsg());
                        listener.onSuccess(wrapper.data);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });

    }

    /** 申请验证码 */
    public static void reqIdentifyCode(String tag, String phone, String type, final UIDataListener<String> listener) {

        Uri.Builder builder = Uri.parse("https://api.example/app/sendcode").buildUpon();

        builder = ApiUtil.getCommenParams(builder);

        // Unlike the other calls, phone and type go in the form body of a POST rather than in the
        // query string.
        Body body = new Body.Builder()
                .add("phone", phone)
                .add("type", type)
                .build();

        VolleyNet.connect().createRequest()
                .post(LCSApp.adminHeader, body)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<String>>(){})
                .execute(tag, new RequestCallback<DataWrapper<String>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<String> wrapper) {
                        // The wrapper's contents are never read; any response the framework
                        // accepts is reported as the fixed string "success".
                        listener.onSuccess("success");
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });

    }

    /** 通过短信登录 */
    public static void reqCodeLogin(String tag, String phone, String code, final UIDataListener<LoginResponseModel> listener) {

        Uri.Builder builder = Uri.parse("https://api.example/admin/adminPhoneLogin").buildUpon();

        builder = ApiUtil.getCommenParams(builder);

        builder.appendQueryParameter("phone", phone);
        builder.appendQueryParameter("code", code);

        // fromStr skips the framework's DataWrapper mapping and delivers the raw response text,
        // which is parsed here with fastjson instead.
        VolleyNet.connect().createRequest()
                .get(LCSApp.adminHeader)
                .pathUrl(builder.toString())
                .fromStr()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        // A null or empty body and a parse exception both end in the same failure:
                        // code -1 with the same message.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // parseObject maps the whole response onto LoginResponseModel, not
                                // just a nested data field.
                                LoginResponseModel model = JSONObject.parseObject(response, LoginResponseModel.class);
                                listener.onSuccess(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onFailure(-1, "解析失败");
                            }
                        } else
                            listener.onFailure(-1, "解析失败");
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Same endpoint as reqCodeLogin, but phone and code are sent as a POST body with commenHeader.
     * The whole DataWrapper, including its code and message, is handed to the listener instead of
     * being unwrapped.
     */
    public static void reqCodeLogin2(String tag, String phone, String code, final UIDataListener<DataWrapper<LoginModel>> listener) {

        Uri.Builder builder = Uri.parse("https://api.example/admin/adminPhoneLogin").buildUpon();

        builder = ApiUtil.getCommenParams(builder);

        Body body = new Body.Builder()
                .add("phone", phone)
                .add("code", code)
                .build();

        VolleyNet.connect().createRequest()
                .post(LCSApp.commenHeader, body)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<LoginModel>>(){})
                .execute(tag, new RequestCallback<DataWrapper<LoginModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<LoginModel> wrapper) {
                        // Only a null wrapper counts as failure; a wrapper whose data is null
                        // still reaches onSuccess, so callers must check data themselves.
                        if (wrapper != null) {
                            listener.onSuccess(wrapper);
                        } else
                            listener.onFailure(-1, "解析失败");
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /** 添加自选 */
    public static void addMyStock(String tag, String oper, String name, final UIDataListener<String> listener) {

        Uri.Builder builder = Uri.parse("https://main.example/apic1/userOptional").buildUpon();

        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("oper", oper);
        builder.appendQueryParameter("name", name);

        // The string from fromJSONString is never inspected; "OK" is reported whenever the request
        // does not end in onRequestError.
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String s) {
                        listener.onSuccess("OK");
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /** 方案详情 */
    public static void planIndexInfo(String tag, String planId, final UIDataListener<VMServicePlanModel> listener) {

        Uri.Builder builder = Uri.parse("https://main.example/admin2/apic1/planIndexInfo").buildUpon();

        builder = ApiUtil.getCommenParams(builder);
        // When planId is null or empty, pln_id is left out entirely rather than sent with an empty
        // value.
        if (!TextUtils.isEmpty(planId)) {
            builder.appendQueryParameter("pln_id", planId);
        }

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMServicePlanModel>>(){})
                .execute(tag, new RequestCallback<DataWrapper<VMServicePlanModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMServicePlanModel> result) {

                        VMServicePlanModel data = result.data;

                        if (data != null) {

                            // sys_time_num arrives on the wrapper, not on the model, so it is
                            // copied onto the model, which is the only way the listener receives
                            // it.
                            data.sys_time_num = result.sys_time_num;
                            listener.onSuccess(data);
                        } else
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /** 关注取关 */
    public static void userPlanner(String tag, String pUid, String opt, final UIDataListener<Boolean> listener) {

        Uri.Builder builder = Uri.parse("https://main.example/apic1/userPlanner").buildUpon();

        builder = ApiUtil.getCommenParams(builder);

        builder.appendQueryParameter("p_uid", pUid);
        builder.appendQueryParameter("opt", opt);

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String s) {
                        // The response body is ignored, so true carries no detail beyond the
                        // request having succeeded.
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /** 获取理财师详情 */
    public static void getPlannerDetail(String tag, final UIDataListener<PlannerDetailModel> listener) {

        Uri.Builder builder = Uri.parse("https://api.example/admin/plannerDetail").buildUpon();

        builder = ApiUtil.getCommenParams(builder);

        VolleyNet.connect().createRequest()
                .get(LCSApp.adminHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PlannerDetailModel>>(){})
                .execute(tag, new RequestCallback<DataWrapper<PlannerDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PlannerDetailModel> result) {
                        // result.data is forwarded as is, including when it is null.
                        listener.onSuccess(result.data);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /** 提交理财师详情 */
    public static void submitPlannerDetail(String tag, String education, String position, String certificate,
                                           String book, String prize, String shortSummary, List<String> customPath, final UIDataListener<String> listener) {

        Uri.Builder builder = Uri.parse("https://api.example/admin/plannerUpdateInfo").buildUpon();

        builder = ApiUtil.getCommenParams(builder);

        // Each text field is appended only when non-empty, so an empty string omits the parameter
        // instead of sending a blank value.
        if (!TextUtils.isEmpty(education))
            builder.appendQueryParameter("education", education);

        if (!TextUtils.isEmpty(position))
            builder.appendQueryParameter("position", position);

        if (!TextUtils.isEmpty(certificate))
            builder.appendQueryParameter("certificate", certificate);

        if (!TextUtils.isEmpty(book))
            builder.appendQueryParameter("book", book);

        if (!TextUtils.isEmpty(prize))
            builder.appendQueryParameter("prize", prize);

        if (!TextUtils.isEmpty(shortSummary))
            builder.appendQueryParameter("short_summary", shortSummary);

        // A non-empty list is serialised by Gson into one JSON array string, for example a list of
        // a and b becomes ["a","b"], sent as the custom parameter. A null or empty list omits it.
        if (customPath != null && customPath.size() > 0) {
            Gson gson = new Gson();
            String result = gson.toJson(customPath);
            builder.appendQueryParameter("custom", result);
        }

        // Although this submits data, every field travels in the query string of a GET sent with
        // adminHeader.
        VolleyNet.connect().createRequest()
                .get(LCSApp.adminHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<String>>(){})
                .execute(tag, new RequestCallback<DataWrapper<String>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<String> result) {
                        listener.onSuccess(result.data);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }
}
