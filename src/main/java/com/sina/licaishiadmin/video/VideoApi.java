/*
 * Builds the admin video list request with the common parameters and the paging cursor as
 * unique_value, and runs it through VolleyNet under the admin header. The JSON is mapped into
 * DataWrapper<VideoModel>, and only its data field, or the error code and message, reaches the
 * UIDataListener.
 */
package com.sina.licaishiadmin.video;

import android.app.Activity;
import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.api.ApiUtil;
import com.sina.licaishiadmin.video.model.VideoModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

public class VideoApi {
    public static String lastId = "";
    public static String lastIds = "";
    /**
     * A null cursor is sent as an empty unique_value, which is how callers ask for the first page;
     * netTag is the tag the request runs under.
     */
    public static void getVideoList(String netTag, String lastIds,final String puid, String type,
                                    Activity activity, final UIDataListener<VideoModel> listener)  {
        Uri.Builder uri_build = Uri.parse("https://api.app.example/admin/plannerVideoList").buildUpon();
        uri_build = ApiUtil.getCommenParams(uri_build);
        if (lastIds == null) {
            lastIds = "";
        }
        uri_build.appendQueryParameter("unique_value", lastIds);
        VolleyNet.connect().createRequest().get(LCSApp.adminHeader).pathUrl(uri_build.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VideoModel>>() {
                })
                .execute(netTag, new RequestCallback<DataWrapper<VideoModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VideoModel> response) {
                listener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }
}
