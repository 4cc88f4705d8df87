/*
 * Fetches video credential data by building the endpoint URL with ApiUtil.getCommenParams plus a
 * fixed type value, sending a GET with LCSApp.adminHeader through VolleyNet, mapping the JSON into
 * DataWrapper<ProofVideoModel>, and passing the data or the error to the listener.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.ProofVideoModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

public class VideoApi {

    /** 获取视频凭证信息 */
    public static void getOssProof(String tag, final UIDataListener<ProofVideoModel> listener) {

        Uri.Builder builder = Uri.parse("https://video.example/video.php").buildUpon();

        builder = ApiUtil.getCommenParams(builder);

        // type is always the constant "1"; no argument changes it.
        builder.appendQueryParameter("type", "1");

        VolleyNet.connect().createRequest()
                .get(LCSApp.adminHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<ProofVideoModel>>(){})
                .execute(tag, new RequestCallback<DataWrapper<ProofVideoModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<ProofVideoModel> result) {
                        // result.data is handed over unchanged, even when it is null.
                        listener.onSuccess(result.data);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }
}
