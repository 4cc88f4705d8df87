/*
 * execute builds a Volley string request from a BaseNetRequest and queues it. The response
 * listener leads to triggerResponseEvent and the error listener to triggerFailedEvent; both run
 * the accessories in priority order and then the caller's callback. Each event ends with
 * onRequestFinish on every accessory, unless an accessory takes the response over.
 */
package com.pelrezo.framework.network.net.core;

import android.net.Uri;

import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.net.plugins.RequestAccessory;
import com.pelrezo.framework.network.net.utils.CacheUtil;
import com.pelrezo.framework.network.volley.NetworkHelper;
import com.pelrezo.volley.AuthFailureError;
import com.pelrezo.volley.NetworkResponse;
import com.pelrezo.volley.Request;
import com.pelrezo.volley.Response;
import com.pelrezo.volley.VolleyError;
import com.pelrezo.volley.toolbox.HttpHeaderParser;
import com.pelrezo.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a BaseNetRequest over the app's Volley queue and walks its accessories and callback
 * through the outcome.
 */
public class NetworkAgent {

    static void execute(final BaseNetRequest<?> request) {
        for (RequestAccessory accessory : request.getAccessories()) {
            // An accessory that returns true keeps the request off the network; the request then
            // gets no callback from here.
            if (accessory.onRequestStart(request)) {
                return;
            }
        }
        final boolean post = request.getRequestMethod() == BaseNetRequest.METHOD_POST;
        final Map<String, String> params = request.requestParams();
        final Map<String, String> headers = request.requestHeader();
        // The URL goes through AppHostHelper first, so query parameters are added to the URL it
        // returns.
        String url = AppHostHelper.INSTANCE.interceptUrl(request.requestUrl());
        // GET sends the params in the query string; POST sends them as a form body through
        // getParams. Example: params {a=1, b=x} on a URL ending in /list give /list?a=1&b=x.
        if (!post && params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        StringRequest stringRequest = new StringRequest(post ? Request.Method.POST : Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        triggerResponseEvent(response, request);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError is dropped: every transport failure gets the same fixed
                        // message with UNKNOWN_CODE.
                        triggerFailedEvent(new NetError("网络连接失败"), request);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers from requestHeader replace Volley's defaults entirely; the two are not
                // merged.
                return headers == null ? super.getHeaders() : headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // GET requests, or a null params map, send no form body.
                if (!post || params == null) {
                    return null;
                }
                // Fields a caller left null (e.g. a plain circle message's discussion_id) are not
                // sent: Volley refuses a form with null values.
                Map<String, String> sent = new LinkedHashMap<>();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        sent.put(entry.getKey(), entry.getValue());
                    }
                }
                return sent;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes with the charset named in the response headers, or UTF-8 when none
                    // is given, and keeps Volley's cache headers.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new VolleyError(e));
                }
            }
        };
        // Queued on the shared queue from NetworkHelper, with the final URL passed along.
        NetworkHelper.getInstance(request.getContext()).addToRequestQueue(stringRequest, url);
    }

    /**
     * The answer text reached the app: accessories read it in turn (one may take the request over,
     * e.g. to report a failure), then the callback gets the request.
     */
    @SuppressWarnings("unchecked")
    static void triggerResponseEvent(String response, BaseNetRequest<?> request) {
        // The raw text is stored before the accessories run, so they can read it through
        // getResponseString.
        request.mResponseString = response;
        if (request.isCacheResult() && request.getCacheKey() != null) {
            // Saved under CacheUtil.md5 of the key, before the accessories run, only when caching
            // is on and a key was set.
            CacheUtil.saveObject(request.getContext(), response, CacheUtil.md5(request.getCacheKey()));
        }
        List<RequestAccessory> accessories = request.getAccessories();
        for (RequestAccessory accessory : accessories) {
            // Returning true skips the callback and both later loops for this response.
            if (accessory.onRequestResponse(request)) {
                return;
            }
        }
        if (request.getCallback() != null) {
            // onSuccess runs before onRequestResponseHandledFinished, so accessories can act after
            // the caller has used the data.
            request.getCallback().onSuccess(request);
        }
        for (RequestAccessory accessory : accessories) {
            accessory.onRequestResponseHandledFinished(request);
        }
        for (RequestAccessory accessory : accessories) {
            accessory.onRequestFinish(request);
        }
    }

    /**
     * Ends the request as failed with error: accessories and the callback are told, then it
     * finishes.
     */
    @SuppressWarnings("unchecked")
    public static void triggerFailedEvent(NetError error, BaseNetRequest<?> request) {
        // The error is stored before anyone is told, so the accessories and the callback read it
        // through getError.
        request.mError = error;
        List<RequestAccessory> accessories = request.getAccessories();
        for (RequestAccessory accessory : accessories) {
            // Unlike onRequestResponse, onRequestFailed cannot stop what follows: the callback and
            // the finish notices always run.
            accessory.onRequestFailed(request);
        }
        if (request.getCallback() != null) {
            request.getCallback().onFail(request);
        }
        for (RequestAccessory accessory : accessories) {
            accessory.onRequestFinish(request);
        }
    }
}
