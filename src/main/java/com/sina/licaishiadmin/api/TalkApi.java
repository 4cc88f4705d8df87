/*
 * Builds and sends the discussion-area requests: listing, detail, posting, liking, deleting,
 * searching and polling comments. Each static method assembles a URL with Uri.Builder, passes it
 * through ApiUtil.getCommenParams and hands it to VolleyNet with the caller's tag. Responses
 * arrive in one of two ways: mapped into a wrapper model through a TypeToken, or as a raw JSON
 * string parsed with JSONObject and checked with ApiUtil.isSucc. Callbacks usually report an empty
 * payload as NET_CONNECTION_EMPTY and a parsing exception as NET_CONNECTION_ERROR, and every
 * method forwards onRequestError unchanged. The class holds no state; only the trade-index call
 * writes shared state, the server times stored on LCSApp.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;
import android.text.TextUtils;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishi_library.model.VMSearchModel;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.VMTalkDetailModel;
import com.sina.licaishiadmin.model.VMTalkHomePageModel;
import com.sina.licaishilibrary.model.ListDataWrapper.ContentData;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishilibrary.model.MReplyModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.PollModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMTalkModel;
import com.sina.licaishilibrary.model.VMTradeTimeAPageModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.Body;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;
import com.pelrezo.framework.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.sina.licaishiadmin.api.ApiUtil.isSucc;
import static com.pelrezo.framework.network.error.NetworkErrorCode.NET_CONNECTION_EMPTY;
import static com.pelrezo.framework.network.error.NetworkErrorCode.NET_CONNECTION_ERROR;

/**
 * 讨论区-访问网络接口
 */
public class TalkApi {


    /**
     * 获取讨论区-数据
     *
     */
    public static void getTalkHomePage(String tag, String areaCode, String page, String num, String info_trim, boolean needRefresh, final UIDataListener<VMTalkHomePageModel> listener) {
        // All four query values are appended exactly as given, so page and num must already be
        // formatted as strings by the caller.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/commentIndex")
                .buildUpon();
        // ApiUtil.getCommenParams returns the builder the rest of the method appends to, so its
        // result is reassigned before the endpoint-specific parameters follow; every request below
        // repeats this step.
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("area_code", areaCode);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("info_trim", info_trim);
        // A GET with the shared common header; fromJsonObject plus mappingInto makes VolleyNet map
        // the body into DataWrapper<VMTalkHomePageModel>, so the callback receives a typed wrapper
        // rather than raw text.
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMTalkHomePageModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMTalkHomePageModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMTalkHomePageModel> response) {
                        VMTalkHomePageModel data = response.data;
                        // Only the payload's presence is checked: a wrapper whose data field is
                        // null is reported with the NET_CONNECTION_EMPTY code and description
                        // instead of any code the server put in the wrapper.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        // Errors raised before a response is mapped reach the listener with their
                        // original code and message.
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 点赞讨论区评论
     *
     */
    public static void upvoteTalk(String tag, String cmnId, int cmnType,
                                  int isParise, String start, String pkgId, boolean needRefresh,
                                  final UIDataListener<String> listener) {

        String url = "";
        String key = "";
        // The comment type picks both the endpoint and the query key carrying the parent id.
        // Example: cmnType 1 with start "123" sends planCommentParise with pln_id=123; cmnType 2
        // sends viewCommentParise with pkg_id taken from pkgId; types 3 and 4 share
        // topicCommentParise with topic_id from start.
        switch (cmnType) {
            case 1:
                key = "pln_id";
                url = "planCommentParise";
                break;
            case 2:
                key = "pkg_id";
                url = "viewCommentParise";
                // Reassigning start lets the single appendQueryParameter(key, start) call below
                // send pkgId for the view case without a separate branch.
                start = pkgId;
                break;
            case 3:
            case 4:
                key = "topic_id";
                url = "topicCommentParise";
                break;
            // Any other type, including 0, uses commentParise under pln_id and overwrites start
            // with the fixed text planCommentParise, so the caller's start value is not sent in
            // this case.
            default:
                url = "commentParise";
                key = "pln_id";
                start = "planCommentParise";
        }
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + url)
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("cmn_id", cmnId);
        // isParise is sent as decimal text, e.g. 1 becomes "1"; no range check is made here.
        builder.appendQueryParameter("is_parise", String.valueOf(isParise));
        builder.appendQueryParameter(key, start);
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            // On success the listener receives the msg text, or "" when msg is
                            // absent because optString defaults to an empty string. On failure
                            // getInt needs a numeric code field; a missing or non-numeric code
                            // throws JSONException, which the catch below turns into
                            // NET_CONNECTION_ERROR.
                            if (isSucc(jb)) {
                                listener.onSuccess(jb.optString("msg"));
                            } else {
                                listener.onFailure(jb.getInt("code"), jb.optString("msg"));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 获取热门讨论
     *
     */
    public static void getHotTalkList(String tag, int page, String num, boolean needRefresh,
                                      final UIDataListener<List<MTalkModel>> listener) {

        // page is an int converted to its decimal string, while num is sent as given.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/hotCommentList")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<ListDataWrapper<List<MTalkModel>>>() {
                })
                .execute(tag, new RequestCallback<ListDataWrapper<List<MTalkModel>>>() {
                    @Override
                    public void onRequestSuccess(ListDataWrapper<List<MTalkModel>> response) {
                        // A missing content wrapper is treated like a missing inner list.
                        List<MTalkModel> data = response.data != null ? response.data.data : null;
                        // An empty list still counts as success here, unlike the list-based
                        // getBalaCommentList, which reports an empty list as NET_CONNECTION_EMPTY.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            // When the list is absent the listener gets the wrapper's own code,
                            // parsed from its string form, and its message rather than
                            // NET_CONNECTION_EMPTY.
                            listener.onFailure(Integer.parseInt(response.getCode()), response.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 删除讨论
     */
    public static void deleteTalk(String tag, int cmnType, String cmnId, int role,
                                  int deleteType, String start, String pkgId, boolean needRefresh, final UIDataListener<String> listener) {
        // roleStr starts as the role number in text form and is the value sent under key; the
        // topic branch replaces it with start.
        String roleStr = String.valueOf(role);

        String url = "";
        String key = "";
        String key2 = null;
        String val2 = null;
        // The type selects the endpoint and up to two parameters. Example: cmnType 2, role 1,
        // pkgId "9" sends viewCommentDel with is_planner=1 and pkg_id=9; cmnType 3 with start "77"
        // sends topicCommentDel with topic_id=77 and no is_planner; any other type sends
        // planCommentDel with is_planner only.
        switch (cmnType) {
            case 1:
                url = "planCommentDel";
                key = "is_planner";
                key2 = "pln_id";
                val2 = start;
                break;
            case 2:
                url = "viewCommentDel";
                key = "is_planner";
                key2 = "pkg_id";
                val2 = pkgId;
                break;
            case 3:
            case 4:
                url = "topicCommentDel";
                key = "topic_id";
                roleStr = start;
                // key2 stays null on this branch, so the guarded append below adds no second
                // parameter.
                val2 = null;
                break;
            default:
                url = "planCommentDel";
                key = "is_planner";
        }
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + url)
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("cmn_id", cmnId);
        // deleteType is what the server receives as type; cmnType only selects the endpoint and is
        // not sent itself.
        builder.appendQueryParameter("type", String.valueOf(deleteType));
        builder.appendQueryParameter(key, roleStr);
        // TextUtils.isEmpty is true for null, so the second parameter is appended only in cases 1
        // and 2, the only branches that set key2.
        if (!TextUtils.isEmpty(key2)) {
            builder.appendQueryParameter(key2, val2);
        }
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            // The result is parsed and reported as in upvoteTalk: msg on success,
                            // getInt("code") on failure, and NET_CONNECTION_ERROR when parsing or
                            // the code lookup throws.
                            JSONObject jb = new JSONObject(response);
                            if (isSucc(jb)) {
                                listener.onSuccess(jb.optString("msg"));
                            } else {
                                listener.onFailure(jb.getInt("code"), jb.optString("msg"));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NET_CONNECTION_ERROR.getDescription());
                        }

                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 获取讨论详情
     */
    public static void getTalkDetail(String tag, String relationId, String cmnId, int cmnType,
                                     int pageNum, int pageSize, int hasParent, boolean needRefresh, final UIDataListener<VMTalkDetailModel> listener) {

        // Here the comment type does not choose the URL; it is sent as cmn_type alongside
        // relation_id and the paging values.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "commentInfo")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("cmn_id", cmnId);
        builder.appendQueryParameter("page", String.valueOf(pageNum));
        builder.appendQueryParameter("num", String.valueOf(pageSize));
        // hasParent is passed through as an int without interpretation.
        builder.appendQueryParameter("has_parent", String.valueOf(hasParent));
        builder.appendQueryParameter("cmn_type", String.valueOf(cmnType));
        builder.appendQueryParameter("relation_id", relationId);
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMTalkDetailModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMTalkDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMTalkDetailModel> response) {
                        VMTalkDetailModel data = response.data;
                        // As in getTalkHomePage, a null payload is reported as
                        // NET_CONNECTION_EMPTY, discarding the wrapper's own code.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 提交评论
     */
    public static void submitTalkComment(String tag, int type, String start, String vid, String pkgId,
                                         String content, String replyid, int anonymous, int isPlanner, int subType, String topicidT,
                                         String powerType, boolean needReFresh, final UIDataListener<MTalkModel> listener) {
        // The first switch chooses the endpoint and the second adds the type-specific ids, so both
        // must be kept in step when a type is added or changed.
        String url = "planComment";
        switch (type) {
            case 1:
                url = "planComment";
                break;
            case 2:
                url = "viewComment";
                break;
            case 3:
            case 4:
                url = "topicComment";
                break;
            // Types outside 1 to 4 fall back to planComment, but the second switch has no default,
            // so such a request carries no pln_id.
            default:
                url = "planComment";
        }
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + url)
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Example: type 2 with vid "5" and pkgId "8" adds v_id=5 and pkg_id=8; type 1 adds only
        // pln_id from start.
        switch (type) {
            case 1:
                builder.appendQueryParameter("pln_id", start);
                break;
            case 2:
                builder.appendQueryParameter("v_id", vid);
                builder.appendQueryParameter("pkg_id", pkgId);
                break;
            case 3:
            case 4:
                // topic_id is optional for types 3 and 4, while the type value itself is always
                // sent for them, so the server receives either 3 or 4.
                if (start != null) {
                    builder.appendQueryParameter("topic_id", start);
                }
                builder.appendQueryParameter("type", String.valueOf(type));
                // The discussion pair is added only for type 4 with a non-zero subType; e.g. type
                // 4, subType 2, topicidT "40" adds discussion_type=2 and discussion_id=40, while
                // type 3 never sends them.
                if (type == 4 && subType != 0) {
                    builder.appendQueryParameter("discussion_type", String.valueOf(subType));
                    builder.appendQueryParameter("discussion_id", topicidT);
                }
                break;
        }

        // The comment text travels as a query parameter of a GET request; appendQueryParameter
        // percent-encodes it.
        builder.appendQueryParameter("content", content);
        // The reply id is sent under the key replay_id and is left out entirely when replyid is
        // null.
        if (replyid != null) {
            builder.appendQueryParameter("replay_id", replyid);
        }

        builder.appendQueryParameter("is_anonymous", String.valueOf(anonymous));
        builder.appendQueryParameter("is_planner", String.valueOf(isPlanner));

        // is_push_msg is appended only when StringUtil.isEmpty reports powerType as non-empty.
        if (!StringUtil.isEmpty(powerType)) {
            builder.appendQueryParameter("is_push_msg", powerType);
        }
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MTalkModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<MTalkModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MTalkModel> response) {
                        MTalkModel data = response.data;
                        // On success the listener gets the MTalkModel from the wrapper; a null
                        // payload becomes NET_CONNECTION_EMPTY.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * 搜索模块
     */
    public static void searchNew(String tag, String par, final int page, final String num, String ind_id,
                                 final int t, String trim_ext, final UIDataListener<Object> listener) {
        // The query text goes under s; t is both sent to the server and used in the callback to
        // decide which part of the response is parsed.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "searchNew")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("s", par);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);

        // ind_id is optional and is omitted when null or empty.
        if (!TextUtils.isEmpty(ind_id)) {
            builder.appendQueryParameter("ind_id", ind_id);
        }

        builder.appendQueryParameter("t", String.valueOf(t));
        builder.appendQueryParameter("trim_ext", trim_ext);
        // The raw string form is requested because the shape to map into is only known from t
        // after the response arrives.
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (isSucc(jsonObject)) {
                                // The listener is typed Object because the result type depends on
                                // t: 2 yields VMAskMode from data.ask, 1 yields VMViewMode from
                                // data.view, and any other value yields VMSearchModel from the
                                // whole data object. Callers must cast according to the t they
                                // passed.
                                if (t == 2) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    // optJSONObject returns null when data or ask is missing;
                                    // calling a method on that null throws, and the catch below
                                    // then reports NET_CONNECTION_ERROR rather than
                                    // NET_CONNECTION_EMPTY.
                                    JSONObject ask = data.optJSONObject("ask");
                                    // parserJson2Object converts the sub-object's text into the
                                    // model class; a null result is reported as
                                    // NET_CONNECTION_EMPTY.
                                    VMAskMode vmAskMode = FrameJsonParse.parserJson2Object(ask.toString(), VMAskMode.class);
                                    if (vmAskMode != null) {
                                        listener.onSuccess(vmAskMode);
                                    } else {
                                        listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                                    }

                                } else if (t == 1) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONObject view = data.optJSONObject("view");
                                    VMViewMode vmViewMode = FrameJsonParse.parserJson2Object(view.toString(), VMViewMode.class);
                                    if (vmViewMode != null) {
                                        listener.onSuccess(vmViewMode);
                                    } else {
                                        listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                                    }
                                } else {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                    VMSearchModel vmSearchModel = FrameJsonParse.parserJson2Object(jsonObject1.toString(), VMSearchModel.class);
                                    if (vmSearchModel != null) {
                                        listener.onSuccess(vmSearchModel);
                                    } else {
                                        listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                                    }
                                }
                            } else {
                                // The failure code is read with getInt, so a response without a
                                // numeric code also ends in the catch.
                                listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });

    }


    /**
     * 获取观点用户评论信息
     */
    public static void getViewCommentList(String tag, String type, String v_id, String pkg_id, final String is_planner, String is_buy, String pkg_info, String num, String page, final UIDataListener<Map<String, Object>> listener) {
        // v_id and pkg_id are each skipped when empty, while the remaining values are appended as
        // given.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "viewCommentList")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        if (!StringUtil.isEmpty(v_id)) {
            builder.appendQueryParameter("v_id", v_id);
        }
        if (!StringUtil.isEmpty(pkg_id)) {
            builder.appendQueryParameter("pkg_id", pkg_id);
        }
        builder.appendQueryParameter("is_planner", is_planner);
        builder.appendQueryParameter("is_buy", is_buy);
        builder.appendQueryParameter("pkg_info", pkg_info);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("page", page);
        // The body maps into DataWrapper<VMTalkModel>, but the listener receives a map built from
        // it rather than the model itself.
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMTalkModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMTalkModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMTalkModel> response) {
                        // "data" always holds data.getData(), and "pkg_info" is added only when
                        // is_planner equals "1", so callers must look that key up conditionally.
                        // Example: is_planner "0" gives a map with one entry.
                        Map<String, Object> dataMap = new HashMap<>();
                        VMTalkModel data = response.data;
                        if (data != null) {
                            dataMap.put("data", data.getData());
                            // is_planner is declared final so the callback can compare the same
                            // value the request was built with.
                            if (is_planner.equals("1")) {
                                dataMap.put("pkg_info", data.getPackage_info());
                            }
                            listener.onSuccess(dataMap);
                        } else {
                            listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });

    }

    /**
     * 观点用户发布评论
     */
    public static void sendComment(String tag, String vid, String pkgId, String content,
                                   String replyid, String anonymous, String isPlanner, final UIDataListener<String> listener) {
        // Unlike submitTalkComment, every parameter here, including replay_id, is appended without
        // checks.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "viewComment")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("v_id", vid);
        builder.appendQueryParameter("pkg_id", pkgId);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("replay_id", replyid);
        builder.appendQueryParameter("is_anonymous", anonymous);
        builder.appendQueryParameter("is_planner", isPlanner);
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (isSucc(jsonObject)) {
                                // Success hands the listener an empty string rather than the
                                // server's msg.
                                listener.onSuccess("");

                            } else {
                                // optInt yields 0 when code is missing or not numeric, so unlike
                                // upvoteTalk and deleteTalk the code lookup here never throws.
                                listener.onFailure(jsonObject.optInt("code"), jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NET_CONNECTION_ERROR.getCode(), NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 发布动态或视频评论
     */
    public static void sendDynamicOrVideoComment(String tag, String cmnType, String relationId,
                                                 String replayId, String content, final UIDataListener<String> listener) {
        // This endpoint uses a different base path and a POST: the builder carries only the common
        // parameters, while the comment fields go into the request body.
        Uri.Builder builder = Uri.parse("https://api.service.example/admin/" + "newComment")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Body.Builder collects the four fields as key-value pairs for the POST body instead of
        // query parameters.
        Body body = new Body.Builder()
                .add("cmn_type", cmnType)
                .add("relation_id", relationId)
                .add("reply_id", replayId)
                .add("content", content)
                .build();
        VolleyNet.connect()
                .createRequest()
                .post(LCSApp.adminHeader, body)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (isSucc(jsonObject)) {
                                // The result is mapped as in sendComment: an empty string on
                                // success, the optInt code and msg on failure, and
                                // NET_CONNECTION_ERROR on a parse exception.
                                listener.onSuccess("");
                            } else {
                                listener.onFailure(jsonObject.optInt("code"), jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NET_CONNECTION_ERROR.getCode(), NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });

    }


    /**
     * 获取观点、组合收益调仓热度内容
     */
    public static void getTradeTimeHomePage(String tag, String type, String upDown, String good, String uType,
                                            String getType, String page, String page_num, final UIDataListener listener) {
        // All seven filter and paging values are strings appended as given; page is also read
        // again in the callback.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "tradeIndex")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("up_down", upDown);
        builder.appendQueryParameter("good", good);
        builder.appendQueryParameter("u_type", uType);
        builder.appendQueryParameter("get_type", getType);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("page_num", page_num);
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMTradeTimeAPageModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMTradeTimeAPageModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMTradeTimeAPageModel> response) {
                        if (response.data != null) {
                            // The server time is stored on the application object before the
                            // listener runs, so code in onSuccess already sees the new value.
                            LCSApp.getInstance().setSys_time(response.getSys_time());
                            listener.onSuccess(response.data);
                            // Only the first page also records the page-one time, and only after
                            // onSuccess returns. For example, page "1" updates both stored times
                            // and page "2" only setSys_time, so the listener does not yet see this
                            // response's page-one time.
                            if (page.equals("1")) {
                                LCSApp.getInstance().setSys_time_page_one(response.getSys_time());
                            }
                        } else {
                            // A missing payload reports the wrapper's own code, parsed from text,
                            // and its message.
                            listener.onFailure(Integer.parseInt(response.getCode()), response.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 获取观点、组合收益评论区评论
     */
    public static void getBalaCommentList(String tag, String cmnType, String relationId, String utype, int page,
                                          int pageSize, String start_t, final UIDataListener<List<MTalkModel>> listener) {
        // page and pageSize are ints turned into text by concatenation, and start_t is added only
        // when non-empty.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "balaCommentList")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("cmn_type", cmnType);
        builder.appendQueryParameter("relation_id", relationId);
        builder.appendQueryParameter("u_type", utype);
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("page_num", pageSize + "");

        if (!TextUtils.isEmpty(start_t)) {
            builder.appendQueryParameter("start_t", start_t);
        }

        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<ListDataWrapper<List<MTalkModel>>>() {
                })
                .execute(tag, new RequestCallback<ListDataWrapper<List<MTalkModel>>>() {
                    @Override
                    public void onRequestSuccess(ListDataWrapper<List<MTalkModel>> response) {
                        ListDataWrapper.ContentData<List<MTalkModel>> commentList = response.data;
                        // Three outcomes: a non-empty list succeeds; a wrapper whose list is null
                        // or empty gives NET_CONNECTION_EMPTY; a missing wrapper gives the
                        // server's own code and message.
                        if (commentList != null) {
                            List<MTalkModel> list = commentList.data;
                            if (list != null && !list.isEmpty()) {
                                listener.onSuccess(list);
                            } else {
                                listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            listener.onFailure(Integer.parseInt(response.getCode()), response.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 点赞评论
     */
    public static void praiseComment(String tag, String type, String symbol, String cmnId, String isPraise, final UIDataListener listener) {
        // type, symbol, cmnId and isPraise are all passed as text exactly as given.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "newCommentPraise")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("symbol", symbol);
        builder.appendQueryParameter("cmn_id", cmnId);
        builder.appendQueryParameter("is_praise", isPraise);
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Success requires both isSucc and a data object; the listener then
                            // gets praise_num as a string, or "" if that field is absent. A
                            // success response without data goes through the failure branch with
                            // the response's code.
                            if (isSucc(jsonObject) && data != null) {
                                String parise_num = data.optString("praise_num");
                                listener.onSuccess(parise_num);
                            } else {
                                // optInt returns 0 when the code field is missing or not numeric.
                                listener.onFailure(jsonObject.optInt("code"), jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 对板块（观点、组合收益）进行评论
     */
    public static void balabalaComment(String tag, String cmnType, String relationId, String content,
                                       String upDown, String replyId, String discussion_type, String discussion_id, final UIDataListener listener) {

        // Delegates with defaults: mediaType 0 and media null, so neither media parameter is sent,
        // and isAnonymous 0, which is still sent as is_anonymous=0.
        balabalaComment(tag, cmnType, relationId, content, upDown, replyId, discussion_type, discussion_id, 0, null, 0, listener);
    }


    /**
     * 对板块（观点、组合收益）进行评论
     */
    public static void balabalaComment(String tag, String cmnType, String relationId, String content,
                                       String upDown, String replyId, String discussion_type, String discussion_id, int mediaType, String media, int isAnonymous, final UIDataListener listener) {
        // This request uses a third base path and the admin header, yet it is a GET with every
        // field in the query string.
        Uri.Builder builder = Uri.parse("https://api.service.example/app/" + "balaComment")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("cmn_type", cmnType);
        builder.appendQueryParameter("relation_id", relationId);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("up_down", upDown);
        builder.appendQueryParameter("reply_id", replyId);
        builder.appendQueryParameter("discussion_type", discussion_type);
        builder.appendQueryParameter("discussion_id", discussion_id);

        // media_type is sent only when non-zero and media only when non-empty; the single media
        // string goes under the array-style key media[].
        if (mediaType != 0) {
            builder.appendQueryParameter("media_type", mediaType + "");
        }
        if (!TextUtils.isEmpty(media)) {
            builder.appendQueryParameter("media[]", media);
        }
        // is_anonymous is always present, unlike the two media parameters.
        builder.appendQueryParameter("is_anonymous", isAnonymous + "");

        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.adminHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MReplyModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<MReplyModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MReplyModel> response) {
                        // The created reply's MReplyModel goes to the listener; a null payload
                        // reports the wrapper's code and message.
                        if (response.data != null) {
                            listener.onSuccess(response.data);
                        } else {
                            listener.onFailure(Integer.parseInt(response.getCode()), response.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 获取观点、组合收益，自己删除自己的评论
     */
    public static void deleteComment(String tag, String type, String symbol, String cmnId, String delType, final UIDataListener listener) {
        // deltype carries delType as given, alongside type, symbol and the comment id.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "newCommentDel")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("symbol", symbol);
        builder.appendQueryParameter("cmn_id", cmnId);
        builder.appendQueryParameter("deltype", delType);
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<String>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<String>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<String> response) {
                        // The wrapper's message is passed to onSuccess without checking data or
                        // code, so any response that maps into the wrapper counts as success.
                        listener.onSuccess(response.getMsg());
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * (观点、组合收益) 获取观点变化和 最新评论的 最后id
     */
    public static void tradePoll(String tag, String type, String lastTime, String last_xm_time, String get_type, String liveid, int step, final UIDataListener listener) {
        // All values except step are strings passed as given; step is converted by concatenation.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "tradePoll")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("last_time", lastTime);
        builder.appendQueryParameter("last_xm_time", last_xm_time);
        builder.appendQueryParameter("get_type", get_type);
        builder.appendQueryParameter("liveid", liveid);
        builder.appendQueryParameter("step", step + "");
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PollModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<PollModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PollModel> response) {
                        // getData() is forwarded without a null check, so the listener may receive
                        // null.
                        listener.onSuccess(response.getData());
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 获取观点二级评论列表
     */
    public static void getBalaCommentList(String tag, String cmnType, String relationId, String rootReplyId, int has_root, int page,
                                          int pageSize, final UIDataListener<VMTalkDetailModel> listener) {
        // This overload differs from the list-returning getBalaCommentList by its endpoint, by the
        // root_reply_id and has_root parameters, and by returning a VMTalkDetailModel instead of a
        // list.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "balaSecondCommentList")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("cmn_type", cmnType + "");
        builder.appendQueryParameter("relation_id", relationId);
        builder.appendQueryParameter("root_reply_id", rootReplyId);
        builder.appendQueryParameter("has_root", has_root + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("page_num", pageSize + "");
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMTalkDetailModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMTalkDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMTalkDetailModel> response) {

                        VMTalkDetailModel data = response.data;
                        // A null payload is reported as NET_CONNECTION_EMPTY, ignoring the
                        // wrapper's own code.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 获取股票评论列表 -- 自己
     */
    public static void getStockCommentList(String tag, String type, String symbol, String sign,
                                           int list_type, int num, int maxid, int action, final UIDataListener<List<MTalkModel>> listener) {
        // maxid and action are sent next to num as paging values; every int parameter is converted
        // to text by concatenation.
        Uri.Builder builder = Uri.parse("https://main.service.example/apic1/" + "stockCommentList")
                .buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type + "");
        builder.appendQueryParameter("symbol", symbol);
        builder.appendQueryParameter("sign", sign);
        builder.appendQueryParameter("list_type", list_type + "");
        builder.appendQueryParameter("num", num + "");
        builder.appendQueryParameter("maxid", maxid + "");
        builder.appendQueryParameter("action", action + "");
        VolleyNet.connect()
                .createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<ContentData<List<MTalkModel>>>() {
                })
                .execute(tag, new RequestCallback<ContentData<List<MTalkModel>>>() {
                    @Override
                    public void onRequestSuccess(ContentData<List<MTalkModel>> response) {

                        // Both a null and an empty list are reported as NET_CONNECTION_EMPTY; only
                        // a non-empty list reaches onSuccess.
                        if (response.data != null && !response.data.isEmpty()) {
                            listener.onSuccess(response.data);
                        } else {
                            listener.onFailure(NET_CONNECTION_EMPTY.getCode(), NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }
}
