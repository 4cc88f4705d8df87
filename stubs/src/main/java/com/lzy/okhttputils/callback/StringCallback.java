// Stand-in for okhttputils (com.lzy.okhttputils): a callback that gets the response body as text.
package com.lzy.okhttputils.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
