/*
 * Fetches service-package data from the admin service: a combined package and view listing, and
 * the detail of one package. Both calls start from a fixed endpoint plus ApiUtil.getCommenParams
 * and add their own query parameters. Each sends a GET through VolleyNet with LCSApp.commenHeader
 * and maps the reply through a TypeToken into a DataWrapper. A null data field is reported as
 * NET_CONNECTION_EMPTY, and transport errors are forwarded unchanged.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.model.VMPackageDetailModel;
import com.sina.licaishiadmin.model.VMServiceViewModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

public class PkgApi {

    /**
     * Int arguments become query strings through "" + concatenation, for example pkg_page 2
     * becomes "2". pkg_num comes from the caller while view_num is fixed at 15, so only the
     * package page size can vary.
     */
    public static void getPkgList(final String tag, int hasDraft, String fields, int pkg_page, int pkgNum , int viewPage, final UIDataListener<VMServiceViewModel> listener) {
        String url = "https://api.admin-service.example/admin2/apic1/pkgList";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("has_draft",""+hasDraft);
        builder.appendQueryParameter("fields",fields);
        builder.appendQueryParameter("pkg_page",""+pkg_page);
        builder.appendQueryParameter("pkg_num",""+pkgNum);
        builder.appendQueryParameter("view_page",""+viewPage);
        builder.appendQueryParameter("view_num","15");

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMServiceViewModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMServiceViewModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMServiceViewModel> response) {
                        VMServiceViewModel templatColl = response.data;
                        // Only a null model is a failure; a model with empty lists is still passed
                        // to onSuccess.
                        if (templatColl != null) {
                            listener.onSuccess(templatColl);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });

    }

    /**
     * viewPage is sent as page with num fixed at 15, the same view page size that getPkgList uses
     * for view_num.
     */
    public static void getPkgInfo(final String tag, String pkgId,int hasDraft ,int viewPage, final UIDataListener<VMPackageDetailModel> listener) {
        String url = "https://api.admin-service.example/admin2/apic1/pkgInfo";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("pkg_id",pkgId);
        builder.appendQueryParameter("has_draft",""+hasDraft);
        builder.appendQueryParameter("page",""+viewPage);
        builder.appendQueryParameter("num","15");

        VolleyNet.connect().createRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMPackageDetailModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMPackageDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMPackageDetailModel> response) {
                        VMPackageDetailModel templatColl = response.data;
                        // As in getPkgList, only a missing data field becomes
                        // NET_CONNECTION_EMPTY, and any non-null detail model counts as success.
                        if (templatColl != null) {
                            listener.onSuccess(templatColl);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code,msg);
                    }
                });
    }
}
