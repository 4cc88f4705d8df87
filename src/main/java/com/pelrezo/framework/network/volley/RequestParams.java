/*
 * Serializes a map of parameters to form-encoded text. Each name and value goes through URLEncoder
 * with UTF-8, a null value becomes empty, and the pairs follow the map's iteration order.
 */
package com.pelrezo.framework.network.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Request parameters; toString() gives them URL-encoded as name=value pairs joined by '&', as used
 * for query strings and request bodies.
 */
public class RequestParams {
    private final Map<String, String> params;

    public RequestParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes only before the second and later pairs: iterating a=1 and then
            // b="x y" gives a=1&b=x+y, and an empty map gives an empty string.
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return result.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
