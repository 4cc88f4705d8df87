/*
 * Holds one client for the whole process, made either by init with a given config or lazily by
 * connect with a default config around the application object. Each createRequest call makes a new
 * NetworkCreator over the config's context. init replaces any client already in place, so later
 * connect calls return the new one.
 */
package com.pelrezo.framework.network.volley;

import com.pelrezo.framework.FrameworkApp;

/**
 * Entry point of the HTTP client: VolleyNet.connect().createRequest() starts a request builder.
 */
public final class VolleyNet {

    private static VolleyNet instance;
    private final VolleyNetConfig config;

    private VolleyNet(VolleyNetConfig config) {
        this.config = config;
    }

    public static synchronized void init(VolleyNetConfig config) {
        instance = new VolleyNet(config);
    }

    /**
     * Without init, the client binds to the application object.
     */
    public static synchronized VolleyNet connect() {
        if (instance == null) {
            instance = new VolleyNet(new VolleyNetConfig.Builder().setContext(FrameworkApp.getInstance()).build());
        }
        return instance;
    }

    public NetworkCreator createRequest() {
        return new NetworkCreator(config.getContext());
    }
}
