/*
 * Builds HTTP requests to quote servers and hands the results to callers through UIDataListener
 * callbacks. initAuth posts a login body with the shared header and only logs the reply. The three
 * history methods build a GET query with Uri.Builder, send it through VolleyNet, have the JSON
 * reply mapped by Gson into a result model, and pass the extracted list to the listener. Every
 * method is static and asynchronous: it returns at once and the outcome arrives later through a
 * RequestCallback, with mCommonHeader as the only shared state.
 */
package com.sina.lcs.lcs_quote_service.socket.api;

import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.HistKlineResult;
import com.sina.lcs.lcs_quote_service.model.HistMinResult;
import com.sina.lcs.lcs_quote_service.model.RspHistoryQuotationData;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.Body;
import com.pelrezo.framework.network.volley.Header;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so callers use the class methods directly and share the single header
 * built at class load.
 */
public class QuoHttpApi {
    private static QuoHttpApi instance;

    /**
     * org_code & token
     */
    private static Header mCommonHeader = new Header.Builder()
            .add("OrgCode", "lcs")
            .add("Token", "YOUR_TOKEN")
            .build();

    /**
     * Delegates entirely to initAuth, so calling either one sends the same login request.
     */
    public static void init(){
        initAuth();
    }

    /**
     * 获取设备授权
     */
    public static void initAuth(){
        // The login address takes no query parameters; the builder only turns the parsed address
        // back into a string for pathUrl.
        Uri.Builder uriBuilder = Uri.parse("https://qas.quote.example/api/v30/login").buildUpon();
        // The body repeats the OrgCode and Token already carried in mCommonHeader, and adds app
        // name, version, platform and a tag for this request.
        Body body = new Body.Builder()
                .add("OrgCode", "lcs")
                .add("Token", "YOUR_TOKEN")
                .add("AppName", "demoapp")
                .add("AppVer", "V4.4.2")
                .add("AppType", "android")
                .add("Tag", "initAuth1558")
                .build();
        // post sends both header and body; fromJSONString leaves the reply as raw text, so the
        // callback below receives an unparsed String rather than a mapped model.
        VolleyNet
                .connect()
                .createRequest()
                .post(mCommonHeader, body)
                .pathUrl(uriBuilder.toString())
                .fromJSONString()
                .execute("initAuth", new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        // The login reply is only written to the log; nothing stores it, so later
                        // requests in this class do not read its content.
                        Logger.d("QuoHttpApi", "=======onRequestSuccess=================" + result);
                    }

                    @Override
                    public void onRequestError(final int code, final String errorMessage) {
                        // Errors are logged and not passed on, so a failed login reaches no
                        // caller.
                        Logger.d("QuoHttpApi", "=========onRequestError(" + code + ", " + errorMessage + ")");
                    }
                });
    }

    /**
     *  获取历史k线
     * @param market
     * @param inst
     * @param period K线周期
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param limit 返回线条个数
     * @param listener
     */
    public static void requestKline(String market, String inst, String period, long startTime, long endTime, long limit, final UIDataListener<List<RspHistoryQuotationData>> listener) {
        // All parameters go into the query string of a GET request, and appendQueryParameter
        // encodes each value as it is added.
        Uri.Builder uriBuilder = Uri.parse("http://history.quote2.example/v1/http").buildUpon();
        // Unlike the HS/US/HK variant, market and inst are sent exactly as the caller gave them,
        // without upper-casing.
        uriBuilder.appendQueryParameter("market", market);
        uriBuilder.appendQueryParameter("inst", inst);
        // The service type depends only on Stock.isTD(market): true gives KLINE, false gives
        // KLINEB.
        uriBuilder.appendQueryParameter("servicetype", Stock.isTD(market) ? "KLINE" : "KLINEB");
        uriBuilder.appendQueryParameter("resptype", "JSON");
        uriBuilder.appendQueryParameter("period", period);
        // Times and limit are sent as decimal text, e.g. a limit of 300 becomes "300"; nothing
        // here checks that startTime precedes endTime or that limit is positive.
        uriBuilder.appendQueryParameter("starttime", String.valueOf(startTime));
        uriBuilder.appendQueryParameter("endtime", String.valueOf(endTime));
        uriBuilder.appendQueryParameter("limit", String.valueOf(limit));

        uriBuilder.build();
        // fromJsonObject with the TypeToken maps the JSON reply into a HistKlineResult before the
        // success callback runs.
        VolleyNet.connect().createRequest().get().pathUrl(uriBuilder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<HistKlineResult>() {})
                .execute("requestKline", new RequestCallback<HistKlineResult>() {
                    @Override
                    public void onRequestSuccess(HistKlineResult data) {
                        // The try also covers the listener's own onSuccess, so an exception thrown
                        // inside the caller's handler is caught here and turned into an onFailure
                        // call.
                        try {
                            // A null result, or one without KlineData, becomes an empty list, so
                            // this method's listeners get a non-null list on success.
                            if(data != null && data.KlineData != null){
                                listener.onSuccess(data.KlineData);
                            } else {
                                listener.onSuccess(new ArrayList<RspHistoryQuotationData>());
                            }
                        } catch (Exception e){
                            // Any caught exception is reported with the NET_CONNECTION_ERROR code
                            // and description instead of the exception itself.
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(final int code, final String errorMessage) {
                        // Request errors pass VolleyNet's code and message straight to the
                        // listener.
                        listener.onFailure(code, errorMessage);
                    }
                });
    }

    /**
     * 沪深 or 美股 or 港股 K线
     * @param market
     * @param inst
     * @param period
     * @param startTime
     * @param endTime
     * @param limit
     * @param listener
     */
    public static void requestKlineHSorUSorHK(String market, String inst, String period, long startTime, long endTime, long limit, final UIDataListener<List<RspHistoryQuotationData>> listener) {
        // Same query as requestKline but sent to a different endpoint, with market and inst
        // upper-cased first, e.g. "hk" and "00700" become "HK" and "00700"; a null market or inst
        // throws before any request is made.
        Uri.Builder uriBuilder = Uri.parse("https://history.quote.example/v1/http").buildUpon();
        uriBuilder.appendQueryParameter("market", market.toUpperCase());
        uriBuilder.appendQueryParameter("inst", inst.toUpperCase());
        uriBuilder.appendQueryParameter("servicetype", Stock.isTD(market) ? "KLINE" : "KLINEB");
        uriBuilder.appendQueryParameter("resptype", "JSON");
        uriBuilder.appendQueryParameter("period", period);
        uriBuilder.appendQueryParameter("starttime", String.valueOf(startTime));
        uriBuilder.appendQueryParameter("endtime", String.valueOf(endTime));
        uriBuilder.appendQueryParameter("limit", String.valueOf(limit));

        uriBuilder.build();
        VolleyNet.connect().createRequest().get().pathUrl(uriBuilder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<HistKlineResult>() {})
                .execute("requestKline", new RequestCallback<HistKlineResult>() {
                    @Override
                    public void onRequestSuccess(HistKlineResult data) {
                        // Here a null result reaches the listener as null, and a missing KlineData
                        // also gives null, so listeners must accept a null list; no try block
                        // guards the listener.
                        listener.onSuccess(data == null ? null : data.KlineData);
                    }

                    @Override
                    public void onRequestError(final int code, final String errorMessage) {
                        // Error codes and messages are forwarded unchanged.
                        listener.onFailure(code,errorMessage);
                    }
                });
    }

    /**
     * 多日分时
     * @param market
     * @param inst
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param limit 返回最近的N条数据
     * @param listener
     */
    public static void requestMultiDayMinData(String market, String inst, long startTime, long endTime, long limit, final UIDataListener<List<RspHistoryQuotationData>> listener){
        // Multi-day minute data uses the v2 path, sends no period parameter and fixes servicetype
        // at MIN.
        Uri.Builder uriBuilder = Uri.parse("https://history.quote.example/v2/http").buildUpon();
        uriBuilder.appendQueryParameter("market",market.toUpperCase());
        uriBuilder.appendQueryParameter("inst",inst.toUpperCase());
        uriBuilder.appendQueryParameter("servicetype", "MIN");
        uriBuilder.appendQueryParameter("resptype", "JSON");
        uriBuilder.appendQueryParameter("starttime", String.valueOf(startTime));
        uriBuilder.appendQueryParameter("endtime", String.valueOf(endTime));
        uriBuilder.appendQueryParameter("limit", String.valueOf(limit));

        uriBuilder.build();
        // The reply is mapped into HistMinResult, and its MinData list is what the listener
        // receives.
        VolleyNet.connect().createRequest().get().pathUrl(uriBuilder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<HistMinResult>() {})
                .execute("requestKline", new RequestCallback<HistMinResult>() {
                    @Override
                    public void onRequestSuccess(HistMinResult data) {
                        // As in the HS/US/HK variant, a null result reaches the listener as null
                        // rather than as an empty list.
                        listener.onSuccess(data == null ? null : data.MinData);
                    }
                    @Override
                    public void onRequestError(final int code, final String errorMessage) {
                        listener.onFailure(code,errorMessage);
                    }
                });
    }
}
