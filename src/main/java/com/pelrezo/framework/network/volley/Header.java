/*
 * Gathers header names and values in a builder's HashMap, and the built Header keeps that map by
 * reference instead of copying it. Names are matched exactly, case included, and adding one name
 * twice keeps its last value.
 */
package com.pelrezo.framework.network.volley;

import java.util.HashMap;

/**
 * Request headers sent with a request, built with Header.Builder.
 */
public class Header {
    private final HashMap<String, String> headers;

    public Header(Builder builder) {
        this.headers = builder.headers;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private final HashMap<String, String> headers = new HashMap<>();

        public Builder add(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Header build() {
            return new Header(this);
        }
    }
}
