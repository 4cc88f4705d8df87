/*
 * An OkHttp interceptor that copies each header pair from the quotation service's getHeaderParams
 * onto every outgoing request before passing it down the chain.
 */
package com.sina.lcs.quotation.optional.net;

import android.util.Log;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OptHeadersInterceptor implements Interceptor {

    private String TAG = "OptHeadersInterceptor";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // A null map from the service would throw NullPointerException at the isEmpty check below.
        HashMap<String,String> header = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();

        if(!header.isEmpty()){
            for(Map.Entry<String,String> entry : header.entrySet()){
                // addHeader appends rather than replaces, so a header already on the request ends
                // up with two values.
                requestBuilder.addHeader(entry.getKey(),entry.getValue());
                // Logs only the header name, not its value.
                Log.d(TAG,"========entry.key="+entry.getKey()+"==========");
            }
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
