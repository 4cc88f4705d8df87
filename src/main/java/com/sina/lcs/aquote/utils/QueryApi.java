/*
 * Fetches brief quotes for a list of symbols in one HTTP GET and parses the text reply into
 * HoldInfoBean objects for a DataListener. Building the query string, parsing the response and
 * calling back all happen in queryQuotes. Every request goes through one static request queue that
 * is created on first use.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sina.lcs.aquote.bean.MAccountData;
import com.pelrezo.volley.Request;
import com.pelrezo.volley.RequestQueue;
import com.pelrezo.volley.Response;
import com.pelrezo.volley.VolleyError;
import com.pelrezo.volley.toolbox.StringRequest;
import com.pelrezo.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class QueryApi {

    /**
     * Created lazily from the first caller's context and reused for every later query.
     */
    private static RequestQueue queue;
    public interface DataListener<T> {
        void onSuccess(T t);
        void onFailure(int msgCode, String msg);
    }

    public static void queryQuotes(Context context,List<String> symbols,DataListener<List<MAccountData.HoldInfoBean>> listener) {
        // A null or empty list sends nothing and never calls the listener.
        if (symbols != null && symbols.size() > 0) {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < symbols.size(); i++) {
                // Each symbol gets an s_ prefix and the symbols are joined with commas, so
                // [sh600000, sz000001] becomes "s_sh600000,s_sz000001".
                q.append("s_").append(symbols.get(i));
                if (i != symbols.size() - 1) {
                    q.append(",");
                }
            }
            String query = q.toString();
            StringRequest request = new StringRequest(Request.Method.GET, "http://hq.sinajs.cn/list=" + query, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // An empty body triggers neither callback.
                    if (!TextUtils.isEmpty(s)) {
                        List<MAccountData.HoldInfoBean> holdInfoBeans = new ArrayList<>();
                        try {
                            // Strips the variable prefix, newlines and quotes, then drops the last
                            // character; a reply var hq_str_s_sh600000="Name,10.5,0.2,1.94"; thus
                            // becomes sh600000=Name,10.5,0.2,1.94 before it is split on
                            // semicolons.
                            s = s.replace("var hq_str_s_", "").replace("\n", "").replace("\"", "");
                            s = s.substring(0, s.length() - 1);
                            String[] symbols = s.split(";");
                            for (String symbol : symbols) {
                                if (!TextUtils.isEmpty(symbol)) {
                                    MAccountData.HoldInfoBean bean = new MAccountData.HoldInfoBean();
                                    String[] data = symbol.split("=");
                                    for (int i = 0; i < data.length; i++) {
                                        if (i == 0) {
                                            bean.setSymbol(data[0]);
                                        } else if (i == 1) {
                                            // The value needs at least four comma-separated fields
                                            // (name, price, rise value and rise rate), or parsing
                                            // throws.
                                            String[] d = data[1].split(",");
                                            bean.setName(d[0]);
                                            bean.setPrice(Double.parseDouble(d[1]));
                                            bean.setRiseValue(Double.parseDouble(d[2]));
                                            bean.setRiseRate(Double.parseDouble(d[3]));
                                        }
                                    }
                                    holdInfoBeans.add(bean);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse error stops the loop; the beans finished before it are
                            // kept and still passed to onSuccess, and the bean in progress is
                            // dropped.
                            e.printStackTrace();
                        }
                        if(listener!=null){
                            listener.onSuccess(holdInfoBeans);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        // The status code is -1 when the error carries no network response.
                        int code = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : -1;
                        listener.onFailure(code, error != null ? error.getMessage() : null);
                    }
                }
            });
            if(queue==null){
                queue = Volley.newRequestQueue(context);
            }
            queue.add(request);
        }
    }

}
