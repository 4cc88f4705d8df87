package com.sina.licaishi_library.stock;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 行情请求共用的一个 HttpClient（线程安全的连接管理，连接与读取各 15 秒超时）。
 */
public class FinanceHttpClient {

    private static final int TIMEOUT_MS = 15 * 1000;

    private static FinanceHttpClient instance;

    private final HttpClient httpClient;

    private FinanceHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        DefaultHttpClient client = new DefaultHttpClient(params);
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
                client.getConnectionManager().getSchemeRegistry()), params);
    }

    public static synchronized FinanceHttpClient getInstance() {
        if (instance == null) {
            instance = new FinanceHttpClient();
        }
        return instance;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }
}
