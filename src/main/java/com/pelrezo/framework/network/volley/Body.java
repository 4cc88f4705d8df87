/*
 * Collects form fields in a builder and hands that same map to the Body it builds, so a field
 * added to the builder later also shows up in that Body. A repeated name keeps only its last
 * value.
 */
package com.pelrezo.framework.network.volley;

import java.util.HashMap;

/**
 * Form fields of a POST or PUT request, built with Body.Builder.
 */
public class Body {
    private final HashMap<String, String> body;

    public Body(Builder builder) {
        this.body = builder.body;
    }

    public HashMap<String, String> getBody() {
        return body;
    }

    public static class Builder {
        private final HashMap<String, String> body = new HashMap<>();

        public Builder add(String name, String value) {
            body.put(name, value);
            return this;
        }

        public Body build() {
            return new Body(this);
        }
    }
}
