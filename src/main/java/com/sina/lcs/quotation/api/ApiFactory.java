/*
 * Builds and caches Retrofit service proxies for several hosts. Each getter creates its proxy on
 * the first call and keeps it in a static field, so later calls reuse it. clear() drops three of
 * these fields so that their next getter call rebuilds them. The QAS, news and valadd proxies go
 * through RetrofitBuilder with a Gson converter that can parse DateTime fields. The CommonApi
 * variants use either RetrofitBuilder or plain Retrofit.Builder, and getCommonApi uses a
 * hand-built OkHttp client. Only the QAS, news and valadd getters are synchronized.
 */
package com.sina.lcs.quotation.api;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitBuilder;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * These URLs are mutable. getQasApi reads QAS_BASE_URL, and getCommonApiCustomApi() reads
     * QuoteBaseInfoUrl, only when it first builds its proxy, so a later change does not reach a
     * proxy that is already cached.
     */
    public static String QAS_BASE_URL = "https://qas.finapp.example";
    public static String SINABASEURL = "http://main.finapp.example/apic1/";
    public static String SimilarStockKLineBaseUrl = "http://siasys.newsquote.example";
    public static String QuoteBaseInfoUrl = "http://quoteall.quotedata.example";
    private static NewsApi newsApi;
    private static ValaddApi valaddApi;
    private static QasApi qasApi;
    private static CommonApi commonApi;
    private static CommonApi commonAppApi;
    private static CommonApi commonCustomApi;
    private static CommonApi commonApiLcs;

    private static HashMap<String,CommonApi> customApis;

    //清空缓存的接口实例
    public static void clear() {
        // The next getQasApi, getNewsApi or getValaddApi call rebuilds its proxy. The four
        // CommonApi fields and customApis stay cached.
        newsApi = null;
        valaddApi = null;
        qasApi = null;
    }

    public static CommonApi getCommonApi() {
        if (commonApi == null) {
            // Built on the client from getRetrofitWithToken, so its calls get the 10-second
            // timeouts and subscribe on the RxJava 2 io scheduler.
            commonApi = getRetrofitWithToken().create(CommonApi.class);
        }
        return commonApi;
    }

    public static CommonApi getCommonApiLcs() {
        if (commonApiLcs == null) {
            // Unlike the getters that use Retrofit.Builder directly, every request from this proxy
            // passes through CommonInterceptor.
            commonApiLcs = new RetrofitBuilder()
                    .withDomain("http://main.finapp.example/apic1/")
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .addConvertFactory(GsonConverterFactory.create())
                    .addInterceptor(new CommonInterceptor())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(CommonApi.class);
        }
        return commonApiLcs;
    }

    public static CommonApi getCommonApiLcs_App() {
        if (commonAppApi == null) {
            commonAppApi = new Retrofit.Builder().baseUrl("http://api.finapp.example/app/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(CommonApi.class);
        }
        return commonAppApi;
    }

    public static CommonApi getCommonApiCustomApi() {
        if (commonCustomApi == null) {
            // Uses the RxJava 1 call adapter, while the String overload below uses the RxJava 2
            // adapter bound to the io scheduler.
            commonCustomApi = new Retrofit.Builder().baseUrl(QuoteBaseInfoUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(CommonApi.class);
        }
        return commonCustomApi;
    }

    /**
     * 获取自定义api
     */
    public static CommonApi getCommonApiCustomApi(String baseUrl) {
        // TextUtils.isEmpty rejects both null and "", so a null key never reaches customApis.
        if (TextUtils.isEmpty(baseUrl)){
            throw new IllegalArgumentException("BaseUrl can not null");
        }

        if (customApis == null){
            customApis = new HashMap<>();
        }

        CommonApi api = customApis.get(baseUrl);
        if (api == null){
            // A miss builds a new Retrofit for this base URL and stores the proxy, so each
            // distinct URL pays the build cost once.
            api = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(CommonApi.class);
            customApis.put(baseUrl,api);
        }

        return api;
    }

    /**
     * Synchronized on the class, so two threads calling at the same time cannot both build the
     * proxy.
     */
    public static synchronized QasApi getQasApi() {
        if (qasApi == null) {
            // Uses the DateTime-aware converter from gsonBuilder(), so DateTime fields in QAS
            // responses go through its fallback parsing.
            qasApi = new RetrofitBuilder()
                    .withDomain(QAS_BASE_URL)
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(QasApi.class);
        }
        return qasApi;
    }

    public static synchronized NewsApi getNewsApi() {
        if (newsApi == null) {
            newsApi = new RetrofitBuilder()
                    .withDomain("http://stockhq.newsquote.example/")
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(NewsApi.class);
        }
        return newsApi;
    }

    public static synchronized ValaddApi getValaddApi() {
        if (valaddApi == null) {
            valaddApi = new RetrofitBuilder()
                    .withDomain("https://valadd.finapp.example/")
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(ValaddApi.class);
        }
        return valaddApi;
    }

    /**
     * The Gson instance behind this converter keeps default handling for every type except
     * DateTime.
     */
    private static GsonConverterFactory gsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // Stays null if every attempt fails, so a bad value yields a null field rather
                // than a parse error for the whole response.
                DateTime dt = null;

                //两种日期格式都转换不成功时按秒级时间戳解析，仍失败则返回null
                try {
                    // A date-only string fails this full pattern and falls through to the
                    // "yyyyMMdd" attempt.
                    dt = parse_yyyyddMM_hhmmss(json.getAsString());
                } catch (Exception e) {
                    try {
                        dt = parse_yyyyddMM(json.getAsString());
                    } catch (Exception ex) {
                        try {
                            // Reached only when both patterns throw. The number is read as
                            // seconds, so 1500 becomes 1,500,000 ms since the epoch. A non-numeric
                            // or non-primitive value throws here and the exception is swallowed.
                            dt = new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000);
                        } catch (Exception exx) {

                        }
                    }
                }
                return dt;
            }
        });
        return GsonConverterFactory.create(builder.create());
    }

    public static DateTime parse_yyyyddMM_hhmmss(String str) {
        // The string is read in the Asia/Shanghai zone, so the same text gives the same instant on
        // any device. A new formatter is built on each call.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyyMMdd HH:mm:ss");
        fmt = fmt.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(str, fmt);
    }

    public static DateTime parse_yyyyddMM(String str) {
        // Date-only form, so the result is midnight of that day in Asia/Shanghai.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyyMMdd");
        fmt = fmt.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(str, fmt);
    }

    /**
     * 添加token
     */
    public static Retrofit getRetrofitWithToken() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://stockhq.newsquote.example/");
        // With level NONE this interceptor logs nothing; raise the level to see traffic.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // 设定日志的输出级别
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        // Connect and read each give up after 10 seconds and fail the call with an exception.
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);

        // Rebuilds each request with a URL copied through newBuilder(), keeping the original
        // method and body.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl.Builder builderRequest = request.url().newBuilder();
                if (!TextUtils.isEmpty("")) {
                    builderRequest.addQueryParameter("token", "");
                }
                return chain.proceed(request.newBuilder().url(builderRequest.build()).method(request.method(), request.body()).build());
            }
        });

        OkHttpClient.Builder builder1 = clientBuilder;
        OkHttpClient okHttpClient = !(builder1 instanceof OkHttpClient.Builder)?builder1.build(): NBSOkHttp3Instrumentation.builderInit(builder1);
        builder.client(okHttpClient);

        // Observables from this Retrofit subscribe on the io scheduler, so callers do not need
        // their own subscribeOn.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    /**
     * Throws if TLS is unavailable or init fails, so callers must handle the checked Exception.
     */
    public static javax.net.ssl.SSLSocketFactory getSSLSocketFactory() throws Exception {
        // 使用系统默认的证书校验
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, new SecureRandom());
        return sslContext.getSocketFactory();
    }
}
