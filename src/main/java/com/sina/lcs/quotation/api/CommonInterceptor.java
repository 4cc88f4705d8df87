/*
 * Both maps are fetched from the registered service on every request, so changed values apply to
 * the next call. With no service registered, the request goes on with only its URL rebuilt.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common parameters (device, version, token...) to every request of the lcs API
 * as query parameters, and its header parameters as headers.
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HashMap<String, String> params = null;
        HashMap<String, String> headers = null;
        if (LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService() != null) {
            params = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
            headers = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
        }
        HttpUrl.Builder urlBuilder = original.url().newBuilder();
        // Null values are skipped in both maps. For example, params {token=null, ver=5} on
        // /q?ver=4 leave the URL as /q?ver=4: token is null and ver already exists.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A parameter the request already carries keeps the request's value.
                if (original.url().queryParameter(entry.getKey()) == null && entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder requestBuilder = original.newBuilder().url(urlBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any header of the same name, so here the app's value wins,
                // unlike query parameters, where the request's own value is kept.
                if (entry.getValue() != null) requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
