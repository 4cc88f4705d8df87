// Stand-in for Volley's JsonObjectRequest under its relocated name (com.pelrezo.volley, Volley 1.2.1
// relocated at build time): the code builds it with the request body as a String, which the served
// Volley lacks. This class takes the place of the relocated one: a JSON request whose answer is
// parsed as a JSONObject.
package com.pelrezo.volley.toolbox;

import com.pelrezo.volley.NetworkResponse;
import com.pelrezo.volley.ParseError;
import com.pelrezo.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(int method, String url, String requestBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    /** POST when there is a body, else GET. */
    public JsonObjectRequest(String url, String requestBody,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(requestBody == null ? Method.GET : Method.POST, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
