/*
 * Requests one page of live videos and passes the mapped wrapper straight to the caller's
 * callback.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.MLiveVideoListWraperModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyNet;

/**
 * 视频直播列表接口: the planner's live videos (a page of them) with the live settings.
 */
public class LiveVideoApi {

    private static final String BASE_URL = "https://api.example/admin2/apic1/";

    /**
     * 视频直播列表, 15 a page
     */
    public static void getLiveVideoList(String tag, int page, RequestCallback<DataWrapper<MLiveVideoListWraperModel>> callback) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(BASE_URL + "liveVideoList").buildUpon());
        // The page number is sent as given; for page 3 the query carries page=3 and num=15.
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", "15");
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MLiveVideoListWraperModel>>() {
                })
                .execute(tag, callback);
    }
}
