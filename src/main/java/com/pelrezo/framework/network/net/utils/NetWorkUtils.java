/*
 * Passes the connectivity check to the framework's NetworkUtils.isConnected, giving the network
 * layer its own entry point for it.
 */
package com.pelrezo.framework.network.net.utils;

import android.content.Context;

import com.pelrezo.framework.util.NetworkUtils;

/**
 * Whether the device has a working network connection.
 */
public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
