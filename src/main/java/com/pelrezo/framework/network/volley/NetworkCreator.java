/*
 * Starts a NetworkManager builder already set with this creator's Context, an HTTP method and,
 * depending on the overload, headers and a body. The caller keeps configuring the request through
 * the returned INetworkManagerBuilder. An Object body is flattened through Gson into a string map.
 * A String body is set as JSON text, and a Body supplies its own content through getBody. The
 * constructor is package-private, so creators are made only inside this package.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;

import com.pelrezo.volley.Request;
import com.google.sinagson.Gson;
import com.google.sinagson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class NetworkCreator {
    private static final String TAG = NetworkCreator.class.getSimpleName();
    /**
     * Shared by every builder this creator makes.
     */
    private final Context context;


    NetworkCreator(Context context) {
        this.context = context;
    }

    /**
     * Calls getHeaders on the argument directly, so a null Header throws NullPointerException
     * before any builder is returned.
     */
    public NetworkManager.INetworkManagerBuilder get(Header headers) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.GET)
                .setHeaders(headers.getHeaders());
    }

    /**
     * 简单的GET请求，将没有Header等
     */
    public NetworkManager.INetworkManagerBuilder get(){
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.GET);
    }

    /**
     * Java picks the most specific overload. An argument whose static type is String or Body goes
     * to the overloads below instead of this one, so only other objects are flattened into a map.
     */
    public NetworkManager.INetworkManagerBuilder post(Header headers, Object body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.POST)
                .setBodyRequest(generateBodyRequest(body))
                .setHeaders(headers.getHeaders());
    }

    /**
     * The string is passed through as it is, with no Gson step, so it must already be the
     * request's JSON text.
     */
    public NetworkManager.INetworkManagerBuilder post(Header headers, String body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.POST)
                .setJsonBody(body)
                .setHeaders(headers.getHeaders());
    }

    public NetworkManager.INetworkManagerBuilder post(Header headers, Body body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.POST)
                .setBodyRequest(body.getBody())
                .setHeaders(headers.getHeaders());
    }

    /**
     * Like the headered form, but no headers are set on the builder.
     */
    public NetworkManager.INetworkManagerBuilder post(Object body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.POST)
                .setBodyRequest(generateBodyRequest(body));
    }

    public NetworkManager.INetworkManagerBuilder post(Body body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.POST)
                .setBodyRequest(body.getBody());
    }

    public NetworkManager.INetworkManagerBuilder put(Header headers, Object body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.PUT)
                .setBodyRequest(generateBodyRequest(generateBodyRequest(body)))
                .setHeaders(headers.getHeaders());
    }

    public NetworkManager.INetworkManagerBuilder put(Header headers, Body body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.PUT)
                .setBodyRequest(generateBodyRequest(body.getBody()))
                .setHeaders(headers.getHeaders());
    }

    public NetworkManager.INetworkManagerBuilder put(Object body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.PUT)
                .setBodyRequest(generateBodyRequest(body));
    }

    public NetworkManager.INetworkManagerBuilder put(Body body) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.PUT)
                .setBodyRequest(body.getBody());
    }

    /**
     * Takes only headers; this creator sets no body for DELETE.
     */
    public NetworkManager.INetworkManagerBuilder delete(Header headers) {
        return new NetworkManager.Builder()
                .setContext(context)
                .setMethod(Request.Method.DELETE)
                .setHeaders(headers.getHeaders());
    }

    // 经 JSON 序列化，把对象字段转成字符串键值表
    private HashMap<String, String> generateBodyRequest(Object body) {
        // The conversion round-trips through JSON, so each top-level field of body becomes a map
        // key. For example, fields name="a" and city="b" give {"name":"a","city":"b"}, which reads
        // back as the map name→a, city→b. Values that cannot be read as strings make the
        // conversion fail.
        String serializeJson = new Gson().toJson(body);
        // The anonymous subclass keeps the generic type HashMap<String, String>, which a plain
        // class literal loses to erasure.
        Type typeToken = new TypeToken<HashMap<String, String>>() {}.getType();
        return new Gson().fromJson(serializeJson, typeToken);
    }
}
