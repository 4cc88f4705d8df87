package com.pelrezo.framework.network.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Request headers (minimal: only what the libs part uses; the base part holds the full class).
 */
public class Header {

    private final Map<String, String> headers;

    public Header(Builder builder) {
        headers = new HashMap<>(builder.headers);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private final Map<String, String> headers = new HashMap<>();

        public Builder add(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Header build() {
            return new Header(this);
        }
    }
}
