/*
 * Sends two home-discover calls through the Retrofit path instead of VolleyNet. Each builds a
 * DataViewModel from the given ViewModelStoreOwner and reads the shared parameters from the
 * activity's common module protocol. It then passes a LcsHomeAPI call on the Domain.APP server,
 * together with an IView callback, to loadAutoSwitchThread. One call adapts the result for a
 * UIDataListener; the other reports a page visit and ignores the outcome.
 */
package com.sina.licaishiadmin.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.sina.licaishiadmin.model.DiscoverTopLinModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.HashMap;
import java.util.List;

public class DiscoverApis {

    /**
     * Passes type, order and like_num to getHomeDiscoverTopLin unchanged. The map from
     * getCommenParams is cast to HashMap, so it must be a HashMap at runtime or a
     * ClassCastException is thrown before any request is made.
     */
    public static void getHomeDiscoverTopLin(String requestTag, ViewModelStoreOwner viewModelStoreOwner,
                                             Activity activity, String type, String order, String like_num,
                                             UIDataListener<DiscoverTopLinModel> listener) {
        DataViewModel homeStoreViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String,String> commenParams = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        homeStoreViewModel.loadAutoSwitchThread(
                RetrofitUtil.getApiOriginalServer(LcsHomeAPI.class, Domain.APP).getHomeDiscoverTopLin(commenParams, type, order, like_num), new IView<List<DiscoverTopLinModel.DataBean>, DataWrapper<List<DiscoverTopLinModel.DataBean>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<List<DiscoverTopLinModel.DataBean>> wrapper) {

                        // The list is wrapped as it comes in a new DiscoverTopLinModel, even when
                        // wrapper.data is null; there is no empty-data check.
                        List<DiscoverTopLinModel.DataBean> data = wrapper.data;
                        listener.onSuccess(new DiscoverTopLinModel(data));
                    }
                });
    }

    public static void reportFlashNewsVisit(String requestTag, ViewModelStoreOwner viewModelStoreOwner,
                                            Activity activity) {
        DataViewModel homeStoreViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String,String> commenParams = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // Reports with a fixed label and two empty strings. Both callbacks are empty, so the
        // caller gets no signal of success or failure.
        homeStoreViewModel.loadAutoSwitchThread(
                RetrofitUtil.getApiOriginalServer(LcsHomeAPI.class, Domain.APP).report(commenParams, "资讯_快讯tab页面访问", "", ""), new IView<JSONObject, DataWrapper<JSONObject>>() {
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(DataWrapper<JSONObject> wrapper) {
                    }
                });
    }

}
