/*
 * Asks the broker endpoint for a trade link for a symbol and user. It posts the order fields as a
 * form body and hands the listener only the trade_url string taken from the JSON reply.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.sina.licaishiadmin.LCSApp;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.Body;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestParams;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerApi {

    public static void brokerTrade(String tag, int opt, String symbol, String p_uid, final UIDataListener<String> listener) {

        Uri.Builder paramsBuilder = Uri.parse("http://api.example/apic1/brokerTrade?" + new RequestParams(ApiUtil.getCommenParams()).toString()).buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        // opt is turned into text, and symbol and p_uid are added as given. These three travel in
        // the POST body, while the shared parameters travel in the URL.
        Body params = new Body.Builder()
                .add("opt", opt + "")
                .add("symbol", symbol)
                .add("p_uid", p_uid)
                .build();


        // fromJSONString skips model mapping, so the raw reply is parsed by hand below.
        VolleyNet.connect().createRequest().post(LCSApp.commenHeader, params).pathUrl(paramsBuilder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String json_str) {
                JSONObject jObject;
                try {
                    jObject = new JSONObject(json_str);
                    // getJSONObject and getString throw on a missing key, so a reply without
                    // data.trade_url goes to the catch instead of passing null.
                    JSONObject jsonObject = jObject.getJSONObject("data");
                    listener.onSuccess(jsonObject.getString("trade_url"));
                } catch (JSONException e) {
                    // Any parse failure is reported with the fixed NET_CONNECTION_ERROR code and
                    // description, not with anything taken from the reply.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }

            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }
}
