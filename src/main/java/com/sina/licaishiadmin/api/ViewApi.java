/*
 * Wraps the viewpoint-related backend calls, each as a static method that reports its result
 * asynchronously to a UIDataListener. Every method builds an address from a base endpoint, lets
 * ApiUtil.getCommenParams add shared query parameters, and adds its own query or POST body fields.
 * It then sends the request through VolleyNet with a header set taken from LCSApp. Replies come
 * back either as raw JSON text, which is parsed here with org.json, or as objects the network
 * layer maps into DataWrapper or ListDataWrapper through a TypeToken. The methods keep no state of
 * their own and can be called in any order.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.google.sinagson.Gson;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.DynamicLabelModel;
import com.sina.licaishiadmin.model.HotPointModel;
import com.sina.licaishiadmin.model.VMBaseViewModel;
import com.sina.licaishiadmin.model.VideoModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.Body;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestParams;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.List;

import org.json.JSONObject;

/**
 * 观点相关接口
 */
public class ViewApi {

    /**
     * 观点点赞
     */
    public static void viewPraise(final String tag, int type, String vId, final UIDataListener<String> listener) {
        Uri.Builder builder = Uri.parse("https://host-one.example/api/viewPraise").buildUpon();
        // getCommenParams returns the builder the method goes on using, so the parameters appended
        // below land after the shared ones in the same query string.
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("v_id", vId);
        // fromJSONString makes the callback receive the raw response body, so this method parses
        // it and checks success itself instead of relying on a mapped wrapper.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String dataWrappers) {
                try {
                    JSONObject jSONObject = new JSONObject(dataWrappers);

                    // On success the whole unparsed body string is handed to the listener, not a
                    // field extracted from it.
                    if (ApiUtil.isSucc(jSONObject)) {
                        listener.onSuccess(dataWrappers);
                    } else {
                        // getInt throws when code is absent or not numeric; that exception falls
                        // into the catch below, which turns the server's error reply into the
                        // generic connection error.
                        listener.onFailure(jSONObject.getInt("code"), jSONObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure, including a body that is not JSON at all, is reported
                    // with the framework's connection-error code and description rather than
                    // anything from the server.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取观点信息
     */
    public static void getViewInfo(final String tag, String v_id, final UIDataListener<MViewModel> listener) {
        Uri.Builder builder = Uri.parse("https://host-one.example/admin2/apic1/viewInfo").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("v_id", v_id);
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String dataWrappers) {
                try {
                    JSONObject jSONObject = new JSONObject(dataWrappers);

                    if (ApiUtil.isSucc(jSONObject)) {
                        // optJSONObject yields null when data or view_info is missing; the chained
                        // call or toString then throws, and the catch reports a connection error.
                        JSONObject viewObj = jSONObject.optJSONObject("data").optJSONObject("view_info");
                        // Gson fills the model only from view_info; the planner details sit in a
                        // sibling object under data and are copied in by hand below.
                        MViewModel model = new Gson().fromJson(viewObj.toString(), MViewModel.class);
                        JSONObject plannerObj = jSONObject.optJSONObject("data").optJSONObject("planner");
                        if (null != plannerObj) {
                            // Planner fields are copied only when a planner object exists;
                            // otherwise the model keeps whatever Gson set. optString turns a
                            // missing key into an empty string.
                            model.setP_name(plannerObj.optString("name"));
                            model.setP_image(plannerObj.optString("image"));
                            model.setP_company_name(plannerObj.optString("company"));
                        }
                        listener.onSuccess(model);
                    } else {
                        // Unlike viewPraise, optInt gives 0 for a missing or non-numeric code, so
                        // a failure reply still reaches onFailure with its message.
                        listener.onFailure(jSONObject.optInt("code"), jSONObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取牛人观点列表
     */
    public static void getBestView(final String tag, String page, String size, final UIDataListener<List<MViewModel>> listener) {
        Uri.Builder builder = Uri.parse("https://host-one.example/apic1/niuView").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // The page size is sent under the key num, the same key the other list calls use.
        builder.appendQueryParameter("page", page).appendQueryParameter("num", size);
        // The network layer maps the reply into ListDataWrapper through the TypeToken, so no
        // manual parsing or catch is needed here; the anonymous subclass keeps the generic type
        // available at runtime.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<MViewModel>>>() {
        }).execute(tag, new RequestCallback<ListDataWrapper<List<MViewModel>>>() {
            @Override
            public void onRequestSuccess(ListDataWrapper<List<MViewModel>> listListDataWrapper) {
                // The list sits two levels deep, in data.data; a missing outer data object is
                // treated the same as an empty list.
                List<MViewModel> models = listListDataWrapper.data != null ? listListDataWrapper.data.data : null;
                // An empty page counts as failure: a reply with code "0" and an empty list calls
                // onFailure(0, msg), so a caller paging past the last item sees a failure, not an
                // empty success.
                if (models != null && models.size() > 0) {
                    listener.onSuccess(models);
                } else {
                    // The wrapper holds its code as a string, so it is converted to int before
                    // reaching the listener.
                    listener.onFailure(Integer.valueOf(listListDataWrapper.getCode()), listListDataWrapper.getMsg());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取观点列表
     */
    public static void getActualPoint(final String tag, String industryId, String fee, String order_by, String page, String num, final UIDataListener<List<MViewModel>> listener) {
        Uri.Builder builder = Uri.parse("https://host-one.example/apic1/viewListV2").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Every filter is appended unconditionally, unlike saveDynamic, which skips null values.
        builder.appendQueryParameter("fee", fee);
        builder.appendQueryParameter("ind_id", industryId);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("order_by", order_by);
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<MViewModel>>>() {
        }).execute(tag, new RequestCallback<ListDataWrapper<List<MViewModel>>>() {
            @Override
            public void onRequestSuccess(ListDataWrapper<List<MViewModel>> viewDataWrappers) {
                // Same unwrapping and empty-list rule as getBestView; here Integer.parseInt
                // converts the string code.
                List<MViewModel> models = viewDataWrappers.data != null ? viewDataWrappers.data.data : null;
                if (models != null && models.size() > 0) {
                    listener.onSuccess(models);
                } else {
                    listener.onFailure(Integer.parseInt(viewDataWrappers.getCode()), viewDataWrappers.getMsg());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }


    /**
     * 保存观点
     */
    public static void saveView(String tag, String topic, String v_id, String pkg_id, String title, String ind_id, String content,
                                String content_pay, String sbt_type, boolean share_weibo, boolean share_circle,
                                int type, String media_url, String media_image, String category, final UIDataListener<String> listener) {
        // Only the shared parameters go into the query string; the view's fields travel in the
        // POST body built next.
        Uri.Builder builder = Uri.parse("https://host-one.example/admin2/apic1/saveView").buildUpon();
        builder = ApiUtil.getCommenParams(builder);

        // All fields are sent as strings: booleans become "true" or "false" and type is
        // stringified, so type 2 becomes "2". When type is 1, media_url and media_image are
        // replaced by empty strings, so media passed with type 1 is dropped; any other type sends
        // them as given.
        Body body = new Body.Builder().add("topic", topic)
                .add("v_id", v_id)
                .add("pkg_id", pkg_id)
                .add("title", title)
                .add("ind_id", ind_id)
                .add("content", content)
                .add("content_pay", content_pay)
                .add("sbt_type", sbt_type)
                .add("share_weibo", share_weibo ? "true" : "false")
                .add("share_circle", share_circle ? "true" : "false")
                .add("type", type+"")
                .add("media_url", type == 1 ? "" : media_url)
                .add("media_image", type == 1 ? "" : media_image)
                .build();
        VolleyNet.connect().createRequest().post(LCSApp.commenHeader, body).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String dataWrapper) {
                try {
                    JSONObject jSONObject = new JSONObject(dataWrapper);
                    // The reply is not checked with isSucc; the view id is read from data.v_id. A
                    // missing data object throws into the catch, while a missing v_id gives an
                    // empty string that still goes to onSuccess.
                    String id = jSONObject.optJSONObject("data").optString("v_id");
                    listener.onSuccess(id);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 发布一个观点
     */
    public static void publishView(final String tag, String v_id, final UIDataListener<String> listener) {
        // The shared parameters are serialized through RequestParams into the base address, and
        // getCommenParams is applied to the builder as well; the id to publish goes in the POST
        // body.
        Uri.Builder builder = Uri.parse("https://host-one.example/admin2/apic1/publishView?" + new RequestParams(ApiUtil.getCommenParams()).toString()).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        Body body = new Body.Builder().add("v_id", v_id).build();
        VolleyNet.connect().createRequest().post(LCSApp.commenHeader, body).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String dataWrappers) {
                try {
                    JSONObject jSONObject = new JSONObject(dataWrappers);
                    if (ApiUtil.isSucc(jSONObject)) {
                        // Success carries no payload, only an empty string.
                        listener.onSuccess("");
                    } else {
                        // The code is read as a string and parsed; when it is missing, optString
                        // gives an empty string, parseInt throws, and the catch reports a
                        // connection error instead of the server's message.
                        listener.onFailure(Integer.parseInt(jSONObject.optString("code")), jSONObject.optString("msg"));
                    }
                } catch (Exception e) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     *  获取视频上传URL
     * @param title 标题
     * @param fileName  文件名
     * @param fileSize  文件大小
     */
    public static void getVideoUploadUrl(final String tag, String title, String fileName, String fileSize,final UIDataListener<VideoModel> listener) {
        Uri.Builder builder = Uri.parse("https://host-one.example/admin2/apic1/getVideoUploadUrl").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Title, file name and file size are sent as query parameters of a GET; the size is
        // forwarded as the caller's string without parsing.
        builder.appendQueryParameter("title", title);
        builder.appendQueryParameter("file_name", fileName);
        builder.appendQueryParameter("file_size", fileSize);
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VideoModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VideoModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VideoModel> dataWrappers) {
                // A null data object is the only failure signal checked; any non-null VideoModel
                // goes to onSuccess whatever the wrapper's code says.
                VideoModel models = dataWrappers.getData();
                if (models != null) {
                    listener.onSuccess(models);
                } else {
                    listener.onFailure(Integer.parseInt(dataWrappers.getCode()), dataWrappers.getMsg());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 删除一个观点
     */
    public static void deleteView(final String tag, String view, final UIDataListener<String> listener) {
        // Built the same way as publishView: shared parameters in the address and the id to delete
        // in the POST body under v_id.
        Uri.Builder builder = Uri.parse("https://host-one.example/admin2/apic1/deleteView?" + new RequestParams(ApiUtil.getCommenParams()).toString()).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        Body body = new Body.Builder().add("v_id", view).build();
        VolleyNet.connect().createRequest().post(LCSApp.commenHeader, body).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String dataWrappers) {
                try {
                    JSONObject jSONObject = new JSONObject(dataWrappers);
                    if (ApiUtil.isSucc(jSONObject)) {
                        listener.onSuccess("");
                    } else {
                        // A missing code leads, as in publishView, to a parse exception and the
                        // generic connection error.
                        listener.onFailure(Integer.parseInt(jSONObject.optString("code")), jSONObject.optString("msg"));
                    }
                } catch (Exception e) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 热点列表
     */
    public static void viewList(final String tag,final UIDataListener<HotPointModel> listener){
        Uri.Builder builder = Uri.parse("https://host-one.example/apic1/hotDynamicTopic").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Page and size are fixed at 1 and 5, so only the first five hot topics are requested.
        builder.appendQueryParameter("page", "1");
        builder.appendQueryParameter("num", "5");
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<HotPointModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<HotPointModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<HotPointModel> dataWrappers) {
                // There is no code or null check: onSuccess receives the mapped data as it is,
                // which may be null when the reply lacks it.
                listener.onSuccess(dataWrappers.data);
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 发布动态
     */
    public static void saveDynamic(String tag, String content, String imgurl, String radioUrl, String radioLength, boolean isWeibo,
                                   String tag_id, String circle_id, final UIDataListener<String> listener) {
        Uri.Builder builder = Uri.parse("https://host-one.example/admin2/apic1/saveDynamic").buildUpon();
        builder = ApiUtil.getCommenParams(builder);

        // Optional fields are appended only when non-null, so an absent image or audio leaves
        // those keys out of the query entirely; an empty string is still sent.
        if (content != null) {
            builder.appendQueryParameter("content", content);
        }
        if (imgurl != null) {
            builder.appendQueryParameter("imgurl", imgurl);
        }
        if (radioUrl != null) {
            builder.appendQueryParameter("radio_url", radioUrl);
        }
        if (radioLength != null) {
            builder.appendQueryParameter("radio_length", radioLength);
        }
        // is_weibo is always present, encoded as "1" for true and "0" for false.
        builder.appendQueryParameter("is_weibo", isWeibo ? "1" : "0");
        if (tag_id != null) {
            builder.appendQueryParameter("tag_id", tag_id);
        }
        if (circle_id != null) {
            builder.appendQueryParameter("circle_id", circle_id);
        }
        // Although it saves content, this call is a GET with every field in the query string, and
        // the reply's data is read as a plain string.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<String>>() {
        }).execute(tag, new RequestCallback<DataWrapper<String>>() {
            @Override
            public void onRequestSuccess(DataWrapper<String> dataWrappers) {
                // The data string is handed on even if null; the wrapper's code is not consulted.
                listener.onSuccess(dataWrappers.data);
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }


    /**
     * 获取标签列表
     */
    public static void getDynamicLabel(final String tag, final UIDataListener<List<DynamicLabelModel>> listener) {
        // This endpoint is on the second host over plain http and takes only the shared
        // parameters.
        Uri.Builder builder = Uri.parse("http://host-two.example/app/tagList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<DynamicLabelModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<DynamicLabelModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<DynamicLabelModel>> dataWrappers) {
                // As in viewList, the list goes to onSuccess unchecked and may be null or empty.
                listener.onSuccess(dataWrappers.data);
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取观点列表
     */
    public static void getPlannerViewList(final String tag, int page, int num, final UIDataListener<VMBaseViewModel> listener) {
        Uri.Builder builder = Uri.parse("http://host-two.example/admin/plannerViewList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // page and num are ints turned into strings, so page 2 and num 20 give page=2 and num=20
        // in the query.
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", num + "");
        // This call and getPlannerViewDraftInfo send LCSApp.adminHeader instead of the
        // commenHeader used by the other calls.
        VolleyNet.connect().createRequest().get(LCSApp.adminHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMBaseViewModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMBaseViewModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMBaseViewModel> dataWrappers) {
                // The mapped VMBaseViewModel goes to onSuccess without any inspection of it or of
                // the wrapper's code.
                listener.onSuccess(dataWrappers.data);
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取草稿列表
     */
    public static void getPlannerViewDraftInfo(final String tag, final UIDataListener<List<MViewBaseModel>> listener) {
        // There are no paging parameters: the draft list is requested in one call with only the
        // shared parameters and the admin header.
        Uri.Builder builder = Uri.parse("https://host-one.example/admin/apic1/plannerViewDraftInfo").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        VolleyNet.connect().createRequest().get(LCSApp.adminHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MViewBaseModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<MViewBaseModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<MViewBaseModel>> dataWrappers) {
                // Drafts arrive as MViewBaseModel items rather than MViewModel; null data is
                // passed through unchanged.
                listener.onSuccess(dataWrappers.data);
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

}
