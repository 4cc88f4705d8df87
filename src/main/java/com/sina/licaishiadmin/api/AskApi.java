/*
 * Wraps the ask endpoints a planner uses: reading one question, grabbing or cancelling a grab,
 * answering, declining, switching asking on or off, and loading lists and the overview. Every
 * method follows one path. It parses a fixed endpoint, appends the shared parameters from ApiUtil,
 * then appends its own query parameters. It then sends a GET through VolleyNet with
 * LCSApp.commenHeader and the caller's tag. A TypeToken maps the JSON either straight into the
 * model or into a DataWrapper whose data field is unwrapped. A null result becomes
 * NET_CONNECTION_EMPTY, and request errors pass their code and message unchanged to the listener's
 * onFailure.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishiadmin.model.MLcsAnswerQuestionModel;
import com.sina.licaishiadmin.model.VMLcsQuestionListModel;
import com.sina.licaishiadmin.model.VMServiceAskModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishilibrary.model.MAskModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.List;

public class AskApi {

    /**
     * Fetches one question by q_id. The reply is read as a DataWrapper, and only its data field
     * reaches the listener.
     */
    public static void getAskDetail(String tag, String q_id, final UIDataListener<MAskDetailModel> listener) {

        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/askDetail").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("q_id", q_id);

        // The anonymous TypeToken subclass keeps the full generic type
        // DataWrapper<MAskDetailModel> at runtime, so the mapper can build the nested model rather
        // than a raw map.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<MAskDetailModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MAskDetailModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MAskDetailModel> data) {
                // A reply without a data object leaves this field null. That case is reported
                // below as an empty-result failure, never as onSuccess(null).
                MAskDetailModel bean = data.data;
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }



    /**
     * Submits the planner's answer to a follow-up question.
     */

    public static void commitAddAnswer(String tag,String q_id,String q_add_id,String content, final UIDataListener<MLcsAnswerQuestionModel> listener) {

        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/askSaveAddAnswer").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("q_id", q_id);
        paramsBuilder.appendQueryParameter("content", content);
        // Concatenating with "" turns a null q_add_id into the text "null" rather than leaving the
        // parameter out.
        paramsBuilder.appendQueryParameter("q_add_id", q_add_id+"");

        // Unlike getAskDetail, the whole reply is mapped into MLcsAnswerQuestionModel with no
        // DataWrapper, so the listener gets the top-level object. The action methods below share
        // this shape.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<MLcsAnswerQuestionModel>() {
        }).execute(tag, new RequestCallback<MLcsAnswerQuestionModel>() {
            @Override
            public void onRequestSuccess(MLcsAnswerQuestionModel data) {
                MLcsAnswerQuestionModel bean = data;
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }


    /**
     * Switches asking on or off.
     */

    public static void switchAsk(String tag,String status, final UIDataListener<MLcsAnswerQuestionModel> listener) {

        // status is sent unchanged under the key "switch". This method does not check its value.
        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/askSwitch").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("switch", status);

        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<MLcsAnswerQuestionModel>() {
        }).execute(tag, new RequestCallback<MLcsAnswerQuestionModel>() {
            @Override
            public void onRequestSuccess(MLcsAnswerQuestionModel data) {
                MLcsAnswerQuestionModel bean = data;
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }


    /**
     * Cancels a grabbed question.
     */

    public static void cancelGrab(String tag,String q_id, final UIDataListener<MLcsAnswerQuestionModel> listener) {

        // Sends only q_id beyond the shared parameters. The reply is handled exactly as in the
        // other action methods.
        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/askCancelGrab").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("q_id", q_id);

        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<MLcsAnswerQuestionModel>() {
        }).execute(tag, new RequestCallback<MLcsAnswerQuestionModel>() {
            @Override
            public void onRequestSuccess(MLcsAnswerQuestionModel data) {
                MLcsAnswerQuestionModel bean = data;
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }


    /**
     * Declines to answer a question, giving a reason.
     */

    public static void cancelAnswer(String tag,String q_id,String is_q_add,String reason, final UIDataListener<MLcsAnswerQuestionModel> listener) {

        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/noAnswer").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("q_id", q_id);
        // is_q_add and reason are sent as given. appendQueryParameter percent-encodes them, so
        // free text such as spaces or non-ASCII characters keeps its form in the URL.
        paramsBuilder.appendQueryParameter("is_q_add", is_q_add);
        paramsBuilder.appendQueryParameter("reason", reason);


        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<MLcsAnswerQuestionModel>() {
        }).execute(tag, new RequestCallback<MLcsAnswerQuestionModel>() {
            @Override
            public void onRequestSuccess(MLcsAnswerQuestionModel data) {
                MLcsAnswerQuestionModel bean = data;
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }


    /**
     * Grabs a question to answer.
     */

    public static void grapQuestion(String tag,String q_id, final UIDataListener<MLcsAnswerQuestionModel> listener) {
        // Like cancelGrab, grabbing needs only q_id. The same MLcsAnswerQuestionModel reply is
        // passed on when it is non-null.
        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/askGrab").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("q_id", q_id);

        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<MLcsAnswerQuestionModel>() {
        }).execute(tag, new RequestCallback<MLcsAnswerQuestionModel>() {
            @Override
            public void onRequestSuccess(MLcsAnswerQuestionModel data) {
                MLcsAnswerQuestionModel bean = data;
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }


    /**
     * Submits the planner's answer to a question.
     */
    public static void commitAnswer(String tag, String q_id, String content, String content_pay,int ind_id, final UIDataListener<MLcsAnswerQuestionModel> listener) {

        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/askSaveAnswer").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("q_id", q_id);
        // Both answer fields go into the percent-encoded query string of a GET, not into a request
        // body.
        paramsBuilder.appendQueryParameter("content", content);
        paramsBuilder.appendQueryParameter("content_pay", content_pay);
        // ind_id is an int turned into text, so 0 is sent as "0" rather than dropped.
        paramsBuilder.appendQueryParameter("ind_id", ind_id+"");

        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<MLcsAnswerQuestionModel>() {
        }).execute(tag, new RequestCallback<MLcsAnswerQuestionModel>() {
            @Override
            public void onRequestSuccess(MLcsAnswerQuestionModel data) {
                MLcsAnswerQuestionModel bean = data;
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }

    /**
     * Loads the planner's question list; lastPath is the endpoint name appended to the base path.
     */
    public static void getQuestionList(String tag,final int status, final int is_price, final int is_grab, final int page, String lastPath, final UIDataListener<VMLcsQuestionListModel> listener) {

        // lastPath is joined raw onto the base path, so the caller chooses the endpoint. Passing
        // "x" yields .../admin2/apic1/x, and a leading slash would produce a double slash.
        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/" + lastPath).buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("status", "" + status);
        paramsBuilder.appendQueryParameter("is_price", "" + is_price);
        paramsBuilder.appendQueryParameter("is_grab", "" + is_grab);
        // page is sent as given and is not clamped. The fixed num of 15 is the page size this
        // client requests, so each call asks for at most 15 questions.
        paramsBuilder.appendQueryParameter("page", "" + page);
        paramsBuilder.appendQueryParameter("num", "15");


        // Only the wrapper's data field is passed on. A data object holding an empty list still
        // counts as success.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMLcsQuestionListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMLcsQuestionListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMLcsQuestionListModel> bean) {
                VMLcsQuestionListModel listBean = bean.data;
                if (listBean != null) {
                    listener.onSuccess(listBean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }

    /**
     * Loads the list of questions open for grabbing; lastPath is the endpoint name appended to the base path.
     */
    public static void getGrabList(String tag,final int is_price, final int page, String lastPath, final UIDataListener<VMLcsQuestionListModel> listener) {

        // Same request as getQuestionList without status and is_grab. The page size is also fixed
        // at 15, and lastPath is joined to the base path in the same way.
        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/" + lastPath).buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("is_price", "" + is_price);
        paramsBuilder.appendQueryParameter("page", "" + page);
        paramsBuilder.appendQueryParameter("num", "15");


        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMLcsQuestionListModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMLcsQuestionListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMLcsQuestionListModel> bean) {
                VMLcsQuestionListModel listBean = bean.data;
                if (listBean != null) {
                    listener.onSuccess(listBean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }




    /**
     * Loads the ask service overview.
     */
    public static void getAskIndex(String tag,final UIDataListener<DataWrapper<VMServiceAskModel>> listener) {

        // Sends only the shared parameters, because the overview takes no arguments of its own.
        Uri.Builder paramsBuilder = Uri.parse("http://api.example/admin2/apic1/askIndex").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);


        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMServiceAskModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMServiceAskModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMServiceAskModel> bean) {
                VMServiceAskModel listBean = bean.data;
                if (listBean != null) {
                    // Unlike the other loaders, the whole DataWrapper is handed on, not bean.data,
                    // so the listener can read the wrapper's other fields too. data is still
                    // checked first, so onSuccess only ever receives a wrapper with a non-null
                    // payload.
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }

            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }


    /**
     * Loads the expert Q&amp;A list.
     */
    public static void getExpertAnswersSummary(String tag,String page, String num, String type, String indId, String isP, final UIDataListener<List<MAskModel>> listener) {

        // This endpoint is under /apic1 rather than /admin2/apic1. Every argument is a String
        // appended unchanged, so page, num and type follow whatever the caller passes.
        Uri.Builder paramsBuilder = Uri.parse("http://api.example/apic1/askList").buildUpon();
        paramsBuilder = ApiUtil.getCommenParams(paramsBuilder);
        paramsBuilder.appendQueryParameter("ind_id", indId);
        paramsBuilder.appendQueryParameter("page", page);
        paramsBuilder.appendQueryParameter("num", num);
        paramsBuilder.appendQueryParameter("type", type);
        paramsBuilder.appendQueryParameter("is_p", isP);

        // ListDataWrapper nests the list one level deeper, so the payload sits at data.data.data.
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(paramsBuilder.toString()).fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<MAskModel>>>() {
        }).execute(tag, new RequestCallback<ListDataWrapper<List<MAskModel>>>() {
            @Override
            public void onRequestSuccess(ListDataWrapper<List<MAskModel>> data) {
                // A missing outer data object or a missing inner list both give null here and so
                // NET_CONNECTION_EMPTY. An empty list is non-null and reaches onSuccess.
                List<MAskModel> bean = data.data != null ? data.data.data : null;
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int responseCode, String msg) {
                listener.onFailure(responseCode, msg);
            }
        });
    }
}
