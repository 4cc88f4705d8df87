/*
 * Wraps each circle-related server call as a static method that builds the request and hands the
 * parsed result back to the caller. Most methods follow one path: base URL plus endpoint name,
 * common query parameters added to a Uri.Builder, then extra parameters and a header, then a
 * VolleyNet request whose JSON is mapped into a DataWrapper and unwrapped into a UIDataListener.
 * Other methods return an LCSNetRequest built from a relative endpoint name and a parameter map;
 * the caller sends it, unless the method takes a callback and sends it itself. One method fetches
 * plain-text quote lines and parses them into MStockHqModel objects. No state is kept between
 * calls.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.sinagson.internal.LinkedHashTreeMap;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleListModel;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.CircleShutUpModel;
import com.sina.licaishicircle.model.MBalanceModel;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MCircleDataWrapper;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MCircleReplyModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.model.MNoticeListModel;
import com.sina.licaishicircle.model.RecommendCircleListModel;
import com.sina.licaishicircle.model.SPlannerListModel;
import com.sina.licaishicircle.model.VMCircleTalkModel;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.net.plugins.MapAccessory;
import com.pelrezo.framework.network.volley.Body;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields and every method is static, so calls are independent and may be made in any
 * order. The tag string is handed straight to execute. Listener callbacks receive either the
 * unwrapped result or the code and message from the network layer.
 */
public class CircleApis {
    //圈子列表
    public static void getHomeCircleList(String tag, Activity mActivity, int page_num, final UIDataListener<MCircleListModel> uiDataListener) {
        // The URL is built in a fixed order: base URL plus endpoint name, then the common
        // parameters, then page, appid and num. Here num is fixed at 1000 rather than taken from
        // the caller.
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "indexCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        // Concatenating with an empty string turns the page number into its decimal text, for
        // example 2 becomes "2".
        builder.appendQueryParameter("page", page_num + "");
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        builder.appendQueryParameter("num", "1000");
        // The header comes from the application instance, not from mActivity as in the other
        // methods. The anonymous TypeToken keeps the full generic type, so the JSON is mapped into
        // DataWrapper<MCircleListModel>.
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance())).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MCircleListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MCircleListModel>>() {

            @Override
            public void onRequestSuccess(DataWrapper<MCircleListModel> data) {
                // Unlike most list calls below, a null data field is passed to onSuccess
                // unchanged, so the listener must handle null itself.
                MCircleListModel mHomeCircleModel = data.getData();
                uiDataListener.onSuccess(mHomeCircleModel);
            }

            @Override
            public void onRequestError(int code, String message) {
                // Errors are forwarded as-is, with the framework's own code and message.
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Builds but does not send the index request: a relative endpoint name, a parameter map and
     * the type for LCSNetRequest to parse. The caller runs it. Unlike the listener variant, uid is
     * put into the map explicitly.
     */
    public static LCSNetRequest<MCircleListModel> getHomeCircleList(Activity mActivity, int page_num) {
        String url = "indexCircle";
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page_num + "");
        map.put("appid", CircleUtils.getAppId(mActivity));
        map.put("num", "1000");
        map.put("uid", ModuleProtocolUtils.getUID(mActivity));
        // The anonymous TypeToken subclass keeps the generic argument at runtime. That lets the
        // parser read DataWrapper<MCircleListModel> rather than a raw DataWrapper.
        Type type = new TypeToken<DataWrapper<MCircleListModel>>() {
        }.getType();
        LCSNetRequest<MCircleListModel> mLCSNetRequest = new LCSNetRequest<>(mActivity, url, map, type);
        return mLCSNetRequest;
    }

    //推荐圈子列表
    public static void getRecommendCircleList(String tag, Context mContext, int page_num, int page_size, final UIDataListener<MCircleListModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mContext) + "recommendCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // The cast requires mContext to be an Activity. Any other Context throws
        // ClassCastException here, before any request is made.
        builder = ModuleProtocolUtils.getCommonParams(builder, (Activity) mContext);
        builder.appendQueryParameter("page", page_num + "");
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mContext));
        // Page size comes from the caller here, unlike the fixed values used by the other list
        // calls.
        builder.appendQueryParameter("num", page_size + "");
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mContext)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MCircleListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MCircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleListModel> data) {
                MCircleListModel mMRecommendCircleModels = data.getData();
                // A null data field becomes a NET_CONNECTION_EMPTY failure, so onSuccess never
                // receives null from this call.
                if (mMRecommendCircleModels != null) {
                    uiDataListener.onSuccess(mMRecommendCircleModels);
                } else {
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    //管理圈子列表
    public static void getCircleManagerList(String tag, Activity mActivity, int page_num, int CircleType, final UIDataListener<MCircleListModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "listCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("page", page_num + "");
        // Page size is fixed at 15. The CircleType filter is sent as its decimal text, for example
        // 3 becomes "3".
        builder.appendQueryParameter("num", "15");
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        builder.appendQueryParameter("type", CircleType + "");
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MCircleListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MCircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleListModel> data) {
                MCircleListModel mCircleModel = data.getData();
                // Same rule as the recommend list: a missing payload is reported through onFailure
                // with NET_CONNECTION_EMPTY instead of reaching onSuccess as null.
                if (mCircleModel != null) {
                    uiDataListener.onSuccess(mCircleModel);
                } else {
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    //加入圈子
    public static void joinCircle(String tag, Activity mActivity, String circle_id, final UIDataListener<Boolean> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "joinCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("circle_id", circle_id);
        // A fixed debug flag of 1 is sent with every join. The other parameters follow the usual
        // common-params-first order.
        builder.appendQueryParameter("debug", "1");
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        // The raw DataWrapper type is used because only success or failure matters; the body's
        // contents are never read.
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                // Any successful response reports true, and the server's data field is ignored. A
                // refusal therefore only surfaces if the network layer routes it to
                // onRequestError.
                uiDataListener.onSuccess(true);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    //退出圈子
    public static void quitCircle(String tag, Activity mContext, String circle_id, final UIDataListener<Boolean> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mContext) + "quitCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mContext);
        builder.appendQueryParameter("circle_id", circle_id);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mContext));
        // Same shape as joinCircle without the debug flag. Success again means only that the
        // request completed and parsed.
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mContext)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                uiDataListener.onSuccess(true);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    //轮询
    public static void pollingCircle(String tag, Activity mContext, String circleId, int isOnline, final UIDataListener<Boolean> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mContext) + "circleUserAlive";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mContext);
        // The circle id, online flag and app id travel in a POST body instead of the query string.
        // Only the common parameters stay on the URL, and isOnline is sent as its decimal text,
        // for example 1 becomes "1".
        Body body = new Body.Builder().add("circle_id", circleId).add("is_online", isOnline + "").add("appid", CircleUtils.getAppId(mContext)).build();
        VolleyNet.connect().createRequest().post(ModuleProtocolUtils.getHeader(mContext), body).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                Log.i("CircleActivity", "onRequestSuccess: pollingCircle");
                // Only this method and mergeNoticeData check the listener for null, so these two
                // are the only calls here that may be made without a listener.
                if (uiDataListener != null) {
                    uiDataListener.onSuccess(true);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if (uiDataListener != null) {
                    uiDataListener.onFailure(code, message);
                }
            }
        });
    }

    /**
     * Posts a notice's id, title, start time and end time to an absolute admin URL with the admin
     * header. The response is mapped straight into MBaseNoticeModel with no DataWrapper. The
     * listener therefore receives the whole parsed body, not a data field inside it.
     */
    public static void mergeNoticeData(String tag, Activity mContext, String noticeid, String title, String starttime, String endtime, final UIDataListener<MBaseNoticeModel> uiDataListener) {
        String url = "https://api.circlehost.example/admin/circleNotice";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mContext);
        Body body = new Body.Builder().add("notice_id", noticeid).add("title", title).add("start_time", starttime).add("end_time", endtime).build();
        VolleyNet.connect().createRequest().post(ModuleProtocolUtils.getAdminHeader(mContext), body).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<MBaseNoticeModel>() {
        }).execute(tag, new RequestCallback<MBaseNoticeModel>() {
            @Override
            public void onRequestSuccess(MBaseNoticeModel data) {
                Log.i("CircleActivity", "onRequestSuccess: pollingCircle");
                if (uiDataListener != null) {
                    uiDataListener.onSuccess(data);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if (uiDataListener != null) {
                    uiDataListener.onFailure(code, message);
                }
            }
        });
    }

    //获取圈子评论列表
    public static LCSNetRequest<List<MCircleMSGModel>> getCommentList(Context mContext, String circleId, boolean isUserType, String startTime, String endTime) {
        String url = "circleCommentList";
        HashMap<String, String> map = new HashMap<>();
        map.put("circle_id", circleId);
        // isUserType true sends u_type 2 and false sends 0; no other value can come from this
        // method.
        int u_type = isUserType ? 2 : 0;
        map.put("u_type", u_type + "");
        // The two time strings bound the page and are put into the map without checks. The page
        // size is fixed at 15.
        map.put("page_start_t", startTime);
        map.put("page_end_t", endTime);
        map.put("page_size", "15");
        map.put("appid", CircleUtils.getAppId(mContext));
        // The response is parsed as DataWrapper<VMCircleTalkModel>, while the request is typed
        // List<MCircleMSGModel>. The map step below converts between the two.
        Type type = new TypeToken<DataWrapper<VMCircleTalkModel>>() {
        }.getType();
        LCSNetRequest<List<MCircleMSGModel>> mNetRequest = new LCSNetRequest<>(mContext, url, map, type);
        mNetRequest.map(new MapAccessory.OnMap<VMCircleTalkModel, List<MCircleMSGModel>>() {
            @Override
            public List<MCircleMSGModel> map(NetRequest<VMCircleTalkModel> fetchRequest) {
                // Returns null when the payload or its comment_page is missing, so callers get
                // null rather than an empty list. Otherwise they get the page's data list as
                // parsed.
                if (fetchRequest.getDataObject() == null)
                    return null;
                if (fetchRequest.getDataObject().comment_page == null)
                    return null;
                return fetchRequest.getDataObject().comment_page.data;
            }
        });
        // Returned unsent; nothing happens until the caller calls request on it.
        return mNetRequest;
    }

    //发圈子评论
    public static LCSNetRequest<MCircleReplyModel> circleComment(Context mContext, CircleDetailListPresenter.SendCommentModel sendCommentModel, LCSNetRequest.OnNetCallback<MCircleReplyModel> onNetCallback) {
        String url = "https://api.circlehost.example/app/balaComment";
        HashMap<String, String> map = new HashMap<>();
        // grp and cmn_type are fixed values that do not come from sendCommentModel. up_down and
        // is_anonymous below are likewise always "0".
        map.put("grp", "circle");
        map.put("cmn_type", "71");
        map.put("relation_id", sendCommentModel.circle_id);
        map.put("content", sendCommentModel.content);
        map.put("up_down", "0");
        // An empty or null reply_id is sent as "0", for example "" becomes "0" while "57" is sent
        // as "57".
        map.put("reply_id", TextUtils.isEmpty(sendCommentModel.reply_id) ? "0" : sendCommentModel.reply_id);
        map.put("discussion_type", sendCommentModel.discussion_type);
        map.put("discussion_id", sendCommentModel.discussion_id);
        map.put("appid", CircleUtils.getAppId(mContext));
        map.put("identify", sendCommentModel.identifier);
        // media_type 0 omits both media_type and duration. Only type 2 adds duration, so type 1
        // sends media_type=1 with no duration field.
        if (sendCommentModel.media_type != 0) {
            map.put("media_type", sendCommentModel.media_type + "");
            if (sendCommentModel.media_type == 2) {
                map.put("duration", sendCommentModel.duration);
            }
        }
        // The key carries [] in its name but holds a single value. A null or empty media string
        // leaves the key out entirely.
        if (!TextUtils.isEmpty(sendCommentModel.media)) {
            map.put("media[]", sendCommentModel.media);
        }
        map.put("is_anonymous", "0");
        // Parsed with MCircleDataWrapper rather than DataWrapper so that the map step can read the
        // wrapper's identify field.
        Type type = new TypeToken<MCircleDataWrapper<MCircleReplyModel>>() {
        }.getType();
        // The anonymous subclass overrides requestHeader, so this request carries the admin header
        // built from its own context.
        LCSNetRequest<MCircleReplyModel> mNetRequest = new LCSNetRequest<MCircleReplyModel>(mContext, url, map, type) {
            @Override
            public Map<String, String> requestHeader() {
                return ModuleProtocolUtils.getAdminHeader(getContext()).getHeaders();
            }
        };
        // The request method is set before request() is called further down, so it applies to this
        // send.
        mNetRequest.setRequestMethod(1);
        mNetRequest.map(new MapAccessory.OnMap<MCircleReplyModel, MCircleReplyModel>() {
            @Override
            public MCircleReplyModel map(NetRequest<MCircleReplyModel> fetchRequest) {
                MCircleReplyModel model = fetchRequest.getDataObject();
                // The whole response object is cast to MCircleDataWrapper, which matches the type
                // given to the constructor.
                MCircleDataWrapper mCircleDataWrapper = (MCircleDataWrapper) fetchRequest.getResponseObject();
                if (model == null) {
                    return null;
                }
                // With no wrapper, the model is returned unchanged. Otherwise the wrapper's
                // identify value is copied into model.cmn_info.identifier, so cmn_info must be
                // non-null by then.
                if (mCircleDataWrapper == null) {
                    return model;
                }
                model.cmn_info.identifier = mCircleDataWrapper.identify;
                return model;
            }
        });
        // This method sends the request itself, so the object it returns has already been sent,
        // unlike getCommentList or getCircleInfo without a callback.
        mNetRequest.request(onNetCallback);
        return mNetRequest;
    }

    //设置圈子置顶
    public static void stickyCircle(String tag, Activity mActivity, String circle_id, String type, final UIDataListener<Boolean> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "stickyCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("circle_id", circle_id);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        // The type value is passed through exactly as the caller gives it.
        builder.appendQueryParameter("type", type);
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                // Any successful response reports true; the data field is not read.
                uiDataListener.onSuccess(true);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    //获取圈子信息
    public static LCSNetRequest<CircleSettingWrapperModel> getCircleInfo(Context mContext, String circle_id, NetRequest.OnNetCallback<CircleSettingWrapperModel> onNetCallback) {
        LCSNetRequest<CircleSettingWrapperModel> mRequest = getCircleInfo(mContext, circle_id);
        // The loading flag is switched on before request() sends the request that the overload
        // below builds.
        mRequest.showLoading(true);
        mRequest.request(onNetCallback);
        return mRequest;
    }

    /**
     * Builds the unsent info request. A null circle_id is sent as an empty string rather than left
     * out.
     */
    public static LCSNetRequest<CircleSettingWrapperModel> getCircleInfo(Context mContext, String circle_id) {
        String url = "infoCircle";
        HashMap<String, String> map = new HashMap<>();
        map.put("circle_id", circle_id == null ? "" : circle_id);
        map.put("appid", CircleUtils.getAppId(mContext));
        Type type = new TypeToken<DataWrapper<CircleSettingWrapperModel>>() {
        }.getType();
        LCSNetRequest<CircleSettingWrapperModel> mNetRequest = new LCSNetRequest<CircleSettingWrapperModel>(mContext, url, map, type);
        return mNetRequest;
    }

    //获取公告列表数据
    public static LCSNetRequest<MNoticeListModel> getNoticeInfo(Context mContext, String circle_id, int page, NetRequest.OnNetCallback<MNoticeListModel> onNetCallback) {
        LCSNetRequest<MNoticeListModel> mRequest = getNoticeInfo(mContext, circle_id, page);
        // Same sequence as getCircleInfo: build the request, enable loading, then send it with the
        // callback.
        mRequest.showLoading(true);
        mRequest.request(onNetCallback);
        return mRequest;
    }

    /**
     * Builds the unsent notice page request. A null circle_id becomes "", the page goes out as
     * text, and the page size is fixed at 15.
     */
    public static LCSNetRequest<MNoticeListModel> getNoticeInfo(Context mContext, String circle_id, int page) {
        String url = "listNoticeCircle";
        HashMap<String, String> map = new HashMap<>();
        map.put("circle_id", circle_id == null ? "" : circle_id);
        map.put("appid", CircleUtils.getAppId(mContext));
        map.put("page", page + "");
        map.put("num", "15");
        Type type = new TypeToken<DataWrapper<MNoticeListModel>>() {
        }.getType();
        LCSNetRequest<MNoticeListModel> mNetRequest = new LCSNetRequest<MNoticeListModel>(mContext, url, map, type);
        return mNetRequest;
    }

    //获取公告列表数据
    public static void getNoticeList(String tag, Activity mActivity, String circle_id, int currentpage, final UIDataListener<MNoticeListModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "listNoticeCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("page", currentpage + "");
        builder.appendQueryParameter("num", "15");
        builder.appendQueryParameter("circle_id", circle_id);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MNoticeListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MNoticeListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MNoticeListModel> data) {
                // Reads the data field directly instead of calling getData(). A null field becomes
                // a NET_CONNECTION_EMPTY failure.
                MNoticeListModel model = data.data;
                if (model != null) {
                    uiDataListener.onSuccess(model);
                } else {
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Sends the notice fields as query parameters on a GET to saveNoticeCircle, then hands
     * data.data back through the listener.
     */
    public static void sendNoticeData(String tag, Activity mActivity, String circleid, String content, String startTime, String endTime, String type, final UIDataListener<MBaseNoticeModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "saveNoticeCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("type", circleid);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("start_time", startTime);
        builder.appendQueryParameter("end_time", endTime);
        builder.appendQueryParameter("title", type);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MBaseNoticeModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MBaseNoticeModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MBaseNoticeModel> data) {
                // There is no null check, so a missing data field reaches onSuccess as null.
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Delegates to LCSNetRequest.getRequest with the callback and returns its raw-typed result. A
     * null circleId is sent as "", and the payload is parsed as DataWrapper<Object>, so nothing
     * typed is read from it.
     */
    public static LCSNetRequest sendCircleIntroduce(Context mContext, String circleId, String introContent, NetRequest.OnNetCallback<Object> onNetCallback) {
        String url = "updateCircle";
        Map<String, String> map = new HashMap<>();
        map.put("circle_id", circleId == null ? "" : circleId);
        map.put("summary", introContent);
        map.put("appid", CircleUtils.getAppId(mContext));
        return LCSNetRequest.getRequest(mContext, url, map, new TypeToken<DataWrapper<Object>>() {
        }.getType(), onNetCallback);
    }

    /**
     * Joins several circles in one request by sending all their ids as a single comma-separated
     * circle_id value.
     */
    public static void batchJoinCircle(String tag, Activity mActivity, List<String> circle_ids, final UIDataListener<Boolean> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "batchJoinCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        // Commas go only between ids: ["a","b","c"] gives "a,b,c" and ["a"] gives "a". A null or
        // empty list sends an empty circle_id.
        String ids = "";
        if (circle_ids != null) {
            for (int i = 0; i < circle_ids.size(); i++) {
                if (i == circle_ids.size() - 1) {
                    ids += circle_ids.get(i);
                } else {
                    ids += circle_ids.get(i) + ",";
                }
            }
        }
        builder.appendQueryParameter("circle_id", ids);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                // Reports true for the whole batch. No per-circle result is read from the
                // response.
                uiDataListener.onSuccess(true);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Fetches the gift list and passes data.data to onSuccess even when it is null; this call has
     * no empty-result failure.
     */
    public static void getGiftList(String tag, Activity mActivity, final UIDataListener<List<MGiftModel>> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "giftList";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MGiftModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<MGiftModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<MGiftModel>> data) {
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Same pattern as getGiftList, for the user's balance model. A null data field reaches
     * onSuccess unchanged.
     */
    public static void getBalance(String tag, Activity mActivity, final UIDataListener<MBalanceModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "userBalance";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MBalanceModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MBalanceModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MBalanceModel> data) {
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Fetches the unread entries as a list. As in getGiftList, null data is passed on rather than
     * turned into a failure.
     */
    public static void getUnReader(String tag, Activity mActivity, final UIDataListener<List<MCircleUnReadModel>> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "circleUnread";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MCircleUnReadModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<MCircleUnReadModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<MCircleUnReadModel>> data) {
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Requests plain-text quote lines for each code in qhList and parses them into a map from code
     * to MStockHqModel. The raw listener receives that Map on success, or NET_CONNECTION_ERROR
     * when the number of lines does not match the request.
     */
    public static void getQHInfo(String tag, final List<String> qhList, final UIDataListener uiDataListener) {
        String url = "http://hq.sinajs.cn?format=text";
        // Each code adds three entries. For example ["X","Y"] builds "X_i,X,,s_X,Y_i,Y,,s_Y", with
        // a comma added only between codes.
        StringBuilder stock_sinajs = new StringBuilder();
        // When qhList is null or empty the list parameter stays empty; a null qhList then fails in
        // the callback.
        if (qhList != null && !qhList.isEmpty()) {
            int size = qhList.size();
            for (int i = 0; i < size; i++) {
                String s = qhList.get(i);
                stock_sinajs.append(s).append("_i").append(",").append(s).append(",").append(",s_").append(s);
                if (i < size - 1) {
                    stock_sinajs.append(",");
                }
            }
        }
        // The list is concatenated onto the URL text before Uri.parse, so the codes go in exactly
        // as given.
        url = url + "&list=" + stock_sinajs.toString();

        Uri.Builder builder = Uri.parse(url).buildUpon();
        // No header is passed and the body is read as a plain string, not JSON.
        VolleyNet.connect().createRequest().get().pathUrl(builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                // Splits on newline characters only.
                String[] stockData = data.split("\\n");
                // three response lines per requested code
                if (stockData != null && qhList != null && stockData.length == qhList.size() * 3) {
                    int current = 0;
                    Map<String, MStockHqModel> qhMap = new LinkedHashTreeMap<>();
                    for (int i = 0; i < qhList.size(); i++) {
                        MStockHqModel mStockHqModel = new MStockHqModel();
                        mStockHqModel.setCode(qhList.get(i));
                        current = i * 3;
                        // Each line must split into exactly two parts on '=', or that part of the
                        // model stays unset. A value with exactly 19 comma fields sets the state
                        // type from index 15, and Integer.valueOf throws if that field is not an
                        // integer.
                        String[] data0 = stockData[current].split("=");
                        if (data0.length == 2) {
                            String[] tradeStateDetail = data0[1].split(",");
                            if (tradeStateDetail != null && tradeStateDetail.length == 19) {
                                mStockHqModel.setState_type(Integer.valueOf(tradeStateDetail[15]));
                            }
                        }

                        String[] data1 = stockData[current + 1].split("=");
                        if (data1.length == 2) {
                            String[] sstockInfo = data1[1].split(",");
                            // On the second line, a value with exactly 33 fields sets the state
                            // code from its last field, index 32.
                            if (sstockInfo != null && sstockInfo.length == 33) {
                                mStockHqModel.setState_code(sstockInfo[32]);
                            }
                            // For rt_hkHSI the second line is also parsed by resoluteHSStock. The
                            // third line is handled afterwards, so its name and prices replace
                            // these whenever it has exactly 6 fields.
                            if (qhList.get(i).equals("rt_hkHSI")) {
                                resoluteHSStock(mStockHqModel, data1[1].split(","));
                            }
                        }

                        String[] data2 = stockData[current + 2].split("=");
                        if (data2.length == 2) {
                            String[] detailinfo = data2[1].split(",");
                            // A third line with exactly 6 fields supplies the name, current price,
                            // drift price and drift rate at indexes 0 to 3. The current price is
                            // formatted with "0.00", for example "3.5" becomes "3.50".
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            if (detailinfo != null && detailinfo.length == 6) {
                                mStockHqModel.setName(detailinfo[0]);
                                String curPrice = detailinfo[1];
                                if (!TextUtils.isEmpty(curPrice)) {
                                    // parseFloat throws on non-numeric text here. Only the drift
                                    // price below is wrapped in a try.
                                    curPrice = decimalFormat.format(Float.parseFloat(curPrice));
                                }
                                mStockHqModel.setCur_price(curPrice);
                                String drift_price = detailinfo[2];
                                if (!TextUtils.isEmpty(drift_price)) {
                                    // A drift price that parses is rounded to two decimals, for
                                    // example "1.5" becomes "1.50". One that fails to parse is
                                    // stored as the raw text.
                                    try {
                                        drift_price = String.format("%.2f", Double.parseDouble(drift_price));
                                        mStockHqModel.setDrift_price(drift_price);

                                    } catch (Exception e) {
                                        mStockHqModel.setDrift_price(drift_price);
                                    }
                                } else {
                                    mStockHqModel.setDrift_price(drift_price);
                                }
                                // The drift rate is stored as received, without any formatting.
                                mStockHqModel.setDrift_rate(detailinfo[3]);
                            }
                        }
                        // A code listed twice overwrites its earlier entry, so the map can end up
                        // with fewer entries than qhList.
                        qhMap.put(qhList.get(i), mStockHqModel);
                    }
                    uiDataListener.onSuccess(qhMap);
                } else {
                    // Splitting a non-null string always yields at least one element. With an
                    // empty qhList the count therefore never matches zero, and this branch runs.
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }


    /**
     * Fills the name, current price, drift price and drift rate from one comma-split line, reading
     * indexes 1, 6, 7 and 8. Each read is guarded by a length check: a short line gives an empty
     * name or drift price, and leaves the current price and drift rate as they were.
     */
    private static void resoluteHSStock(MStockHqModel qhModel, String[] stockDetail) {
        qhModel.setName(stockDetail.length > 1 ? stockDetail[1] : "");
        String curPrice;
        String drift_price;
        String drift_rate;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The current price is set only when index 6 exists. parseFloat throws on non-numeric
        // text, and an empty field is stored as empty.
        if (stockDetail.length > 6) {
            curPrice = stockDetail[6];
            if (!TextUtils.isEmpty(curPrice)) {
                curPrice = decimalFormat.format(Float.parseFloat(curPrice));
            }
            qhModel.setCur_price(curPrice);
        }
        // The drift price is kept as raw text here, unlike the current price and drift rate, which
        // are formatted.
        drift_price = stockDetail.length > 7 ? stockDetail[7] : "";
        qhModel.setDrift_price(drift_price);
        if (stockDetail.length > 8) {
            drift_rate = stockDetail[8];
            if (!TextUtils.isEmpty(drift_rate)) {
                // The drift rate is formatted with "0.00", so "0.1" becomes "0.10".
                drift_rate = decimalFormat.format(Float.parseFloat(drift_rate));
            }
            qhModel.setDrift_rate(drift_rate);
        }
    }

    //推荐理财师列表
    public static void getPlannerList(String tag, Activity mActivity, int page_num, int page_size, final UIDataListener<SPlannerListModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "recommendCirclePlanner";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        // Only num is added, taken from page_size. A null data field becomes NET_CONNECTION_EMPTY.
        builder.appendQueryParameter("num", String.valueOf(page_size));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<SPlannerListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<SPlannerListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<SPlannerListModel> data) {
                SPlannerListModel mPlannerListModels = data.getData();
                if (mPlannerListModels != null) {
                    uiDataListener.onSuccess(mPlannerListModels);
                } else {
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    //获取圈子列表
    public static void getCircleList(String tag, Activity mActivity, int page_num, int page_size, final UIDataListener<CircleListModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "indexCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        // Same indexCircle endpoint as getHomeCircleList, but page and num both come from the
        // caller and the result is CircleListModel. String.valueOf gives the same text as
        // concatenating with "".
        builder.appendQueryParameter("page", String.valueOf(page_num));
        builder.appendQueryParameter("num", String.valueOf(page_size));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<CircleListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<CircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<CircleListModel> data) {
                CircleListModel mHomeCircleModels = data.getData();
                // A null data field is reported as NET_CONNECTION_EMPTY instead of a null success.
                if (mHomeCircleModels != null) {
                    uiDataListener.onSuccess(mHomeCircleModels);
                } else {
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Uses the same recommendCircle endpoint as getRecommendCircleList, but parses into
     * RecommendCircleListModel. It takes an Activity directly, so no cast is needed.
     */
    public static void getRecommendList(String tag, Activity mActivity, int page_num, int page_size, final UIDataListener<RecommendCircleListModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "recommendCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("page", String.valueOf(page_num));
        builder.appendQueryParameter("num", String.valueOf(page_size));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<RecommendCircleListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<RecommendCircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<RecommendCircleListModel> data) {
                RecommendCircleListModel model = data.getData();
                // A missing payload becomes NET_CONNECTION_EMPTY, matching the other paged list
                // calls.
                if (model != null) {
                    uiDataListener.onSuccess(model);
                } else {
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Fetches searchHotCircle with only the app id added. data.data is passed on even when it is
     * null.
     */
    public static void getSearchHotCircle(String tag, Activity mActivity, final UIDataListener<MCircleHotModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "searchHotCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MCircleHotModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MCircleHotModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleHotModel> data) {
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    //圈子关键字搜索
    public static void searchHotCircle(String keyword, final String tag, Activity mActivity, final UIDataListener<MCircleHotModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(mActivity) + "SearchCircle";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(mActivity));
        // The keyword goes out as the s parameter. Uri.Builder percent-encodes it, so a space is
        // sent as %20. Note that keyword comes before tag in this method's parameter list.
        builder.appendQueryParameter("s", keyword);
        builder.appendQueryParameter("debug", "1");
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MCircleHotModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MCircleHotModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleHotModel> data) {
                // The result type is the same MCircleHotModel as the hot list, and a null payload
                // reaches onSuccess.
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Sends a mute request to an absolute admin URL with the admin header. uids and forbid_period
     * go into the query string as given, and the raw listener receives data.data untyped.
     */
    public static void circleDisableUser(String tag, String circle_id, String uids, String forbid_period, Activity mActivity, final UIDataListener uiDataListener) {
        String url = "https://api.circlehost.example/admin/circleDisableUser";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("circle_id", circle_id);
        builder.appendQueryParameter("uid", uids);
        builder.appendQueryParameter("forbid_period", forbid_period);
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getAdminHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Deletes one comment identified by circle_id, cmn_id and crc32_id. This absolute URL is
     * called with the regular header, unlike circleDisableUser.
     */
    public static void circleDeleteComment(String tag, String circle_id, String cmn_id, String crc32_id, Activity mActivity, final UIDataListener uiDataListener) {
        String url = "https://web.circlehost.example/admin2/apic1/circleDeleteComment";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("circle_id", circle_id);
        builder.appendQueryParameter("cmn_id", cmn_id);
        builder.appendQueryParameter("crc32_id", crc32_id);
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Lifts a user's restriction. The user goes out as user_id here, whereas circleDisableUser
     * sends uid.
     */
    public static void circleEnableUser(String tag, String circle_id, String userid, Activity mActivity, final UIDataListener uiDataListener) {
        String url = "https://web.circlehost.example/admin2/apic1/circleEnableUser";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("circle_id", circle_id);
        builder.appendQueryParameter("user_id", userid);
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }

    /**
     * Fetches a circle's restricted users as a list of CircleShutUpModel. A null data field
     * reaches onSuccess unchanged.
     */
    public static void circleDisableUserList(String tag, String circle_id, Activity mActivity, final UIDataListener<List<CircleShutUpModel>> uiDataListener) {
        String url = "https://web.circlehost.example/admin2/apic1/circleDisableUserList";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ModuleProtocolUtils.getCommonParams(builder, mActivity);
        builder.appendQueryParameter("circle_id", circle_id);
        VolleyNet.connect().createRequest().get(ModuleProtocolUtils.getHeader(mActivity)).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<CircleShutUpModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<CircleShutUpModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<CircleShutUpModel>> data) {
                uiDataListener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int code, String message) {
                uiDataListener.onFailure(code, message);
            }
        });
    }
}
