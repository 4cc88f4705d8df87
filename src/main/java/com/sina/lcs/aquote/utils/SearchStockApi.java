/*
 * Builds HTTP GET requests for stock search, search suggestions, hot stocks and multi-line quotes,
 * sends them through VolleyNet, and reports each result or error to a UIDataListener. The search
 * and hot-stock calls append shared query parameters from getCommenParams. The first three calls
 * also send the Referer and deviceId headers from headerBuild. Both helpers read their values from
 * the quotation service reached through LcsQuotationHttpServiceHelper on every call. Text answers
 * are cut apart by hand in each RequestCallback, while the search answer is mapped into
 * NSearchResult. getQHInfo merges three quote lines per requested code into one MStockHqModel.
 */
package com.sina.lcs.aquote.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.sinagson.internal.LinkedHashTreeMap;
import com.google.sinagson.reflect.TypeToken;
import com.sina.lcs.aquote.home.model.NSearchResult;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.Header;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchStockApi {

    /**
     * Quote endpoint in text format; getQHInfo appends a comma-separated list of codes after
     * list=.
     */
    public static final String HQ_URL = "http://hq.sinajs.cn?format=text&list=";

    /**
     * Suggest endpoint with the key appended at the end; getHotStocks uses it with the key
     * hotStocks.
     */
    public static final String A_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=";

    /**
     * Same suggest endpoint as A_SUGGEST_URL but with the wider type list; getSuggestData appends
     * the caller's key to it.
     */
    private static final String SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11,31,41&name=suggestData&key=";

    /**
     * 股票搜索
     */
    public static void getStockSearch(String queryKey,String key,int page,int number,final UIDataListener<NSearchResult> listener) {
        Uri.Builder builder = Uri.parse("http://api.stockapp.example/app/search").buildUpon();
        // The shared parameters are added first, so they come before key, page and num in the
        // query string.
        builder = getCommenParams(builder);
        // A null or empty key is left out rather than sent as an empty key parameter.
        if (!TextUtils.isEmpty(key)) {
            builder.appendQueryParameter("key", key);
        }
        // Page 0 is sent and only negative pages are omitted, whereas num is omitted for 0 or
        // less.
        if (page >= 0) {
            builder.appendQueryParameter("page", String.valueOf(page));
        }
        if (number > 0) {
            builder.appendQueryParameter("num", String.valueOf(number));
        }
        VolleyNet.connect().createRequest().get(headerBuild()).pathUrl(builder.toString()).fromJsonObject().mappingInto(new TypeToken<NSearchResult>() {
        }).execute(queryKey, new RequestCallback<NSearchResult>() {
            @Override
            public void onRequestSuccess(NSearchResult model)
            {
                // A parsed model counts only when isSuccess holds; a null model or a failed flag
                // is reported as failure code -1, not as an empty result.
                if (model != null && model.isSuccess())
                {
                    listener.onSuccess(model);
                }
                else
                {
                    listener.onFailure(-1, "解析失败");
                }
            }

            @Override
            public void onRequestError(int code, String message)
            {
                listener.onFailure(code, message);
            }
        });
    }


    /**
     * 股票联想搜索
     */

    public static void getSuggestData(final String queryKey,String key,final UIDataListener<String[]> listener) {
            Uri.Builder builder = Uri.parse( SUGGEST_URL + key).buildUpon();
            VolleyNet.connect().createRequest().get(SearchStockApi.headerBuild()).pathUrl(builder.toString()).fromStr().execute(queryKey, new RequestCallback<String>() {

                @Override
                public void onRequestSuccess(String result)
                {

                    // Answers of 20 characters or fewer are reported as empty before any parsing
                    // is tried.
                    if (result == null || result.length() <= 20) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        return;
                    }
                    int startIndex = result.indexOf("suggestData=\"");
                    // endIndex is the first closing quote followed by a semicolon anywhere in the
                    // text, which ends the quoted list.
                    int endIndex = result.indexOf("\";");

                    if (startIndex == -1 || endIndex == -1) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        return;
                    }

                    // The start offset is fixed at 17, the length of var with its space (4) plus
                    // suggestData=" (13), so for var suggestData="a;b"; the slice is a;b.
                    String stockContent = result.substring(13 + 4, endIndex);
                    // split drops trailing empty entries, so a payload made only of semicolons
                    // yields no entries and takes the empty branch below.
                    String[] stockContents = stockContent.split(";");
                    if (stockContents.length > 0) {
                        listener.onSuccess(stockContents);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }
                }
                @Override
                public void onRequestError(int code, String message)
                {
                    listener.onFailure(code, message);
                }
            });

    }



    /**
     * 获取热门搜索
     */
    public static void getHotStocks(String tag, final UIDataListener listener) {

            // The key hotStocks goes straight after key= in the type=11 suggest URL, and the
            // shared parameters follow it.
            Uri.Builder builder = Uri.parse(A_SUGGEST_URL + "hotStocks").buildUpon();
            builder = getCommenParams(builder);
            VolleyNet.connect().createRequest().get(headerBuild()).pathUrl(builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {
                @Override
                public void onRequestSuccess(String result)
                {
                    try {
                        // The suggest endpoint answers with script text, var suggestData="...";,
                        // read as getSuggestData reads it: its ';'-separated entries.
                        int startIndex = result.indexOf("suggestData=\"");
                        int endIndex = result.indexOf("\";");
                        if (startIndex != -1 && endIndex != -1) {
                            // Unlike getSuggestData, the slice starts at the found marker plus its
                            // 13 characters, so any text before suggestData=" is tolerated.
                            String stockContent = result.substring(startIndex + 13, endIndex);
                            // An empty payload becomes an empty list instead of a list holding one
                            // empty string; either way the listener gets onSuccess.
                            List<String> data = stockContent.isEmpty() ? new ArrayList<String>() : Arrays.asList(stockContent.split(";"));
                            if (data.size() > 0) {
                                listener.onSuccess(data);
                            } else {
                                listener.onSuccess(data);
                            }
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A null result or any parsing exception is reported as a connection error
                        // instead of escaping the callback.
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                }
                @Override
                public void onRequestError(int code, String message)
                {
                    listener.onFailure(code, message);
                }
            });

    }
    /**
     * On success the listener receives a LinkedHashTreeMap from each code to its MStockHqModel,
     * iterated in request order.
     */
    public static void getQHInfo(final String queryKey,final List<String> qhList, final UIDataListener listener) {

        StringBuilder builder = new StringBuilder();
        if (qhList != null && !qhList.isEmpty())
        {
            int size = qhList.size();
            for (int i = 0; i < size; i++)
            {
                String tCode = qhList.get(i);
                // Each code X adds X_i,X,,s_X, so for the codes A and B the list is
                // A_i,A,,s_A,B_i,B,,s_B.
                builder.append(tCode).append("_i,").append(tCode).append(",").append(",s_").append(tCode);
                if (i < size - 1)
                {
                    builder.append(",");
                }
            }
        }
        Uri.Builder hqUri = Uri.parse(HQ_URL + builder.toString()).buildUpon();

            // Unlike the other requests, this one sends no header set and no shared query
            // parameters.
            VolleyNet.connect().createRequest().get().pathUrl(hqUri.toString()).fromStr().execute(queryKey, new RequestCallback<String>() {
                @Override
                public void onRequestSuccess(String json)
                {
                    String[] results = json.split("\\n");
                    // The line count must be exactly three per code, because lines are matched to
                    // codes by position only.
                    if (results == null || qhList == null || results.length != qhList.size() * 3)
                    {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        return;
                    }
                    LinkedHashTreeMap<String, MStockHqModel> result = new LinkedHashTreeMap<String, MStockHqModel>();

                    for (int i = 0; i < qhList.size(); i++)
                    {
                        MStockHqModel stockModel = new MStockHqModel();
                        stockModel.setCode(qhList.get(i));

                        String[] keyValueArr = results[i * 3].split("=");
                        if (keyValueArr.length == 2)
                        {
                            String realStockInfo = keyValueArr[1];
                            String[] stockInfoArr = realStockInfo.split(",");

                            // With exactly 19 fields, field 15 is parsed as the integer state
                            // type.
                            if (stockInfoArr != null && stockInfoArr.length == 19)
                            {
                                stockModel.setState_type(Integer.valueOf(stockInfoArr[15]));
                            }
                        }

                        keyValueArr = results[i * 3 + 1].split("=");
                        if (keyValueArr.length == 2)
                        {
                            String realStockInfo = keyValueArr[1];
                            String[] stockInfoArr = realStockInfo.split(",");
                            // With exactly 33 fields, field 32 is the state code.
                            if (stockInfoArr != null && stockInfoArr.length == 33)
                            {
                                // 状态码
                                stockModel.setState_code(stockInfoArr[32]);
                            }

                            // 恒生指数特殊处理
                            if (qhList.get(i).equals("rt_hkHSI"))
                            {
                                // For rt_hkHSI the name, price and change come from this main
                                // line, but the s_ line handled next overwrites them when it has
                                // six fields.
                                resoluteHSStock(stockModel, stockInfoArr);
                            }
                        }

                        keyValueArr = results[i * 3 + 2].split("=");
                        if (keyValueArr.length == 2)
                        {
                            String realStockInfo = keyValueArr[1];
                            String[] stockInfoArr = realStockInfo.split(",");
                            // 0.00 rounds the price to two decimals, so 12.3 becomes 12.30, while
                            // an empty price is stored unchanged.
                            DecimalFormat df = new DecimalFormat("0.00");
                            if (stockInfoArr != null && stockInfoArr.length == 6)
                            {
                                stockModel.setName(stockInfoArr[0]);
                                String curPrice = stockInfoArr[1];
                                if (!TextUtils.isEmpty(curPrice)) {
                                    curPrice = df.format(Float.parseFloat(curPrice));
                                }
                                stockModel.setCur_price(curPrice);

                                String driftPrice = stockInfoArr[2];
                                if (!TextUtils.isEmpty(driftPrice))
                                {
                                    try
                                    {
                                        // The drift price also gets two decimals, so -0.5 becomes
                                        // -0.50, and text that does not parse is kept as it is.
                                        stockModel.setDrift_price(String.format("%.2f", Double.parseDouble(driftPrice)));
                                    } catch (Exception e)
                                    {
                                        stockModel.setDrift_price(driftPrice);
                                    }
                                }
                                else
                                {
                                    stockModel.setDrift_price(driftPrice);
                                }
                                // Field 3 is stored raw, and fields 4 and 5 are not read.
                                stockModel.setDrift_rate(stockInfoArr[3]);
                            }
                        }
                        // Empty codes are left out of the map, and a repeated code keeps only its
                        // last model.
                        if (!TextUtils.isEmpty(qhList.get(i)))
                            result.put(qhList.get(i), stockModel);
                    }
                    listener.onSuccess(result);
                }
                @Override
                public void onRequestError(int code, String message)
                {
                    listener.onFailure(code, message);
                }

            });

    }

    /**
     * Reads the index's main quote line by position: name from field 1, price from field 6, change
     * from field 7 and change rate from field 8. On a short line the name and change become empty,
     * while the price and rate keep their previous values.
     */
    private static void resoluteHSStock(MStockHqModel model, String[] params)
    {

        model.setName(params.length > 1 ? params[1] : "");
        DecimalFormat df = new DecimalFormat("0.00");
        // 当前价格
        if (params.length > 6)
        {
            String curPrice = params[6];
            model.setCur_price(!TextUtils.isEmpty(curPrice) ? df.format(Float.parseFloat(curPrice)) : "");
        }
        // 涨跌额, 涨跌幅
        model.setDrift_price(params.length > 7 ? params[7] : "");
        if (params.length > 8)
        {
            String driftRate = params[8];
            model.setDrift_rate(!TextUtils.isEmpty(driftRate) ? df.format(Float.parseFloat(driftRate)) : "");
        }
    }

    public static boolean isSucc(JSONObject jsonObject) {
        // optInt returns 0 when code is missing or not numeric, so such an object also counts as
        // success.
        return jsonObject != null && jsonObject.optInt("code") == 0;
    }

    /**
     * Appends the six shared parameters to the given builder and returns that same builder; a key
     * the service lacks is still sent, with an empty value.
     */
    public static Uri.Builder getCommenParams(Uri.Builder uriBld) {
        HashMap<String, String> mparams = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
        String fromStr = mparams.containsKey("fr") ? mparams.get("fr") : "";
        String fc_vStr = mparams.containsKey("fc_v") ? mparams.get("fc_v") : "";
        String tokenStr = mparams.containsKey("wb_actoken") ? mparams.get("wb_actoken") : "";
        String tokenFr = mparams.containsKey("token_fr") ? mparams.get("token_fr") : "";
        String channel = mparams.containsKey("channel") ? mparams.get("channel") : "";
        String clientToken = mparams.containsKey("client_token") ? mparams.get("client_token") : "";

        uriBld.appendQueryParameter("fr", fromStr);
        uriBld.appendQueryParameter("fc_v", fc_vStr);
        uriBld.appendQueryParameter("wb_actoken", tokenStr);
        uriBld.appendQueryParameter("token_fr", tokenFr);
        uriBld.appendQueryParameter("channel", channel);
        uriBld.appendQueryParameter("client_token", clientToken);
        return uriBld;
    }
    public static Header headerBuild() {
        // Only Referer and deviceId are copied from the service's header map, and a missing one is
        // sent as an empty value.
        HashMap<String, String> map = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
        String uaStr = map.containsKey("Referer") ? map.get("Referer") : "";
        String deviceIdStr = map.containsKey("deviceId") ? map.get("deviceId") : "";
        return new Header.Builder().add("Referer", uaStr).add("deviceId", deviceIdStr).build();
    }
}
