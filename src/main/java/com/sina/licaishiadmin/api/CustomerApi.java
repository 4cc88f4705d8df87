/*
 * Wraps the admin customer endpoints as static methods that each send one GET request and report
 * back through a UIDataListener. Every method appends its endpoint parameters to the builder
 * returned by ApiUtil.getCommenParams and sends the URL with LCSApp.commenHeader through
 * VolleyNet. The read endpoints map the JSON body into a DataWrapper or ListDataWrapper via a
 * TypeToken, and report a missing payload as NET_CONNECTION_EMPTY. The two write endpoints take
 * the raw string, parse it with org.json and let ApiUtil.isSucc decide the result. Transport
 * errors always go to onFailure with the framework's code and message unchanged.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.MAdminCouponModel;
import com.sina.licaishiadmin.model.VMCustomerHomePageModel;
import com.sina.licaishiadmin.model.VMCustomerListModel;
import com.sina.licaishiadmin.model.VMCustomerPushDetailModel;
import com.sina.licaishiadmin.model.VMCustomerPushHistoryModel;
import com.sina.licaishiadmin.model.VMCustomerPushModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no instance state; every method is static and builds its own request, so calls need no
 * particular order.
 */
public class CustomerApi {

    /**
     * Fetches the customer group home data using only the shared parameters. When the data field
     * is null, the listener gets NET_CONNECTION_EMPTY instead of onSuccess(null), so onSuccess
     * here never receives a null model.
     */
    public static void getCustomerGroup(String requestTag, UIDataListener<VMCustomerHomePageModel> listener) {
        String url = "http://api.example/admin2/apic1/customerGrp";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        // The anonymous TypeToken subclass keeps the full generic type
        // DataWrapper<VMCustomerHomePageModel> at runtime, so the mapper can build the nested
        // model; a plain class literal would lose the type argument.
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMCustomerHomePageModel>>() {
                })
                .execute(requestTag, new RequestCallback<DataWrapper<VMCustomerHomePageModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMCustomerHomePageModel> response) {
                        if (response.data != null) {
                            listener.onSuccess(response.data);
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
     * Pages through the members of group grp_id. The three ints go out as decimal text, so grp_id
     * 7, info_trim 1 and page 2 become grp_id=7, info_trim=1 and page=2. num is sent exactly as
     * given, so the caller must pass the page size already as text.
     */
    public static void getCustomerGroupDetail(String requestTag, int grp_id, int info_trim, int page, String num,
                                              UIDataListener<VMCustomerListModel> listener) {
        String url = "http://api.example/admin2/apic1/customerGrpDetail";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("grp_id", String.valueOf(grp_id));
        builder.appendQueryParameter("info_trim", String.valueOf(info_trim));
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMCustomerListModel>>() {
                })
                .execute(requestTag, new RequestCallback<DataWrapper<VMCustomerListModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMCustomerListModel> response) {
                        // Same empty-data rule as getCustomerGroup: null data becomes
                        // NET_CONNECTION_EMPTY instead of a success.
                        if (response.data != null) {
                            listener.onSuccess(response.data);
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
     * Loads one page of push-message history for a type and group. The body is mapped as
     * VMCustomerPushHistoryModel, but the listener gets only the list inside its msg_page, so the
     * callback type differs from the mapped type.
     */
    public static void getPushCustomerHistory(String requestTag, int type, int grp_id, int page, String num,
                                              UIDataListener<List<VMCustomerPushModel>> listener) {
        String url = "http://api.example/admin2/apic1/pushCustomerMsgHistory";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("grp_id", String.valueOf(grp_id));
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMCustomerPushHistoryModel>>() {
                })
                .execute(requestTag, new RequestCallback<DataWrapper<VMCustomerPushHistoryModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMCustomerPushHistoryModel> response) {
                        // The server time is stored in LCSApp before the payload is checked, so it
                        // is updated even when the page turns out empty.
                        LCSApp.getInstance().setSys_time(response.getSys_time());
                        VMCustomerPushHistoryModel sourceData = response.data;
                        if (sourceData != null) {
                            // All four conditions must hold for a success. A null data, a null
                            // msg_page, a null list or an empty list each fall through to
                            // NET_CONNECTION_EMPTY below, so a valid response with zero items
                            // reaches the listener as a failure, not as an empty list.
                            if (sourceData.getMsg_page() != null && sourceData.getMsg_page().data != null && !sourceData.getMsg_page().data.isEmpty()) {
                                listener.onSuccess(sourceData.getMsg_page().data);
                                // The return stops the empty-result failure below from also firing
                                // after onSuccess.
                                return;
                            }
                        }
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Fetches one page of detail for push push_id, with has_msg sent as the decimal text of the
     * int. A null data field becomes NET_CONNECTION_EMPTY, as in the group calls.
     */
    public static void getPushCustomerMsgDetail(String requestTag, int push_id, int has_msg, int page, String num,
                                                UIDataListener<VMCustomerPushDetailModel> listener) {
        String url = "http://api.example/admin2/apic1/pushCustomerMsgDetail";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("push_id", String.valueOf(push_id));
        builder.appendQueryParameter("has_msg", String.valueOf(has_msg));
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMCustomerPushDetailModel>>() {
                })
                .execute(requestTag, new RequestCallback<DataWrapper<VMCustomerPushDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMCustomerPushDetailModel> response) {
                        if (response.data != null) {
                            listener.onSuccess(response.data);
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
     * Sets or clears the star on customer uid, with is_star sent as the decimal text of isStar.
     * The body is read as a raw string rather than mapped, so success and failure are decided here
     * from the parsed JSON.
     */
    public static void starCustomer(String requestTag, String uid, int isStar, UIDataListener<String> listener) {
        String url = "http://api.example/admin2/apic1/customerStarAttach";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("is_star", String.valueOf(isStar));
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(requestTag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String source) {
                        try {
                            // A body that is not a JSON object throws here and lands in the catch,
                            // which reports NET_CONNECTION_ERROR instead of the server's own
                            // message.
                            JSONObject response = new JSONObject(source);
                            if (ApiUtil.isSucc(response)) {
                                // optString returns an empty string when msg is absent, so
                                // onSuccess gets a non-null message.
                                listener.onSuccess(response.optString("msg"));
                            } else {
                                // getInt throws when code is missing or not numeric. A failed
                                // response without a usable code therefore ends in the catch as
                                // NET_CONNECTION_ERROR, whereas pushCustomerMsg uses optInt and
                                // yields 0.
                                listener.onFailure(response.getInt("code"), response.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int i, String error) {
                        listener.onFailure(i, error);
                    }
                });
    }

    /**
     * Sends content to the target given by type, relation_id and grp_id as query parameters of a
     * GET. appendQueryParameter percent-encodes each value, so content may hold spaces, ampersands
     * or non-ASCII text without breaking the URL. On success the listener gets an empty string;
     * the server's msg is passed on only on failure.
     */
    public static void pushCustomerMsg(String requestTag, int type, String relation_id, int grp_id, String content, UIDataListener<String> listener) {
        String url = "http://api.example/admin2/apic1/pushCustomerMsg";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("relation_id", relation_id);
        builder.appendQueryParameter("grp_id", String.valueOf(grp_id));
        builder.appendQueryParameter("content", content);
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(requestTag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String source) {
                        try {
                            JSONObject jsonObject = new JSONObject(source);
                            if (ApiUtil.isSucc(jsonObject)) {
                                listener.onSuccess("");
                            } else {
                                // optInt falls back to 0 when code is missing or not numeric, so
                                // the reported failure code can be 0 here.
                                listener.onFailure(jsonObject.optInt("code"), jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int i, String error) {
                        listener.onFailure(i, error);
                    }
                });
    }
    /**
     * Fetches one page of coupons of the given type, with number sent as the page-size text and
     * page turned into text by concatenation, so 3 becomes "3". Unlike the other readers it maps
     * into ListDataWrapper and hands the whole wrapper to the listener, so the caller reads the
     * list and paging fields from it.
     */
    public static void getCouponList(String requestTag,
                                                     String type,
                                                     int page,
                                                     String number,
                                     UIDataListener<ListDataWrapper<ArrayList<MAdminCouponModel>>> listener) {
        String url = "http://api.example/admin2/apic1/getCouponList";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("num", number);
        builder.appendQueryParameter("page", page + "");

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<ListDataWrapper<ArrayList<MAdminCouponModel>>>() {
                })
                .execute(requestTag, new RequestCallback<ListDataWrapper<ArrayList<MAdminCouponModel>>>() {
                    @Override
                    public void onRequestSuccess(ListDataWrapper<ArrayList<MAdminCouponModel>> response) {
                        // Stores the server time in LCSApp before the listener runs.
                        LCSApp.getInstance().setSys_time(response.getSys_time());
                            if (response != null) {
                                listener.onSuccess(response);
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
