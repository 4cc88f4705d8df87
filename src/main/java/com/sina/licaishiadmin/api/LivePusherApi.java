/*
 * Wraps the live-push endpoints. GETs are built here and POSTs all go through post, and every
 * request runs its URL through ApiUtil.getCommenParams and sends LCSApp.commenHeader. Replies read
 * as strings are reduced to their data object by dataOf before the listener sees them. Wrappers
 * that convert results into a Boolean or Object call their listener without a null check, whereas
 * post accepts a null listener for requests whose results are ignored.
 */
package com.sina.licaishiadmin.api;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.live.model.LiveCfgRoomModel;
import com.sina.licaishiadmin.live.model.PushAddrInfo;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.Body;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.List;

/**
 * 视频直播推流接口：可开播的直播间、推流地址、开播/停播、调试、推流状态、福利和荐股反馈
 */
public class LivePusherApi {

    private static final String BASE_URL = "https://api.example/admin2/apic1/";
    /**
     * The request tag for calls that do not take one from the caller.
     */
    private static final String TAG = "LivePusherApi";

    /**
     * 正在直播（可开播）的直播间
     */
    public static void getLivingRooms(String tag, final UIDataListener<List<LiveCfgRoomModel>> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(BASE_URL + "livePushRooms").buildUpon());
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<LiveCfgRoomModel>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<List<LiveCfgRoomModel>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<List<LiveCfgRoomModel>> response) {
                        // Unwraps the data list, so a null reply reaches the listener as
                        // onSuccess(null).
                        listener.onSuccess(response == null ? null : response.data);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 推流地址（正式、调试）和可发的福利
     */
    public static void getRtmpUrl(String tag, String sUid, final UIDataListener<DataWrapper<PushAddrInfo>> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(BASE_URL + "livePushUrl").buildUpon());
        // A null sUid is sent as an empty value so the parameter is always present.
        builder.appendQueryParameter("s_uid", sUid == null ? "" : sUid);
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<PushAddrInfo>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<PushAddrInfo>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PushAddrInfo> response) {
                        // Unlike getLivingRooms, the whole wrapper is passed on, not just its
                        // data.
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 通知后台正式开播（推流已通）
     */
    public static void requestLiveStart(String liveTitle, String circleIds, final UIDataListener<Boolean> listener) {
        Body body = new Body.Builder()
                .add("live_title", liveTitle == null ? "" : liveTitle)
                .add("circle_id", circleIds == null ? "" : circleIds)
                .build();
        post(TAG, "livePushStart", body, new UIDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Any successful reply maps to true, and its data is not read.
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 通知后台停播；结果无人关心
     */
    public static void requestLiveStop() {
        // With a null listener, post discards both success and error.
        post(TAG, "livePushStop", new Body.Builder().build(), null);
    }

    /**
     * 通知后台开始调试推流（观众看不到）
     */
    public static void notifyLiveDebug(String tag, String status, String liveTitle, final UIDataListener<Object> listener) {
        Body body = new Body.Builder()
                .add("status", status)
                .add("live_title", liveTitle == null ? "" : liveTitle)
                .build();
        post(tag, "livePushDebug", body, new UIDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 结束调试推流；结果无人关心
     */
    public static void notifyLiveDebugStop() {
        // Uses the same path as notifyLiveDebug with status "0".
        post(TAG, "livePushDebug", new Body.Builder().add("status", "0").build(), null);
    }

    /**
     * 推流状态：push_status（1 推流中、0 断流）、live_status（0 直播已结束）、close_msg
     */
    public static void getLiveStatus(String pUid, boolean debug, final UIDataListener<JSONObject> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(BASE_URL + "livePushStatus").buildUpon());
        builder.appendQueryParameter("p_uid", pUid == null ? "" : pUid);
        // The flag is sent as "1" or "0".
        builder.appendQueryParameter("debug", debug ? "1" : "0");
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString()
                .execute(TAG, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        // The listener gets only the data object, or null when the reply has none.
                        listener.onSuccess(dataOf(response));
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 给直播间观众发福利（录屏直播的福利窗口）；结果无人关心
     */
    public static void sendWelfareToWatcher(Context context, String id) {
        // The context is not used, and the id is sent with no callback.
        post(TAG, "liveSendWelfare", new Body.Builder().add("id", id == null ? "" : id).build(), null);
    }

    /**
     * 发放福利（摄像头直播的福利弹窗）
     */
    public static void grantWelface(String id, UIDataListener<JSONObject> listener) {
        // The caller's listener is passed straight to post and may be null.
        post(TAG, "liveGrantWelfare", new Body.Builder().add("id", id).build(), listener);
    }

    /**
     * 荐股反馈：1 看好，2 不看好
     */
    public static void sendIsGood(String symbol, String isGood, final UIDataListener<Boolean> listener) {
        // isGood is sent as given, so the caller must pass "1" or "2".
        Body body = new Body.Builder().add("symbol", symbol == null ? "" : symbol).add("is_good", isGood).build();
        post(TAG, "liveStockIsGood", body, new UIDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Every POST here uses commenHeader and reads the reply as a string, and the listener may be
     * null.
     */
    private static void post(String tag, String path, Body body, final UIDataListener<JSONObject> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(BASE_URL + path).buildUpon());
        VolleyNet.connect().createRequest().post(LCSApp.commenHeader, body).pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        if (listener != null) {
                            listener.onSuccess(dataOf(response));
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }
                });
    }

    /**
     * The "data" object of a successful reply, or null when it has none.
     */
    private static JSONObject dataOf(String response) {
        JSONObject reply = JSON.parseObject(response);
        // A null parse result is checked first, so calling getJSONObject on it cannot throw.
        return reply == null ? null : reply.getJSONObject("data");
    }
}
