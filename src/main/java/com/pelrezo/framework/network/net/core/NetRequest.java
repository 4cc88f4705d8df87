/*
 * Narrows BaseNetRequest's callback to one that receives a NetRequest<T>, and adds map, which
 * installs a MapAccessory to convert the data read from the answer.
 */
package com.pelrezo.framework.network.net.core;

import android.content.Context;

import com.pelrezo.framework.network.net.plugins.MapAccessory;

import java.util.Map;

/**
 * A request whose data can be turned into another type with map().
 */
public class NetRequest<T> extends BaseNetRequest<T> {

    public NetRequest(Context context, String url, Map<String, String> params) {
        super(context, url, params);
    }

    public void request(OnNetCallback<T> callback) {
        // Cast through the raw type: the agent passes back this same object, which is a
        // NetRequest<T>, so the callback gets the type it expects.
        super.request((BaseNetRequest.OnNetCallback) callback);
    }

    /**
     * After the answer is read, the data becomes what onMap makes of it.
     */
    public NetRequest<T> map(MapAccessory.OnMap<?, T> onMap) {
        installAccessory(new MapAccessory(onMap));
        return this;
    }

    public interface OnNetCallback<T> extends BaseNetRequest.OnNetCallback<NetRequest<T>> {
    }
}
