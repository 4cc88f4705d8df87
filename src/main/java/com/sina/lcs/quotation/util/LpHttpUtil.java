/*
 * Supplies fixed quote-service endpoints and builds request data from the common parameters and
 * headers of the shared quotation service. getRequestPre joins the host with getLcsParams, which
 * flattens the parameter map into a key=value string. getLcsParamsForMap falls back to an empty
 * map when the service has no parameters.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LpHttpUtil {
    public static final String ASK_SWITCH = "askSwitch";
    public static final String FIND_STOCK_FROM_NUMBER = "findStockFromNumber";
    public static final String USER_STOCK_GROUP = "getUserStockInGroups";
    public static final String LCS_HOST = "http://api.quote.example/apic1/";
    public static final int pageNum = 15;
    public static final String LCS_STOCK_DETAIL_SHARE_URL = "http://api.quote.example/wap/stockInfo";


    public static String getLcsHost() {
        return LCS_HOST;
    }

    public static String getLcsParams() {
        Map<String, String> map = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
        if (map == null) return "";
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = map.entrySet();

        // Pair order follows the map's own iteration order.
        for (Map.Entry<String, String> n : entrySet) {
            sb.append("&")
                    .append(n.getKey())
                    .append("=")
                    .append(n.getValue());
        }

        // Each pair starts with "&", so the first character is dropped: {a=1, b=2} gives
        // "a=1&b=2", and an empty map gives "".
        return sb.length() > 0 ? sb.substring(1) : "";
    }

    public static Map<String,String> getLcsParamsForMap() {
        Map<String, String> map = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
        // Null from the service becomes a new empty HashMap; otherwise the service's own map
        // instance is returned.
        if (map == null) return new HashMap<>();
        return map;
    }

    public static Map<String, String> getLcsRequestHeader() {
        // Passes the service's header map through as returned, without the null fallback used for
        // parameters.
        return LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
    }


    /**
     * 得到http基础地址
     *
     * @return http基础地址
     */
    public static String getRequestPre(Context context) {
        // The result is the host directly followed by the parameter string, for example LCS_HOST +
        // "a=1&b=2".
        StringBuilder sb = new StringBuilder();
        return sb.append(getLcsHost()).append(getLcsParams()).toString();
    }

    public static final String POINT = "searchViewByEi";

    public static String getPupilAddress() {
        return "https://wap.quote.example/FE_vue_wap/dkCompass.html#/index";
    }

}
