/*
 * Builds and sends the stock search GET request. searchStock parses the base URL plus "search",
 * lets getCommenParams append shared query parameters, adds the search-specific ones and attaches
 * headers from headerBuild. Both helpers read fresh maps from the quotation service singleton on
 * every call. The response JSON is mapped into NSearchResult and handed to the caller's listener.
 */
package com.sina.lcs.diagnose.search;

import android.net.Uri;

import com.google.sinagson.reflect.TypeToken;
import com.sina.lcs.aquote.home.model.NSearchResult;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.pelrezo.framework.network.volley.Header;
import com.pelrezo.framework.network.volley.RequestCallbackV2;
import com.pelrezo.framework.network.volley.UIDataListenerV2;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.util.HashMap;
import java.util.Map;

public class CommenApi {
    public static final String NEW_BASE_URL_APP= "https://api.stockapp.example/admin/";



    /**
     * NEW_BASE_URL_APP 请求公共参数
     */
    public static Uri.Builder getCommenParams(Uri.Builder uriBuild) {
        // All six shared keys are always appended, in this order. A key absent from the service
        // map becomes an empty value rather than being left out, so the query shape stays fixed.
        HashMap<String, String> commenParams = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
        uriBuild.appendQueryParameter("fr", commenParams.containsKey("fr") ? commenParams.get("fr") : "");
        uriBuild.appendQueryParameter("fc_v", commenParams.containsKey("fc_v") ? commenParams.get("fc_v") : "");
        uriBuild.appendQueryParameter("wb_actoken", commenParams.containsKey("wb_actoken") ? commenParams.get("wb_actoken") : "");
        uriBuild.appendQueryParameter("token_fr", commenParams.containsKey("token_fr") ? commenParams.get("token_fr") : "");
        uriBuild.appendQueryParameter("channel", commenParams.containsKey("channel") ? commenParams.get("channel") : "");
        uriBuild.appendQueryParameter("client_token", commenParams.containsKey("client_token") ? commenParams.get("client_token") : "");

        // The builder passed in is modified in place and returned, so callers may chain or
        // reassign it.
        return uriBuild;
    }

    /**
     * NEW_BASE_URL_APP 请求头部
     */
    public static Header headerBuild() {
        HashMap<String, String> headerParams = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
        Header.Builder headerBuilder = new Header.Builder();
        // Every header entry from the service map is copied. HashMap gives no defined iteration
        // order, so header order can vary.
        for (Map.Entry<String, String> entry : headerParams.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }

        return headerBuilder.build();
    }
    /**
     * 搜索接口
     * /admin/search
     * @param tag      请求TAG
     * @param key      查询关键字
     * @param page     分页页码
     * @param num      分页数量
     */
    public static void searchStock(String tag, String key, int page, int num,
                                   final UIDataListenerV2<NSearchResult> listener) {
        // Parameter order follows the append order. For example, key "abc", page 1 and num 20
        // yield .../admin/search?fr=…&client_token=…&key=abc&bin_type=255&page=1&num=20, with the
        // shared parameters first.
        Uri.Builder uriBuild = Uri.parse(NEW_BASE_URL_APP + "search").buildUpon();
        uriBuild = getCommenParams(uriBuild);
        uriBuild.appendQueryParameter("key", key);
        uriBuild.appendQueryParameter("bin_type", "255");
        uriBuild.appendQueryParameter("page", String.valueOf(page));
        uriBuild.appendQueryParameter("num", String.valueOf(num));
        VolleyNet.connect().createRequest().get(headerBuild())
                .pathUrl(uriBuild.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<NSearchResult>() {
                })
                .executeV2(tag, new RequestCallbackV2<NSearchResult>() {
                    @Override
                    public void onRequestSuccess(String requestId, NSearchResult result) {
                        // A null mapped result reaches neither onSuccess nor onFailure, so the
                        // listener gets no callback for that response.
                        if (result != null) {
                            listener.onSuccess(requestId, result);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String result) {
                        // The error code and raw result string are passed through unchanged.
                        listener.onFailure(code, result);

                    }
                });
    }
}
