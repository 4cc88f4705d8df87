/*
 * Holds only a Context, set through the nested Builder. The constructor is package-private, so
 * outside code gets a config only from build().
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;

public class VolleyNetConfig {
    private final Context context;

    VolleyNetConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private Context context;


        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * No check on context: building without setContext gives a config whose getContext returns
         * null.
         */
        public VolleyNetConfig build() {
            return new VolleyNetConfig(this);
        }
    }
}
