/*
 * Redirects requests aimed at the LcsIP default hosts to the environment hosts from AppHostConfig,
 * keeping everything after the host; in the local environment every URL is instead mapped through
 * AppHostHelper.interceptUrl. Other hosts, URLs already on a configured host, and any failure
 * while rebuilding send the original request on unchanged.
 */
package com.pelrezo.framework.network.httpserver;

import android.util.Log;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder newRequestBuilder = oldRequest.newBuilder();
        HttpUrl oldUrl = oldRequest.url();
        // 本机环境：所有请求都发往本机服务器
        if (AppHostConfig.Companion.getInstance().getCurEnv() == HostFactoryKtKt.APP_LOCAL) {
            // If the mapped string does not parse, the request goes out as it was.
            HttpUrl localUrl = HttpUrl.parse(AppHostHelper.INSTANCE.interceptUrl(oldUrl.toString()));
            return chain.proceed(localUrl == null ? oldRequest : newRequestBuilder.url(localUrl).build());
        }
        // Matching a default host while starting with neither configured host is the only path
        // that reaches the rewrite below.
        if(oldUrl.toString().contains(LcsIP.LCS_IP_API)
                ||oldUrl.toString().contains(LcsIP.LCS_IP_SYL)) {
            if (oldUrl.toString().startsWith(AppHostConfig.Companion.getInstance().getAPIHost())
                    ||oldUrl.toString().startsWith(AppHostConfig.Companion.getInstance().getCurrentH5Host("syl"))) {
                return chain.proceed(oldRequest);
            }
        } else {
            return chain.proceed(oldRequest);
        }
        Log.d("H5UrlHost","HostInterceptor cur env="+AppHostConfig.Companion.getInstance().getCurEnv());
        HttpUrl newUrl = null;
        try {
            int index = oldUrl.toString().contains(LcsIP.LCS_IP_API)
                    ?oldUrl.toString().indexOf(LcsIP.LCS_IP_API)
                    :oldUrl.toString().indexOf(LcsIP.LCS_IP_SYL);

            // 13 为默认主机名的长度，截取主机名之后的路径
            String end = oldUrl.toString().substring(index + 13, oldUrl.toString().length());
            String host = oldUrl.toString().contains(LcsIP.LCS_IP_API)
                    ? AppHostConfig.Companion.getInstance().getAPIHost()
                    : AppHostConfig.Companion.getInstance().getCurrentH5Host("syl");
            String result = host + end;

            Log.d("H5UrlHost","HostInterceptor result="+result);
            // A null parse result throws here and is caught, so an unparseable rebuilt URL falls
            // back to the original request.
            newUrl = HttpUrl.parse(result).newBuilder().build();

        } catch (Exception e) {
            return chain.proceed(oldRequest);
        }
        Request newRequest = newRequestBuilder.url(newUrl).build();
        return chain.proceed(newRequest);
    }
}
