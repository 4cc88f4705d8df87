/*
 * Lazily creates one Volley RequestQueue for the whole process on the first getInstance call and
 * adds requests to it with a tag attached. getInstance is synchronized, so two threads can't each
 * build a queue; later calls ignore their context argument.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;

import com.pelrezo.volley.Request;
import com.pelrezo.volley.RequestQueue;
import com.pelrezo.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app and queues requests under a tag.
 */
public final class NetworkHelper {
    private static NetworkHelper instance;
    private final RequestQueue requestQueue;

    private NetworkHelper(Context context) {
        // Taking the application context keeps this long-lived queue from referencing the caller's
        // activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized NetworkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkHelper(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
