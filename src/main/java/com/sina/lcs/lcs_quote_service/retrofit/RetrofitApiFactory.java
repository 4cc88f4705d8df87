/*
 * Process-wide cache of Retrofit service proxies keyed by domain and interface. The converter, log
 * flag and interceptors set on the singleton are read only when a proxy is first built. They must
 * be set before the first create call for that domain and interface, or clearCache must be called
 * afterwards. Global interceptors run first, then any registered for the exact domain string.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiFactory {
    /**
     * Domain, underscore, simple class name: domain d with interface Foo gives d_Foo, so two
     * interfaces sharing a simple name on one domain share an entry.
     */
    private static final String KEY_TEMPLATE = "%s_%s";
    private static volatile RetrofitApiFactory instance;
    private Converter.Factory converterFactory = GsonConverterFactory.create();
    private Interceptor[] interceptors;
    private Map<String, Interceptor[]> interceptorMap;
    private boolean enableLog = false;
    private Map<String, Object> apis;

    public static RetrofitApiFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitApiFactory.class) {
                if (instance == null) {
                    instance = new RetrofitApiFactory();
                }
            }
        }
        return instance;
    }

    private RetrofitApiFactory() {
        apis = new HashMap<>();
    }


    public void clearCache() {
        this.apis.clear();
    }

    /**
     * 添加默认的转换器
     */
    public void addConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
    }

    /**
     * 给所有PR添加的默认拦截器
     */
    public void setInterceptors(Interceptor[] interceptors) {
        this.interceptors = interceptors;
    }

    public void setEnableLog(boolean isEnableLog) {
        this.enableLog = isEnableLog;
    }


    /**
     * 为具体PR添加拦截器
     */
    public void setinterceptors(String domain, Interceptor[] interceptors) {
        // Null or empty arrays are ignored, so this cannot clear a domain's interceptors once set;
        // a later non-empty array replaces the earlier one.
        if (interceptors == null || interceptors.length == 0)
            return;
        if (this.interceptorMap == null) {
            this.interceptorMap = new HashMap<>();
        }
        this.interceptorMap.put(domain, interceptors);
    }

    public <T> T create(String domain, Class<T> clazz, Converter.Factory factory) {
        // The key leaves out the converter factory, so a later call with a different factory
        // returns the proxy built with the first one.
        String key = getKey(domain, clazz);
        Object api = apis.get(key);
        if (api == null) {
            api = new RetrofitBuilder()
                    .withDomain(domain)
                    .withDebug(enableLog)
                    .withInterceptors(getInterceptors(domain))
                    .addConvertFactory(factory)
                    .build()
                    .create(clazz);
            apis.put(key, api);
        }
        return (T) api;
    }

    public <T> T create(String domain, Class<T> clazz) {
        return create(domain, clazz, converterFactory);
    }

    private <T> String getKey(String domain, Class<T> clazz) {
        return String.format(KEY_TEMPLATE, domain, clazz.getSimpleName());
    }

    /**
     * Returns the global interceptors in array order followed by the domain's own, or an empty
     * list when neither is set.
     */
    private List<Interceptor> getInterceptors(String domain) {
        List<Interceptor> interceptors = new ArrayList<>();
        if (this.interceptors != null && this.interceptors.length != 0)
            interceptors.addAll(Arrays.asList(this.interceptors));
        if (this.interceptorMap != null) {
            Interceptor[] domainInterceptors = this.interceptorMap.get(domain);
            if (domainInterceptors != null && domainInterceptors.length != 0) {
                interceptors.addAll(Arrays.asList(domainInterceptors));
            }
        }
        return interceptors;
    }
}
