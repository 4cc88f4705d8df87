package com.pelrezo.framework.network.volley;

import com.pelrezo.volley.NetworkResponse;
import com.pelrezo.volley.ParseError;
import com.pelrezo.volley.Response;
import com.pelrezo.volley.toolbox.HttpHeaderParser;
import com.pelrezo.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A request whose body is the given text as it is, and whose answer is read as a JSON object.
 */
public class JsonBodyObjectRequest extends JsonRequest<JSONObject> {

    public JsonBodyObjectRequest(int method, String url, String requestBody,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
