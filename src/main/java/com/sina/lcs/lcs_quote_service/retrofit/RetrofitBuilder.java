/*
 * The chainable setters only store settings; build() applies them and makes a fresh OkHttpClient
 * and Retrofit on each call. Null interceptors and factories are dropped when added. Interceptors
 * run in the order added, and the logging one is added last so it records requests as the others
 * left them.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds a Retrofit for one domain: its own OkHttpClient with the given interceptors and timeouts
 * (seconds), the converter and call-adapter factories in the order added, and body logging when
 * debug is on.
 */
public class RetrofitBuilder {
    private String domain;
    private boolean debug;
    /**
     * Seconds; zero or below leaves OkHttp's own default in place.
     */
    private long connectTimeout;
    private long readTimeout;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Converter.Factory> convertFactories = new ArrayList<>();
    private final List<CallAdapter.Factory> callFactories = new ArrayList<>();

    public RetrofitBuilder withDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public RetrofitBuilder withDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RetrofitBuilder withConnectTimeout(long seconds) {
        this.connectTimeout = seconds;
        return this;
    }

    public RetrofitBuilder withReadTimeout(long seconds) {
        this.readTimeout = seconds;
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public RetrofitBuilder withInterceptors(List<Interceptor> interceptors) {
        if (interceptors != null) {
            this.interceptors.addAll(interceptors);
        }
        return this;
    }

    public RetrofitBuilder addConvertFactory(Converter.Factory factory) {
        if (factory != null) {
            convertFactories.add(factory);
        }
        return this;
    }

    public RetrofitBuilder addCallFactory(CallAdapter.Factory factory) {
        if (factory != null) {
            callFactories.add(factory);
        }
        return this;
    }

    public Retrofit build() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // OkHttp reads 0 as no timeout at all, so only positive values are passed on. For example,
        // withConnectTimeout(15) gives 15 s, while withConnectTimeout(0) keeps the default.
        if (connectTimeout > 0) {
            client.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        }
        if (readTimeout > 0) {
            client.readTimeout(readTimeout, TimeUnit.SECONDS);
        }
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        // BODY logs the headers and full bodies of every request and response, so it is added only
        // when debug is on.
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(logging);
        }
        // baseUrl throws if domain is null or not a valid URL, and a base with a path must end in
        // '/', so withDomain has to be set before build().
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(domain)
                .client(client.build());
        // Retrofit asks the factories in this order and uses the first one that handles a type, so
        // the most specific factory must be added first.
        for (Converter.Factory factory : convertFactories) {
            builder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callFactories) {
            builder.addCallAdapterFactory(factory);
        }
        return builder.build();
    }
}
