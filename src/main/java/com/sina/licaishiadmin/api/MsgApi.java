/*
 * Wraps the admin service's message-center endpoints in static calls that report back through a
 * UIDataListener. Most methods start from a fixed endpoint and add the shared parameters from
 * ApiUtil.getCommenParams, then their own query parameters. They send a GET through VolleyNet with
 * a header taken from LCSApp and turn the request callback into onSuccess or onFailure. Each
 * response is either mapped through a TypeToken into DataWrapper models or read as a raw string.
 * Methods differ in whether missing or empty data counts as failure and in which error code they
 * report. getPlannerAttentionList instead goes through DataViewModel and a Retrofit service tied
 * to an activity, and getMsgDetail also stores the response's sys_time on the application
 * instance.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.MFinanceGirlModel;
import com.sina.licaishiadmin.model.MFinanceGirlMsgModel;
import com.sina.licaishiadmin.model.MLcsMsgInfoModel;
import com.sina.licaishiadmin.model.VMBasePageModel;
import com.sina.licaishiadmin.model.VMMsgFollowModel;
import com.sina.licaishiadmin.model.VMMsgModel;
import com.sina.licaishiadmin.model.VMMsgRecommendModel;
import com.sina.licaishiadmin.model.VMStarComment;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.List;

import org.json.JSONObject;

public class MsgApi {

    /**
     * Removes the channel user that noticeServicePushConnected saved (channel_type 9); success is
     * reported as true without reading the response body.
     */
    public static void deleteMessageChannelUser(final String tag, String roomId, final UIDataListener<Boolean> listener) {

        // Same parameters as noticeServicePushConnected, so changing one parameter set without the
        // other makes the two calls diverge.
        String url = "https://api.admin-service.example/apic1/deleteMessageChannelUser";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // The builder returned by getCommenParams is the one used from here on, so the channel
        // parameters are added to that builder after the shared ones.
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("channel_type", "9");
        builder.appendQueryParameter("channel_id", roomId);

        // The body is fetched as a plain string and never inspected, so any reply that reaches
        // onRequestSuccess counts as success, whatever the server put in it.
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // Transport errors pass through with their own code and message, so
                        // callers can tell them apart from the fixed codes some other methods here
                        // use.
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Same parameters as deleteMessageChannelUser, sent to the save endpoint.
     */
    public static void noticeServicePushConnected(final String tag, String chnId,final UIDataListener<Boolean> listener) {

        String url = "https://api.admin-service.example/apic1/saveMessageChannelUser";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("channel_type", "9");
        builder.appendQueryParameter("channel_id", chnId);

        // As with the delete call, onSuccess always receives true and the response text is
        // discarded.
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Fetches the message index with has_partner fixed to 1 and unwraps the list from the
     * DataWrapper's data field.
     */
    public static void getMsgIndex(final String tag, final UIDataListener<List<VMMsgModel>> listener) {
        String url = "https://api.admin-service.example/admin2/apic1/messageIndex";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("has_partner","1");
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<VMMsgModel>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<List<VMMsgModel>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<List<VMMsgModel>> response) {
                        List<VMMsgModel> msgList = response.data;
                        // A null or empty list is reported as NET_CONNECTION_ERROR rather than an
                        // empty result, so the caller cannot tell "no messages" from a network
                        // failure here. getMsgDetail uses NET_CONNECTION_EMPTY for the same case.
                        if (msgList == null || msgList.isEmpty()) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        } else {
                            listener.onSuccess(msgList);
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Loads one page of messages of the given type; page and num are sent exactly as the caller
     * formats them.
     */
    public static void getMsgDetail(final String tag, String msgType, String page, String num, boolean abort, final UIDataListener<List<MLcsMsgInfoModel>> listener) {
        String url = "https://api.admin-service.example/admin2/apic1/messageList";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", msgType);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<DataWrapper<List<MLcsMsgInfoModel>>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<DataWrapper<List<MLcsMsgInfoModel>>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<DataWrapper<List<MLcsMsgInfoModel>>> response) {
                        DataWrapper<List<MLcsMsgInfoModel>> templatColl = response.data;
                        //取最新时间
                        String lastDate = response.getSys_time();
                        LCSApp.getInstance().setSys_time(lastDate);

                        // Checking templatColl first keeps response.data.data from being
                        // dereferenced on a null inner wrapper. Any of the three cases (null
                        // wrapper, null list, empty list) ends in NET_CONNECTION_EMPTY.
                        if (templatColl == null || response.data.data == null || response.data.data.isEmpty()) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        } else {
                            listener.onSuccess(response.data.data);
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 消息类别开关
     */
    public static void switchMsgNotification(final String tag, String type, String oper, boolean abort, final UIDataListener<Object> listener) {

        String url = "https://api.admin-service.example/apic1/messageSwitch";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("oper", oper);

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {

                        // The body is parsed by hand, and ApiUtil.isSucc decides the outcome. On
                        // success the result is the reply's msg text, and otherwise its code and
                        // msg are forwarded.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (ApiUtil.isSucc(jsonObject)) {
                                listener.onSuccess(jsonObject.optString("msg"));
                            } else {
                                // getInt throws a JSONException when code is missing or not
                                // numeric; the catch below turns that into NET_CONNECTION_ERROR.
                                listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        // The real error code and message are dropped here and replaced by
                        // NET_CONNECTION_ERROR, unlike most methods in this class, which forward
                        // them.
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                });
    }

    /**
     * 设置消息已读
     */
    public static void updateMsgStatus(final String tag, String id, String type, boolean abort, final UIDataListener<Object> listener) {

        // Response handling matches switchMsgNotification: isSucc picks success or failure, the
        // msg text becomes the result, and parse errors and transport errors both become
        // NET_CONNECTION_ERROR.
        final String url = "https://api.admin-service.example/admin2/apic1/messageReadComment";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("id", id);
        builder.appendQueryParameter("type", type);

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (ApiUtil.isSucc(jsonObject)) {
                                listener.onSuccess(jsonObject.optString("msg"));
                            } else {
                                listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        // As in switchMsgNotification, the transport error's own code and message
                        // are not passed on.
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                });
    }

    /**
     * The listener is a raw UIDataListener, so onSuccess receives the whole MFinanceGirlModel
     * rather than its inner list.
     */
    public static void getFinanceGirlPageData(final String tag, String page, String page_num, String type,
                                              final UIDataListener listener) {
        final String url = "https://api.admin-service.example/admin2/apic1/noticeList";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("page_num", page_num);
        builder.appendQueryParameter("type", type);

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MFinanceGirlModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<MFinanceGirlModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MFinanceGirlModel> response) {
                        if (response.data != null) {
                            // A model whose list is null or empty counts as failure, using the
                            // wrapper's own code and msg. Integer.parseInt throws
                            // NumberFormatException if that code string is null or non-numeric,
                            // and that exception is not caught in this callback.
                            if (response.data.getData() != null && response.data.getData().size() > 0) {
                                listener.onSuccess(response.data);
                            }else{
                                listener.onFailure(Integer.parseInt(response.getCode()),response.getMsg());
                            }
                        } else {
                            listener.onFailure(Integer.parseInt(response.getCode()),response.getMsg());
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }


    /**
     * Uses the same messageList endpoint as getMsgDetail but fixes type to 12 and num to 15. The
     * reply is mapped into a single MFinanceGirlMsgModel rather than a nested list.
     */
    public static void getFinanceGirlMsgData(final String tag, String page,
                                           final UIDataListener listener) {
        final String url = "https://api.admin-service.example/admin2/apic1/messageList";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", "12");
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", "15");

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MFinanceGirlMsgModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<MFinanceGirlMsgModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MFinanceGirlMsgModel> response) {
                        MFinanceGirlMsgModel templatColl = response.data;
                        // Only a null model fails; a model with no entries is still delivered
                        // through onSuccess.
                        if (templatColl != null) {
                            listener.onSuccess(templatColl);
                        } else {
                            // Same parseInt conversion of the wrapper's code as in
                            // getFinanceGirlPageData, so a non-numeric code throws instead of
                            // reaching onFailure.
                            listener.onFailure(Integer.parseInt(response.getCode()),response.getMsg());
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });

    }
    //更新理财女已读数
    public static void updataMessageRead(final String tag, String type,final  UIDataListener listener) {

        final String url = "https://api.admin-service.example/admin2/apic1/messageRead";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);

        // Only the type parameter is sent, and onSuccess always receives true without the body
        // being read.
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        listener.onSuccess(true);
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    //获取关注的理财师
    public static void getPlannerAttentionList(FragmentActivity activity,int page,int num,final UIDataListener<VMBasePageModel<VMMsgFollowModel>> listener) {
        // The request is bound to the activity through DataViewModel and sent through a Retrofit
        // LcsHomeAPI service on Domain.ADMIN2, with the no-argument getCommenParams supplying
        // shared parameters. Here the listener may be null, because both callbacks check for it
        // before use.
        DataViewModel.<VMBasePageModel<VMMsgFollowModel>, DataWrapper<VMBasePageModel<VMMsgFollowModel>>>build(activity).loadAutoSwitchThread(RetrofitUtil.getApiServer(LcsHomeAPI.class, Domain.ADMIN2).getPlannerAttentionList(page,num,ApiUtil.getCommenParams()), new IView<VMBasePageModel<VMMsgFollowModel>, DataWrapper<VMBasePageModel<VMMsgFollowModel>>>() {
            @Override
            public void onError(int code, String message) {
                if(listener!=null){
                    listener.onFailure(code,message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<VMBasePageModel<VMMsgFollowModel>> data) {
                if(listener!=null){
                    // data.data is passed on without a null check, so a reply with no data reaches
                    // onSuccess as null.
                    listener.onSuccess(data.data);
                }
            }
        });
    }

    //获取推荐理财师
    public static void getPlannerRecommendList(final String tag, int page, int num, final UIDataListener<VMBasePageModel<VMMsgRecommendModel>> listener) {
        // The int page and num values become query strings through "" + concatenation, for example
        // 3 becomes "3".
        String url = "https://api.admin-service.example/admin2/apic1/plannerRecommendList";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("page",""+page);
        builder.appendQueryParameter("num",""+num);

        VolleyNet.connect().createRequest()
                .get(LCSApp.adminHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMBasePageModel<VMMsgRecommendModel>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMBasePageModel<VMMsgRecommendModel>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMBasePageModel<VMMsgRecommendModel>> response) {
                        // The page model is forwarded as-is with no emptiness check, so the caller
                        // must handle a null or empty page.
                        listener.onSuccess(response.data);
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Sends the crc32 and cmn_id values to setViewIsGood with the admin header and returns the
     * mapped VMStarComment.
     */
    public static void setupStarComment(final String tag, String crc32,String cmnId, final UIDataListener<VMStarComment> listener) {
        String url = "https://api.admin-service.example/admin2/apic1/setViewIsGood";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("crc32",crc32);
        builder.appendQueryParameter("cmn_id",cmnId);

        VolleyNet.connect().createRequest()
                .get(LCSApp.adminHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMStarComment>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMStarComment>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMStarComment> response) {
                        // As in getPlannerRecommendList, response.data goes to the caller
                        // unchecked and may be null.
                        listener.onSuccess(response.data);
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

}
