/*
 * Builds HTTP requests from a fluent Builder, queues them through NetworkHelper, and turns each
 * reply into a success or error call on the caller's RequestCallback or RequestCallbackV2. execute
 * and executeV2 check the stored settings, then send the request one of three ways: as JSON with a
 * map body, as JSON with a prebuilt JSON string body, or as plain text. JSON replies count as
 * success only when their "code" field is 0. A success result is passed on either as a serialized
 * string or as an object parsed into the target type. After each reply, the verifyLoginStatus
 * overloads read the code, msg and is_login fields and post matching MessageEvents on the default
 * EventBus. A 401 error body also goes to the caller as an error.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.sinagson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.volley.AuthFailureError;
import com.pelrezo.volley.NetworkResponse;
import com.pelrezo.volley.Response;
import com.pelrezo.volley.VolleyError;
import com.pelrezo.volley.toolbox.JsonObjectRequest;
import com.pelrezo.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 网络请求管理类
 */
public class NetworkManager {
    private static final String TAG = NetworkManager.class.getSimpleName();
    /**
     * Already passed through AppHostHelper.INSTANCE.interceptUrl by Builder.pathUrl; the
     * constructor's path check and every request use this final form.
     */
    private final String pathUrl;
    /**
     * Key/value body that RequestParams turns into the request's body string. It is required only
     * when method is 1 and jsonBody is null; otherwise it may be null, and the request then
     * carries a null body.
     */
    private final HashMap<String, String> bodyRequest;
    /**
     * When non-null, this map replaces the base request's headers outright; when null, each
     * request falls back to the base getHeaders().
     */
    private final HashMap<String, String> headers;
    private final RESULT resultType;
    /**
     * Used for parsing only in JSONOBJECT mode. fromStr and fromJSONString fill it with String so
     * that execute's non-null check passes, though neither of those paths parses with it.
     */
    private final TypeToken<?> classTarget;
    private final NetworkHelper networkHelper;
    /**
     * Integer method constant handed to JsonObjectRequest. execute only compares it with 1, and
     * fromString never passes it on.
     */
    private final int method;
    /**
     * Prebuilt JSON text sent unchanged. It is read only when method is 1, where it takes
     * precedence over bodyRequest.
     */
    private final String jsonBody;

    /**
     * Copies the builder's values when the manager is built, so later setter calls on the same
     * Builder do not change this instance; the header and body maps are the same objects the
     * builder holds.
     */
    public NetworkManager(Builder builder) {
        this.networkHelper = NetworkHelper.getInstance(builder.context);
        this.pathUrl = builder.pathUrl;
        this.method = builder.method;
        this.classTarget = builder.targetType;
        this.resultType = builder.resultType;
        this.bodyRequest = builder.bodyRequest;
        this.jsonBody = builder.jsonBody;
        this.headers = builder.headers;
        // Any manager whose path neither contains auth/refresh-token nor starts with auth/login
        // posts MessageEvent(34952, "") when it is constructed, before execute is called, so
        // building a manager without executing it still posts the event.
        if (!pathUrl.contains("auth/refresh-token") && !pathUrl.startsWith("auth/login")) {
            EventBus.getDefault().post(new MessageEvent(34952, ""));
        }
    }

    /**
     * Sends a JSON request whose body comes from the params map and reports through
     * RequestCallback. Success requires code 0, and the reply is delivered in the form that
     * resultType selects. Every reply then passes through verifyLoginStatus(JSONObject).
     */
    private void fromJsonObject(final HashMap<String, String> headers,
                                final HashMap<String, String> params, final String requestTag,
                                final RequestCallback requestCallback) {
        JsonObjectRequest jSONObjectRequest = null;
        // A non-null map becomes the body via RequestParams.toString(); a null map sends a null
        // body.
        jSONObjectRequest = new JsonObjectRequest(method, pathUrl, params == null ? null : new RequestParams(params).toString(), new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // optInt returns 0 when "code" is missing or not numeric, so a reply
                            // such as {"data":1} with no code field is treated as success.
                            if (response.optInt("code") == 0) {
                                // STRING never reaches this switch because execute routes that
                                // type to fromString.
                                switch (resultType) {
                                    case JSONSTRING:
                                        // The success call has its own try, so an exception from
                                        // the caller's handler is only logged and does not become
                                        // the connection-error callback below.
                                        try {
                                            if (requestCallback != null) {
                                                // response is typed JSONObject, so for any reply
                                                // that got this far the
                                                // NBSJSONObjectInstrumentation.toString branch
                                                // supplies the text.
                                                requestCallback.onRequestSuccess(!(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString(response));
                                            }
                                        } catch (Exception exception) {
                                            Log.e(TAG, exception.toString());
                                        }
                                        break;
                                    case JSONOBJECT:
                                        // Parsing sits outside the inner try, so if
                                        // parserJson2Object throws, the outer catch reports it to
                                        // the caller as NET_CONNECTION_ERROR.
                                        Object object = FrameJsonParse.parserJson2Object(!(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString(response), classTarget.getType());
                                        try {
                                            if (requestCallback != null) {
                                                requestCallback.onRequestSuccess(object);
                                            }
                                        } catch (Exception ex) {
                                            Log.e(TAG, ex.toString());
                                        }
                                        break;
                                }
                            } else {
                                try {
                                    if (requestCallback != null) {
                                        // A nonzero code goes to the caller with the server's own
                                        // code and msg; optString yields an empty string when msg
                                        // is absent.
                                        requestCallback.onRequestError(response.optInt("code"), response.optString("msg"));
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, e.toString());
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                            if (requestCallback != null) {
                                // Any other failure inside this listener is reported with the
                                // generic connection-error code and message, not the server's
                                // values.
                                requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                            }
                        } finally {
                            try {
                                // Runs after the callback in every outcome, so session events
                                // follow the caller's own handling; failures here are only
                                // printed.
                                verifyLoginStatus(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (requestCallback != null) {
                            NetworkResponse networkResponse = error.networkResponse;
                            // No networkResponse means no HTTP reply reached the client, so only
                            // the generic connection error can be reported.
                            if (networkResponse == null) {
                                requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                            } else {
                                int code = networkResponse.statusCode;
                                // new String(byte[]) decodes the body with the platform default
                                // charset.
                                String msgBody = new String(((NetworkResponse) error.networkResponse).data);
                                // Only a 401 keeps the server's code and msg: the body is parsed,
                                // posted as events and passed to onRequestError. Any other status,
                                // such as 500, becomes NET_CONNECTION_ERROR and the status is
                                // dropped. A 401 whose body is empty or not JSON reaches no
                                // callback at all.
                                if (code == 401) {
                                    verifyLoginStatus(requestCallback, msgBody);
                                } else {
                                    requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                                }
                            }
                        }
                    }

                }) {
                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // The body is already fixed by the constructor argument, so only the
                        // headers are customized here.
                        if (headers == null) {
                            return super.getHeaders();
                        }
                        return headers;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return super.getParams();
                    }
                };
        // requestTag is handed to the helper along with the request; the callbacks in this variant
        // never read it.
        networkHelper.addToRequestQueue(jSONObjectRequest, requestTag);
    }



    /**
     * Same flow as fromJsonObject, except the body is the caller's JSON string sent unchanged. The
     * success calls here lack their own try, so an exception thrown by the caller's
     * onRequestSuccess lands in the catch below, and the caller then also receives onRequestError
     * with NET_CONNECTION_ERROR.
     */
    private void fromJsonObjectUpJson(final HashMap<String, String> headers,
                                final String params, final String requestTag,
                                final RequestCallback requestCallback) {
        JsonObjectRequest jSONObjectRequest = null;
        jSONObjectRequest = new JsonObjectRequest(method, pathUrl, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.optInt("code") == 0) {
                        switch (resultType) {
                            case JSONSTRING:
                                if (requestCallback != null) {
                                    requestCallback.onRequestSuccess(!(response instanceof JSONObject) ? response.toString() :
                                            NBSJSONObjectInstrumentation.toString(response));
                                }
                                break;
                            case JSONOBJECT:
                                Object object = FrameJsonParse.parserJson2Object(!(response instanceof JSONObject) ? response.toString() :
                                        NBSJSONObjectInstrumentation.toString(response), classTarget.getType());
                                if (requestCallback != null) {
                                    requestCallback.onRequestSuccess(object);
                                }
                                break;
                        }
                    } else {
                        if (requestCallback != null) {
                            requestCallback.onRequestError(response.optInt("code"), response.optString("msg"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (requestCallback != null) {
                        requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                    }
                } finally {
                    try {
                        // Runs after whatever callback fired, including the error path.
                        verifyLoginStatus(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestCallback != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse == null) {
                        requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                    } else {
                        int code = networkResponse.statusCode;
                        String msgBody = new String(((NetworkResponse) error.networkResponse).data);
                        if (code == 401) {
                            // A 401 body supplies the code and msg that reach the caller, after
                            // any matching events are posted.
                            verifyLoginStatus(requestCallback, msgBody);
                        } else {
                            // Every status other than 401 reaches the caller as the generic
                            // connection error, whatever the actual status.
                            requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                        }
                    }
                }
            }

        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null) {
                    return super.getHeaders();
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };
        networkHelper.addToRequestQueue(jSONObjectRequest, requestTag);
    }

    /**
     * Sends a StringRequest built from the URL alone, so method, bodyRequest and jsonBody play no
     * part, and the raw body text is the result. On success the caller gets the text first, then
     * verifyLoginStatus(String) inspects it; text that is not JSON is caught there and ignored.
     */
    private void fromString(final Map<String, String> headers, final String requestTag,
                            final RequestCallback requestCallback) {
        StringRequest stringRequest = new StringRequest(pathUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    requestCallback.onRequestSuccess(response);
                } finally {
                    // Runs even if the caller's success handler throws; the exception still
                    // propagates after this call.
                    verifyLoginStatus(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors reach the caller only when an HTTP reply exists, and then with the HTTP
                // status as the code, for example 404 with the generic message. A 401 gets no
                // special treatment here, and with no reply the callback is never called.
                if (requestCallback != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        requestCallback.onRequestError(networkResponse.statusCode, "网络连接失败");
                    }
                }
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null) {
                    return super.getHeaders();
                }
                return headers;
            }
        };

        networkHelper.addToRequestQueue(stringRequest, requestTag);
    }

    /**
     * Same as the RequestCallback variant, but success calls also carry requestTag, so one
     * callback can serve several tagged requests; error calls do not carry the tag. As in
     * fromJsonObjectUpJson, an exception from a success call falls into the catch and produces an
     * extra onRequestError.
     */
    private void fromJsonObject(final HashMap<String, String> headers,
                                final HashMap<String, String> params, final String requestTag,
                                final RequestCallbackV2 requestCallback) {
        JsonObjectRequest jSONObjectRequest = null;
        jSONObjectRequest = new JsonObjectRequest(method, pathUrl, params == null ? null : new RequestParams(params).toString(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.optInt("code") == 0) {
                        switch (resultType) {
                            case JSONSTRING:
                                if (requestCallback != null) {
                                    // For JSONSTRING the tag comes first, then the serialized
                                    // reply text.
                                    requestCallback.onRequestSuccess(requestTag,
                                            !(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString(response));
                                }
                                break;
                            case JSONOBJECT:
                                Object object = FrameJsonParse.parserJson2Object(!(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString(response), classTarget.getType());
                                if (requestCallback != null) {
                                    requestCallback.onRequestSuccess(requestTag, object);
                                }
                                break;
                        }
                    } else {
                        if (requestCallback != null) {
                            requestCallback.onRequestError(response.optInt("code"), response.optString("msg"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (requestCallback != null) {
                        requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                    }
                } finally {
                    try {
                        verifyLoginStatus(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestCallback != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse == null) {
                        requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                    } else {
                        int code = networkResponse.statusCode;
                        String msgBody = new String(((NetworkResponse) error.networkResponse).data);
                        if (code == 401) {
                            // Dispatches to the RequestCallbackV2 overload, which reports the
                            // body's code and msg without the tag.
                            verifyLoginStatus(requestCallback, msgBody);
                        } else {
                            requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                        }
                    }
                }
            }

        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null) {
                    return super.getHeaders();
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };
        networkHelper.addToRequestQueue(jSONObjectRequest, requestTag);
    }

    /**
     * V2 counterpart of fromJsonObjectUpJson: the jsonBody string is sent unchanged, success calls
     * receive requestTag, and error handling matches the other JSON senders.
     */
    private void fromJsonObjectUpJson(final HashMap<String, String> headers,
                                      final String params, final String requestTag,
                                      final RequestCallbackV2 requestCallback) {
        JsonObjectRequest jSONObjectRequest = null;
        jSONObjectRequest = new JsonObjectRequest(method, pathUrl, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.optInt("code") == 0) {
                        switch (resultType) {
                            case JSONSTRING:
                                if (requestCallback != null) {
                                    requestCallback.onRequestSuccess(requestTag,!(response instanceof JSONObject) ? response.toString() :
                                            NBSJSONObjectInstrumentation.toString(response));
                                }
                                break;
                            case JSONOBJECT:
                                Object object = FrameJsonParse.parserJson2Object(!(response instanceof JSONObject) ? response.toString() :
                                        NBSJSONObjectInstrumentation.toString(response), classTarget.getType());
                                if (requestCallback != null) {
                                    // The parsed object is handed over together with the tag that
                                    // the request was queued under.
                                    requestCallback.onRequestSuccess(requestTag,object);
                                }
                                break;
                        }
                    } else {
                        if (requestCallback != null) {
                            requestCallback.onRequestError(response.optInt("code"), response.optString("msg"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (requestCallback != null) {
                        requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                    }
                } finally {
                    try {
                        verifyLoginStatus(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestCallback != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse == null) {
                        requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                    } else {
                        int code = networkResponse.statusCode;
                        String msgBody = new String(((NetworkResponse) error.networkResponse).data);
                        if (code == 401) {
                            verifyLoginStatus(requestCallback, msgBody);
                        } else {
                            requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), "网络连接失败");
                        }
                    }
                }
            }

        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null) {
                    return super.getHeaders();
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };
        networkHelper.addToRequestQueue(jSONObjectRequest, requestTag);
    }

    /**
     * V2 counterpart of fromString: the raw text is delivered together with requestTag. Error
     * reporting still depends on an HTTP reply existing and uses its status code.
     */
    private void fromString(final Map<String, String> headers, final String requestTag,
                            final RequestCallbackV2 requestCallback) {
        StringRequest stringRequest = new StringRequest(pathUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    requestCallback.onRequestSuccess(requestTag,response);
                } finally {
                    verifyLoginStatus(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestCallback != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        requestCallback.onRequestError(networkResponse.statusCode, "网络连接失败");
                    }
                }
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null) {
                    return super.getHeaders();
                }
                return headers;
            }
        };

        networkHelper.addToRequestQueue(stringRequest, requestTag);
    }


    /**
     * Inspects a parsed JSON reply for session-related codes and broadcasts them; the caller is
     * not notified. A null object does nothing, and any exception is only printed.
     */
    private static void verifyLoginStatus(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                int status = jsonObject.optInt("code");
                final String msg = jsonObject.optString("msg");
                // Only these six codes are rebroadcast, each as a MessageEvent with the same code
                // and the server's msg. Any other code, including 0, posts nothing here.
                switch (status) {
                    case -2004:
                        EventBus.getDefault().post(new MessageEvent(-2004, msg));
                        break;
                    case -1001:
                        EventBus.getDefault().post(new MessageEvent(-1001, msg));
                        break;
                    case -701:
                        EventBus.getDefault().post(new MessageEvent(-701, msg));
                        break;
                    case -1032:
                        EventBus.getDefault().post(new MessageEvent(-1032, msg));
                        break;
                    case -1031:
                        EventBus.getDefault().post(new MessageEvent(-1031, msg));
                        break;
                    case -1030:
                        EventBus.getDefault().post(new MessageEvent(-1030, msg));
                        break;
                }

                // isNull is true for a missing key or a JSON null, so is_login must be present and
                // equal to 0 to trigger logout; without this guard, optInt's default of 0 would
                // log out on every reply lacking the field. Example:
                // {"code":-1001,"msg":"m","is_login":0} posts (-1001,"m") and then
                // (-1002,"logout").
                if (!jsonObject.isNull("is_login") && jsonObject.optInt("is_login") == 0) {
                    //自动注销
                    EventBus.getDefault().post(new MessageEvent(-1002, "logout"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a 401 error body for RequestCallback. It parses the text, posts the same events as
     * the JSONObject overload and also reports the body's code and msg to the caller. An empty
     * body does nothing, and a body that is not JSON throws before any event or callback and is
     * only printed.
     */
    private static void verifyLoginStatus(RequestCallback requestCallback, String msgbody) {
        try {
            if (!TextUtils.isEmpty(msgbody)) {
                JSONObject jsonObject = new JSONObject(msgbody);
                int status = jsonObject.optInt("code");
                final String msg = jsonObject.optString("msg");
                switch (status) {
                    case -2004:
                        EventBus.getDefault().post(new MessageEvent(-2004, msg));
                        break;
                    case -1001:
                        EventBus.getDefault().post(new MessageEvent(-1001, msg));
                        break;
                    case -701:
                        EventBus.getDefault().post(new MessageEvent(-701, msg));
                        break;
                    case -1032:
                        EventBus.getDefault().post(new MessageEvent(-1032, msg));
                        break;
                    case -1031:
                        EventBus.getDefault().post(new MessageEvent(-1031, msg));
                        break;
                    case -1030:
                        EventBus.getDefault().post(new MessageEvent(-1030, msg));
                        break;
                }

                // Called for every parsed body, even for codes outside the six above; a missing
                // code arrives as 0 with an empty msg. Events for the code come before this call,
                // and the logout event comes after it.
                requestCallback.onRequestError(status, msg);

                if (!jsonObject.isNull("is_login") && jsonObject.optInt("is_login") == 0) {
                    //自动注销
                    EventBus.getDefault().post(new MessageEvent(-1002, "logout"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the RequestCallback overload, reporting to a RequestCallbackV2 without any
     * request tag.
     */
    private static void verifyLoginStatus(RequestCallbackV2 requestCallbackV2, String msgbody) {
        try {
            if (!TextUtils.isEmpty(msgbody)) {
                JSONObject jsonObject = new JSONObject(msgbody);
                int status = jsonObject.optInt("code");
                final String msg = jsonObject.optString("msg");
                switch (status) {
                    case -2004:
                        EventBus.getDefault().post(new MessageEvent(-2004, msg));
                        break;
                    case -1001:
                        EventBus.getDefault().post(new MessageEvent(-1001, msg));
                        break;
                    case -701:
                        EventBus.getDefault().post(new MessageEvent(-701, msg));
                        break;
                    case -1032:
                        EventBus.getDefault().post(new MessageEvent(-1032, msg));
                        break;
                    case -1031:
                        EventBus.getDefault().post(new MessageEvent(-1031, msg));
                        break;
                    case -1030:
                        EventBus.getDefault().post(new MessageEvent(-1030, msg));
                        break;
                }

                // Example: a body {"code":-701,"msg":"m"} first posts MessageEvent(-701,"m"), then
                // calls onRequestError(-701,"m").
                requestCallbackV2.onRequestError(status, msg);

                if (!jsonObject.isNull("is_login") && jsonObject.optInt("is_login") == 0) {
                    //自动注销
                    EventBus.getDefault().post(new MessageEvent(-1002, "logout"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used on successful plain-text replies. It posts only the session events, because the caller
     * already received the text; text that is empty or not JSON produces nothing.
     */
    private static void verifyLoginStatus(String msgbody) {
        try {
            if (!TextUtils.isEmpty(msgbody)) {
                JSONObject jsonObject = new JSONObject(msgbody);
                int status = jsonObject.optInt("code");
                final String msg = jsonObject.optString("msg");
                switch (status) {
                    case -2004:
                        EventBus.getDefault().post(new MessageEvent(-2004, msg));
                        break;
                    case -1001:
                        EventBus.getDefault().post(new MessageEvent(-1001, msg));
                        break;
                    case -701:
                        EventBus.getDefault().post(new MessageEvent(-701, msg));
                        break;
                    case -1032:
                        EventBus.getDefault().post(new MessageEvent(-1032, msg));
                        break;
                    case -1031:
                        EventBus.getDefault().post(new MessageEvent(-1031, msg));
                        break;
                    case -1030:
                        EventBus.getDefault().post(new MessageEvent(-1030, msg));
                        break;
                }

                if (!jsonObject.isNull("is_login") && jsonObject.optInt("is_login") == 0) {
                    //自动注销
                    EventBus.getDefault().post(new MessageEvent(-1002, "logout"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fluent steps for configuring a manager. pathUrl and fromJsonObject return this interface
     * type, so Builder-only setters such as setContext or setMethod must come earlier in a chain.
     * The three methods that return NetworkManager end the chain.
     */
    public interface INetworkManagerBuilder {

        public INetworkManagerBuilder pathUrl(String pathUrl);

        public INetworkManagerBuilder fromJsonObject();

        public NetworkManager fromStr();

        public NetworkManager fromJSONString();

        /**
         * The token's type becomes classTarget, which JSONOBJECT mode uses to parse successful
         * replies.
         */
        public NetworkManager mappingInto(TypeToken targetType);

    }

    /**
     * Collects the settings, then builds a manager in one of the three terminal methods. The same
     * Builder can be reused; each terminal call creates a new manager, which posts its own
     * constructor event.
     */
    public static class Builder implements INetworkManagerBuilder {
        private String pathUrl;
        private HashMap<String, String> bodyRequest;
        private HashMap<String, String> headers;
        private RESULT resultType;
        private TypeToken<?> targetType;
        private Context context;
        /**
         * Defaults to 0 when setMethod is never called, so execute takes the non-POST route.
         */
        private int method;
        private String jsonBody;

        /**
         * Must be set before a terminal call, because the constructor passes it to
         * NetworkHelper.getInstance.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /**
         * The map is stored by reference, so changing it after build also changes what an unsent
         * manager will send.
         */
        public Builder setBodyRequest(HashMap<String, String> bodyRequest) {
            this.bodyRequest = bodyRequest;
            return this;
        }

        public Builder setJsonBody(String jsonBody) {
            this.jsonBody = jsonBody;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }


        @Override
        public INetworkManagerBuilder pathUrl(String pathUrl) {
            // The URL is stored only after interceptUrl has rewritten it, so the constructor's
            // auth path checks see the rewritten form.
            this.pathUrl = AppHostHelper.INSTANCE.interceptUrl(pathUrl);
            return this;
        }

        @Override
        public INetworkManagerBuilder fromJsonObject() {
            // Sets only the mode; the chain still has to end with mappingInto, which supplies the
            // target type and builds.
            resultType = RESULT.JSONOBJECT;
            return this;
        }

        @Override
        public NetworkManager fromJSONString() {
            // The reply text is delivered as a String without parsing; the String token exists
            // only to satisfy execute's target check.
            resultType = RESULT.JSONSTRING;
            targetType = TypeToken.get(String.class);
            return new NetworkManager(this);
        }

        @Override
        public NetworkManager fromStr() {
            // Routes execute to fromString, which ignores method and any body settings.
            resultType = RESULT.STRING;
            targetType = TypeToken.get(String.class);
            return new NetworkManager(this);
        }

        @Override
        public NetworkManager mappingInto(TypeToken targetType) {
            // Leaves resultType as it was, so calling this without fromJsonObject first leaves
            // resultType null and execute then throws. A call after fromStr or fromJSONString
            // keeps that earlier mode.
            this.targetType = targetType;
            return new NetworkManager(this);
        }

    }

    /**
     * Json返回类型
     */
    public static enum RESULT {
        /**
         * Picks the reply form: JSONOBJECT parses into the target type, JSONSTRING passes the JSON
         * text, and STRING uses a plain-text request.
         */
        JSONOBJECT, JSONSTRING, STRING;
    }

    /**
     * Checks the required settings and queues the request for RequestCallback. Example: method 1
     * with jsonBody set goes to fromJsonObjectUpJson even when bodyRequest is also set. Any other
     * method sends bodyRequest, which may be null, and ignores jsonBody. STRING goes to fromString
     * whatever the method or body.
     */
    public void execute(String requestTag, RequestCallback requestCallback) {
        if (resultType == null) {
            throw new IllegalArgumentException("result type must not be null.");
        }
        if (classTarget == null) {
            throw new IllegalArgumentException("class target must not be null.");
        }
        if (pathUrl == null) {
            throw new IllegalArgumentException("path url must not be null.");
        }
        switch (resultType) {
            case JSONSTRING:
            case JSONOBJECT:
                // method 1 is POST
                if (method == 1) {
                    // jsonBody wins for POST, and the break skips the map-based sender.
                    if (jsonBody != null) {
                        fromJsonObjectUpJson(headers, jsonBody, requestTag, requestCallback);
                        break;
                    }
                    // Reached only for a POST without jsonBody, so a POST with neither kind of
                    // body fails here before anything is queued.
                    if (bodyRequest == null) {
                        throw new IllegalArgumentException("body request must not be null.");
                    }
                }
                fromJsonObject(headers, bodyRequest, requestTag, requestCallback);
                break;
            case STRING:
                fromString(headers, requestTag, requestCallback);
                break;

            // Not reached with the three current constants; it applies only if RESULT gains a
            // member that this switch does not handle.
            default:
                throw new IllegalArgumentException("response type not found");
        }
    }

    /**
     * Same checks and routing as execute, but results go to a RequestCallbackV2, whose success
     * calls also receive requestTag.
     */
    public void executeV2(String requestTag, RequestCallbackV2 requestCallbackV2) {
        if (resultType == null) {
            throw new IllegalArgumentException("result type must not be null.");
        }
        if (classTarget == null) {
            throw new IllegalArgumentException("class target must not be null.");
        }
        if (pathUrl == null) {
            throw new IllegalArgumentException("path url must not be null.");
        }
        switch (resultType) {
            case JSONSTRING:
            case JSONOBJECT:
                // method 1 is POST
                if (method == 1) {
                    if (jsonBody != null) {
                        fromJsonObjectUpJson(headers, jsonBody, requestTag, requestCallbackV2);
                        break;
                    }
                    if (bodyRequest == null) {
                        throw new IllegalArgumentException("body request must not be null.");
                    }
                }
                fromJsonObject(headers, bodyRequest, requestTag, requestCallbackV2);
                break;
            case STRING:
                fromString(headers, requestTag, requestCallbackV2);
                break;

            default:
                throw new IllegalArgumentException("response type not found");
        }
    }
}
