/*
 * Wraps the grade-comment endpoints: replying to and submitting evaluations, and reading
 * evaluation lists and single details. Each method appends its parameters to the builder from
 * ApiUtil.getCommenParams and sends a GET through VolleyNet with LCSApp.commenHeader. The read
 * methods map the whole body into EvaluateModel or EvaluateItemDetialModel and pass it on without
 * a data check. The write methods read the raw string and check its code field themselves.
 * Transport errors go to onFailure unchanged.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishilibrary.model.EvaluateItemDetialModel;
import com.sina.licaishilibrary.model.EvaluateModel;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateApi {
    /**
     * Sends reply as the answer to comment gradeCmnId. The listener is a raw UIDataListener and
     * receives the parsed org.json JSONObject itself, so the caller reads code and msg from that
     * object.
     */
    public static void replyEvaluate(String requestTag, String gradeCmnId, String reply, UIDataListener listener) {
        String url = "http://api.example/apic1/replyGradeComment";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("gradeCmn_id",gradeCmnId);
        builder.appendQueryParameter("reply",reply);
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(requestTag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String source) {
                        if (source != null) {
                            try {
                                JSONObject jsonObjec = new JSONObject(source);
                                // The listener is called only when code is present and not JSON
                                // null, and then through onSuccess with the parsed object,
                                // whatever the code. A null body, a missing code or unparsable
                                // text prints at most a stack trace and calls neither callback.
                                if (jsonObjec.has("code") && !jsonObjec.isNull("code")) {
                                    int code = jsonObjec.getInt("code");
                                    if (code == 0) {
                                        listener.onSuccess(jsonObjec);
                                    } else {
                                        listener.onSuccess(jsonObjec);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int i, String error) {
                        listener.onFailure(i, error);
                    }
                });
    }

    /**
     * Reads one page of comments for relationId under type. type, page and pageNum become decimal
     * text, and the page size is sent as page_num rather than num as in the customer calls. The
     * mapped EvaluateModel is passed on without any null or code check.
     */
    public static void getEvaluateDetailList(String requestTag, int type, String relationId, String uType, String gradeType,
                                             int page, int pageNum, UIDataListener<EvaluateModel> listener) {
        String url = "http://api.example/apic1/gradeCommentList";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("type",type + "");
        builder.appendQueryParameter("relation_id",relationId);
        builder.appendQueryParameter("u_type",uType + "");
        builder.appendQueryParameter("grade_type",gradeType + "");
        builder.appendQueryParameter("page",page + "");
        builder.appendQueryParameter("page_num",pageNum + "");
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<EvaluateModel>() {
                })
                .execute(requestTag, new RequestCallback<EvaluateModel>() {
                    @Override
                    public void onRequestSuccess(EvaluateModel response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Saves a rating with one query parameter per score, numbered from 1. For mScore {5.0f, 3.5f}
     * the URL gets score_1=5.0 and score_2=3.5, because concatenation keeps the .0 of whole
     * floats. An empty array sends no score parameters, and a null array throws before any request
     * is made.
     */
    public static void submitEvaluate(String requestTag, float[] mScore, String content, int type,
                                      String relation_id, int is_anonymous, UIDataListener listener) {
        String url = "http://api.example/apic1/saveGradeComment";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("type",type + "");
        builder.appendQueryParameter("relation_id",relation_id);
        for (int i = 0; i < mScore.length; i++) {
            builder.appendQueryParameter("score_" + (i + 1), mScore[i] + "");
        }
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("is_anonymous", is_anonymous + "");
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(requestTag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String source) {
                        if (source != null) {
                            try {
                                JSONObject jsonObjec = new JSONObject(source);
                                // The result reaches the raw listener as a Boolean: true for code
                                // 0 and false for any other code. As in replyEvaluate, a null
                                // body, a missing or null code, or unparsable text calls neither
                                // callback.
                                if (jsonObjec.has("code") && !jsonObjec.isNull("code")) {
                                    int code = jsonObjec.getInt("code");
                                    if (code == 0) {
                                        listener.onSuccess(true);
                                    } else {
                                        listener.onSuccess(false);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int i, String error) {
                        listener.onFailure(i, error);
                    }
                });
    }

    /**
     * Fetches one comment by gradeCmnId, with uType sent as decimal text, and passes the mapped
     * model on as is.
     */
    public static void getEvaluateItemDetail(String requestTag, String gradeCmnId, int uType, UIDataListener<EvaluateItemDetialModel> listener) {
        String url = "http://api.example/apic1/gradeCommentDetail";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("u_type", uType + "");
        builder.appendQueryParameter("gradeCmn_id", gradeCmnId);
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<EvaluateItemDetialModel>() {
                })
                .execute(requestTag, new RequestCallback<EvaluateItemDetialModel>() {
                    @Override
                    public void onRequestSuccess(EvaluateItemDetialModel response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Reads one page of comments for p_uid, filtered by relation_type and grade_type. Paging works
     * as in getEvaluateDetailList, with page_num carrying the page size and the mapped
     * EvaluateModel passed on unchecked.
     */
    public static void getPlannerEvaluateDetailList(String requestTag, String p_uid, String relation_type,
                                                    String grade_type, int page, int pageNum, UIDataListener<EvaluateModel> listener) {
        String url = "http://api.example/apic1/gradeCommentAllList";
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        builder.appendQueryParameter("p_uid",p_uid);
        builder.appendQueryParameter("relation_type",relation_type);
        builder.appendQueryParameter("grade_type",grade_type + "");
        builder.appendQueryParameter("page",page + "");
        builder.appendQueryParameter("page_num",pageNum + "");
        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<EvaluateModel>() {
                })
                .execute(requestTag, new RequestCallback<EvaluateModel>() {
                    @Override
                    public void onRequestSuccess(EvaluateModel response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }
}
