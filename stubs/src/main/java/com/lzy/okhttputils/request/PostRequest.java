// Stand-in for okhttputils (com.lzy.okhttputils): a POST request with a JSON body.
package com.lzy.okhttputils.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        // Always a JSON body, empty without upJson; okhttputils can also send form params or
        // files.
        return RequestBody.create(JSON, json == null ? "" : json);
    }

    @Override
    protected Request generateRequest(RequestBody body) {
        return new Request.Builder().url(url).headers(headers.build()).tag(tag).post(body).build();
    }
}
