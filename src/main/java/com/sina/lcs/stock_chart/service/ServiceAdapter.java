/*
 * Builds and caches one Retrofit proxy per service interface, created on first request with the
 * base URL from ServerConfig, the shared Gson converter and a common interceptor. The interceptor
 * adds a clienttype header and a sign header from getSign. getSign collects query and body
 * parameters in order, serializes them to JSON, appends the comma-joined names and a constant, and
 * hashes the result with md5. setIsDebug must run before a getter first runs, because the flag
 * picks both the URL map and the builder's debug setting only at creation time.
 */
package com.sina.lcs.stock_chart.service;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitBuilder;
import com.sina.lcs.stock_chart.service.typeAdapter.BooleanAsIntAdapter;
import com.sina.lcs.stock_chart.service.typeAdapter.DateTimeTypeAdapter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceAdapter {

    /**
     * Read only when a service is first created, so changing it later leaves already cached
     * services as they were.
     */
    private static boolean isDebug;

    private static StockDetailService stockDetailService;
    private static SinaStockService sinaStockService;
    private static SinaProxyService sinaProxyService;
    private static XltgStockService xltgStockService;
    private static QuoteService quoteService;
    private static SinaService sinaService;
    private static HSKLineService hskLineService;
    private static HKUSKLineService hkkLineService;
    public static Gson quoteServiceConverter;

    static {
        BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();
        // One BooleanAsIntAdapter instance is registered for both Boolean and boolean so boxed and
        // primitive fields deserialize alike, and DateTime fields go through DateTimeTypeAdapter.
        quoteServiceConverter = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                .registerTypeAdapter(boolean.class, booleanAsIntAdapter)
                .create();
    }

    public static void setIsDebug(boolean isDebug) {
        ServiceAdapter.isDebug = isDebug;
    }

    private static Retrofit createAdapter(String url, Gson serializer) {
        GsonConverterFactory factory = null;
        // A null serializer falls back to a default Gson, but every getter here passes
        // quoteServiceConverter, so the custom adapters always apply.
        if (serializer != null) {
            factory = GsonConverterFactory.create(serializer);
        } else {
            factory = GsonConverterFactory.create();
        }
        // Each call builds a new interceptor and Retrofit instance, which is why every getter
        // stores its result.
        return new RetrofitBuilder()
                .withDomain(url)
                .withDebug(isDebug)
                .withConnectTimeout(30)
                .withReadTimeout(30)
                .addConvertFactory(factory)
                .addInterceptor(addCommonInterceptor())
                .build();
    }

    /**
     * The first call creates the proxy and stores it in the static field, and later calls return
     * the stored one; every other getter follows this pattern.
     */
    public static StockDetailService getStockDetailService() {
        if (stockDetailService != null) {
            return stockDetailService;
        } else {
            stockDetailService = createAdapter(ServerConfig.getDomain(isDebug, StockDetailService.class.getSimpleName()), quoteServiceConverter).create(StockDetailService.class);
            return stockDetailService;
        }

    }

    public static SinaStockService getSinaStockService() {
        if (sinaStockService != null) {
            return sinaStockService;
        } else {
            sinaStockService = createAdapter(ServerConfig.getDomain(isDebug, SinaStockService.class.getSimpleName()), quoteServiceConverter).create(SinaStockService.class);
            return sinaStockService;
        }
    }

    public static SinaProxyService getSinaProxyService() {
        if (sinaProxyService != null) {
            return sinaProxyService;
        } else {
            sinaProxyService = createAdapter(ServerConfig.getDomain(isDebug, SinaProxyService.class.getSimpleName()), quoteServiceConverter).create(SinaProxyService.class);
            return sinaProxyService;
        }
    }

    public static XltgStockService getXltgStockService() {
        if (xltgStockService != null)
            return xltgStockService;
        else {
            xltgStockService = createAdapter(ServerConfig.getDomain(isDebug, XltgStockService.class.getSimpleName()), quoteServiceConverter).create(XltgStockService.class);
            return xltgStockService;
        }
    }

    public static QuoteService getQuoteService() {
        if (quoteService != null)
            return quoteService;
        else {
            quoteService = createAdapter(ServerConfig.getDomain(isDebug, QuoteService.class.getSimpleName()), quoteServiceConverter).create(QuoteService.class);
            return quoteService;
        }
    }

    public static SinaService getSinaService() {
        if (sinaService != null)
            return sinaService;
        else {
            sinaService = createAdapter(ServerConfig.getDomain(isDebug, SinaService.class.getSimpleName()), quoteServiceConverter).create(SinaService.class);
            return sinaService;
        }
    }

    public static HSKLineService getHSkLineService(){
        if (hskLineService != null)
            return hskLineService;
        else {
            hskLineService = createAdapter(ServerConfig.getDomain(isDebug, HSKLineService.class.getSimpleName()), quoteServiceConverter).create(HSKLineService.class);
            return hskLineService;
        }

    }

    public static HKUSKLineService getHKkLineService(){
        if (hkkLineService != null)
            return hkkLineService;
        else {
            hkkLineService = createAdapter(ServerConfig.getDomain(isDebug, HKUSKLineService.class.getSimpleName()), quoteServiceConverter).create(HKUSKLineService.class);
            return hkkLineService;
        }

    }

    private static Interceptor addCommonInterceptor() {
        Interceptor interceptor = new Interceptor() {

            // Appends clienttype, and sign only when getSign gave a non-empty value. add appends
            // rather than replaces, so an existing header with the same name is kept alongside.
            private Headers buildHeaders(Request request) {
                Headers headers = request.headers();
                if (headers != null) {
                    headers = headers.newBuilder().add("clienttype", "android").build();
                    String sign = getSign(request);
                    if (!TextUtils.isEmpty(sign))
                        headers = headers.newBuilder().add("sign", sign).build();
                }
                return headers;
            }

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Headers headers = buildHeaders(request);
                // The request's whole header set is replaced by the rebuilt one before it
                // continues down the chain.
                request = request.newBuilder()
                        .headers(headers)
                        .build();
                return chain.proceed(request);
            }
        };
        return interceptor;
    }

    /**
     * 根据 query 与请求体参数计算请求签名
     */
    private static String getSign(Request request) {
        try {
            HttpUrl httpUrl = request.url();
            if (null == httpUrl) return null;
            String query = httpUrl.query();
            // LinkedHashMap keeps names in first-seen order, query before body. A body parameter
            // whose name is already present overwrites the value but keeps the query's position.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(query)) {
                convertToMap(params, query);
            }

            RequestBody requestBody = request.body();
            if (null != requestBody) {
                // The body is read into text and parsed with the same query-string rules as the
                // URL, so its text is treated as name=value pairs joined by &.
                String requestBodyStr = getRequestBodyData(requestBody);
                if (!TextUtils.isEmpty(requestBodyStr)) {
                    convertToMap(params, requestBodyStr);
                }
            }

            // With no parameters, the signed text is "{}" followed by an empty name list and the
            // constant.
            String paramStr = "{}";
            String keysStr = "";
            if(!params.isEmpty()) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                // For the query stock=A&date=B this gives {"stock":"A","date":"B"}, with HTML
                // escaping off so characters such as = and & stay literal, and keysStr becomes
                // "stock,date".
                paramStr = NBSGsonInstrumentation.toJson(gson,params);
                keysStr = Joiner.on(",").join(params.keySet());
            }

            // The constant goes after the JSON and the names, and the hex md5 of the whole string
            // is the sign value.
            String sign = md5(paramStr + keysStr + "YOUR_SIGN_SECRET");
            return sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static String getRequestBodyData(RequestBody rb) throws IOException {
        Buffer buffer = new Buffer();
        rb.writeTo(buffer);
        String key = buffer.readString(Charset.forName("utf-8"));
        return key;
    }

    private static void convertToMap(LinkedHashMap<String, Object> params, String query) {
        if (!TextUtils.isEmpty(query)) {
            // A dummy host is prefixed so Uri can parse the raw string as a query.
            // getQueryParameter returns the first decoded value, so a repeated name keeps only its
            // first value.
            Uri uri = Uri.parse("http://127.0.0.1?" + query);
            Set<String> names = uri.getQueryParameterNames();
            for (String name : names) {
                String value = uri.getQueryParameter(name);
                // Missing or empty values are stored as "", so the name still appears in both the
                // JSON and the name list.
                if (TextUtils.isEmpty(value)) value = "";
                params.put(name, value);
            }
        }
    }

    public static String md5(String string) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // The mask maps the signed byte to 0..255, so byte -1 becomes "ff". A single digit
                // such as 0x0a gives "a" and is padded to "0a", so the result is always 32
                // lowercase hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the error is printed and an empty string is returned.
            e.printStackTrace();
        }
        return "";
    }

}
