/*
 * Holds one static OkHttp builder, configured when the class loads with 10-second timeouts,
 * system-default TLS trust and three interceptors, and hands out Retrofit service proxies cached
 * per interface and Domain. Requests first pass logging, then HostInterceptor's host rewrite, then
 * an interceptor that picks the scheme and adds headers from the listener given to init. init and
 * setForceScheme only set static fields that interceptor reads per request, so they affect later
 * requests without rebuilding services. getApiServer and getApiOriginalServer differ only in call
 * adapter and keep separate caches.
 */
package com.pelrezo.framework.network.httpserver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.pelrezo.framework.FrameworkApp;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    public interface HeaderParamsListener {
        HashMap<String, String> getHeaderParams();
    }

    /**
     * Number of services created across both caches, used only in log output.
     */
    private static int count;
    private static HeaderParamsListener headerParamsListener;
    private static boolean isDebug;

    public static final String switchTheSchemeToHttp = "://switch the scheme to http";
    public static final String switchTheSchemeToHttps = "://switch the scheme to https";
    /**
     * Shared by every service, so each interceptor added in the static block applies to all of
     * them.
     */
    private static final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    /**
     * Null or any value other than http or https leaves the choice to isDebug.
     */
    private static String forceScheme = null;

    /**
     * 避免重复实例化请求
     */
    private final static ConcurrentHashMap<String, Object> apiRetrofit = new ConcurrentHashMap<>();

    /**
     * Separate cache for getApiOriginalServer, so both variants of the same interface and domain
     * can coexist.
     */
    private final static ConcurrentHashMap<String, Object> apiOriginRetrofit = new ConcurrentHashMap<>();

    /**
     * Stores the listener and debug flag in statics that the scheme and header interceptor reads
     * on each request.
     */
    public static void init(HeaderParamsListener headerParamsListener, boolean isDebug) {
        RetrofitUtil.headerParamsListener = headerParamsListener;
        RetrofitUtil.isDebug = isDebug;
    }

    static {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The level is chosen once, when the class first loads, so a later init call does not
        // change it.
        if (isDebug) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        try {
            // If building the TLS factory fails, the exception is printed and the builder keeps
            // OkHttp's default TLS setup.
            okHttpClientBuilder.sslSocketFactory(getSSLSocketFactory(), getX509TrustManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Application interceptors run in the order added, so the logger sees the request before
        // HostInterceptor and the scheme interceptor change it.
        okHttpClientBuilder.addInterceptor(loggingInterceptor)
                           .addInterceptor(new HostInterceptor())
                           .addInterceptor(new Interceptor() {
                               @Override
                               public Response intercept(Chain chain) throws IOException {
                                   String httpSchemeStr;
                                   if (!TextUtils.isEmpty(forceScheme) && (forceScheme.equals("http") || forceScheme.equals("https"))) {
                                       httpSchemeStr = forceScheme;
                                   } else {
                                       httpSchemeStr = isDebug ? "http" : "https";
                                   }
                                   HttpUrl httpUrl = chain.request().url();
                                   Request.Builder builder;
                                   if (!httpUrl.isHttps() && httpSchemeStr.equals("https")) {
                                       builder = chain.request().newBuilder().url(httpUrl.newBuilder().scheme(httpSchemeStr).build());
                                   } else {
                                       builder = chain.request().newBuilder();
                                   }

                                   // The listener is queried on every request, so header values
                                   // can change between calls; addHeader appends rather than
                                   // replacing a header of the same name.
                                   if (headerParamsListener != null) {
                                       HashMap<String, String> headerParams = headerParamsListener.getHeaderParams();
                                       Iterator<Map.Entry<String, String>> iterator = headerParams.entrySet().iterator();
                                       while (iterator.hasNext()) {
                                           Map.Entry<String, String> next = iterator.next();
                                           String key = next.getKey();
                                           String value = next.getValue();
                                           builder.addHeader(key, value);
                                       }
                                   }
                                   Request request = builder.build();
                                   Response proceed = chain.proceed(request);
                                   return proceed;
                               }
                           });
    }

    /**
     * Takes effect on the next request; passing null restores the debug-based choice.
     */
    public static void setForceScheme(String scheme) {
        forceScheme = scheme;
    }

    public static <T> T getApiServer(Class<T> clazz, Domain domain) {
        T apiServer = (T) apiRetrofit.get(clazz + domain.getValue());
        if (apiServer == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppHostHelper.INSTANCE.interceptUrl(domain.getValue()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))

                    .client(okHttpClientBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) okHttpClientBuilder) : okHttpClientBuilder.build())
                    .build();

            apiServer = retrofit.create(clazz);
            apiRetrofit.put(clazz + domain.getValue(), apiServer);
            count++;
            Log.i("RetrofitUtil", "RetrofitUtil::getApiServer ====> " + count);
        }
        return apiServer;
    }

    /**
     * Same as getApiServer except the plain RxJava2 call adapter, so returned Observables run the
     * call on the thread that subscribes.
     */
    public static <T> T getApiOriginalServer(Class<T> clazz, Domain domain) {
        T apiServer = (T) apiOriginRetrofit.get(clazz + domain.getValue());
        if (apiServer == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppHostHelper.INSTANCE.interceptUrl(domain.getValue()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClientBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) okHttpClientBuilder) : okHttpClientBuilder.build())
                    .build();
            apiServer = retrofit.create(clazz);
            apiOriginRetrofit.put(clazz + domain.getValue(), apiServer);
            count++;
            Log.i("RetrofitUtil", "RetrofitUtil::getApiServer ====> " + count);
        }
        return apiServer;
    }

    /**
     * Passing null key managers means no client certificate is offered; trust comes solely from
     * getX509TrustManager.
     */
    private static SSLSocketFactory getSSLSocketFactory() throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{getX509TrustManager()}, new SecureRandom());
        SSLSocketFactory ssfFactory = sslContext.getSocketFactory();
        return ssfFactory;
    }

    // 使用系统默认的证书校验
    private static X509TrustManager getX509TrustManager() throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's installed CA certificates.
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        // Reached only when the platform offers no X509 manager; the static block catches it and
        // keeps default TLS.
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Rewrites cache directives according to connectivity, checking it once before and once after
     * the call, so the two checks can disagree if the network changes mid-request.
     */
    static class CacheControlInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!isConnected(FrameworkApp.getInstance())) {
                //无网络时，只从缓存中读取
                request = request.newBuilder()
                                 .cacheControl(CacheControl.FORCE_CACHE)
                                 .build();
            }
            Response originalResponse = chain.proceed(request);
            if (isConnected(FrameworkApp.getInstance())) {
                //有网络时不使用缓存
                int maxAge = 0;
                // max-age=0 makes a stored copy stale at once, so a later online request has to go
                // back to the server.
                originalResponse = originalResponse.newBuilder()
                                .removeHeader("Pragma")
                                .header("Cache-Control", "public, max-age=" + maxAge)
                                .build();
            } else {
                //无网络时将缓存时间扩大到1个月
                int maxStale = 60 * 60 * 24 * 30;
                // 60*60*24*30 is 2,592,000 seconds; only-if-cached means the stored copy is served
                // without going to the network.
                originalResponse = originalResponse.newBuilder()
                                .removeHeader("Pragma")
                                .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                .build();
            }
            return originalResponse;
        }
    }

    /**
     * False when there is no connectivity manager or no active network, as well as when the active
     * network is not connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        } else {
            return cm.getActiveNetworkInfo();
        }
    }

}
