/*
 * Builds and sends two GET requests to the order service: createOrders creates an order, and
 * payByAccount pays an existing order by its order number. Each starts from the
 * ModuleProtocolUtils base URL plus an endpoint name, adds the common query parameters and then
 * its own, and sends the request with the shared header through VolleyNet as a raw JSON string.
 * Both success callbacks parse the body and use isSucc to tell a code of 0 from a server error. A
 * parse failure is reported as the connection-error code.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import org.json.JSONObject;

public class PayApis {

    /**
     * The context is cast to Activity for getCommonParams, so a context that is not an Activity
     * throws ClassCastException before any request is sent.
     */
    public static void createOrders(String requestTag, String type, Context context, String relationId, String giftId, int amount, String shakeId, String stock, String shakeNum, final UIDataListener listener) {
        String urlSuffix = "createOrders";
        String host = ModuleProtocolUtils.getBaseUrl(context);
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(host + urlSuffix).buildUpon(), ((Activity) context));

        builder.appendQueryParameter("type", type);
        // The optional parameters are added only when non-empty, while type and amount are always
        // appended.
        if (!TextUtils.isEmpty(relationId)) {
            builder.appendQueryParameter("relation_id", relationId);
        }
        if (!TextUtils.isEmpty(shakeId)) {
            builder.appendQueryParameter("code", shakeId);
        }
        // An amount of 0 is sent as 1, but negative amounts pass through unchanged; for example,
        // -5 is sent as "amount=-5".
        if (amount == 0) {
            amount = 1;
        }

        if (!TextUtils.isEmpty(giftId)) {
            builder.appendQueryParameter("gift_id", giftId);
        }
        builder.appendQueryParameter("amount", amount + "");


        if (!TextUtils.isEmpty(stock)) {
            builder.appendQueryParameter("return_content", stock);
        }
        if (!TextUtils.isEmpty(shakeNum)) {
            builder.appendQueryParameter("shake_price", shakeNum);

        }

        VolleyNet.connect().
                createRequest().
                get(ModuleProtocolUtils.getHeader(context)).
                pathUrl(builder.toString()).
                fromJSONString().
                execute(requestTag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            if (isSucc(jsonObject)) {
                                // On success the listener gets the "data" field as a string, which
                                // is empty if the field is missing, and not as a parsed object.
                                listener.onSuccess(jsonObject.optString("data"));
                            } else {
                                // This branch means "code" held a nonzero number, because isSucc
                                // treats a missing or non-numeric code as 0.
                                listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));

                            }
                        } catch (Exception e) {
                            // Any exception inside the try is reported as NET_CONNECTION_ERROR,
                            // including invalid JSON and one thrown from the listener's own
                            // onSuccess.
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }

                    }

                    @Override
                    public void onRequestError(int statusCode, String errorMsg) {
                        listener.onFailure(statusCode, errorMsg);

                    }
                });


    }

    public static void payByAccount(String requestTag, Context activity, String orderNo, final UIDataListener listener) {
        String urlSuffix = "payByAccount";
        String host = ModuleProtocolUtils.getBaseUrl(activity);
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(host + urlSuffix).buildUpon(), ((Activity) activity));
        builder.appendQueryParameter("order_no", orderNo);
        VolleyNet.connect().
                createRequest().
                get(ModuleProtocolUtils.getHeader(activity)).
                pathUrl(builder.toString()).
                fromJSONString().
                execute(requestTag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            if (isSucc(jsonObject)) {
                                // The payment result carries no data, and success is signalled
                                // only by passing true.
                                listener.onSuccess(true);
                            } else {
                                listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int statusCode, String errorMsg) {
                        listener.onFailure(statusCode, errorMsg);

                    }
                });

    }


    /**
     * A null object or a nonzero code fails. A missing or non-numeric "code" reads as 0 through
     * optInt and so counts as success; for example, {"msg":"x"} passes.
     */
    public static boolean isSucc(JSONObject jsonObject) {
        return null != jsonObject && jsonObject.optInt("code") == 0;
    }


}
