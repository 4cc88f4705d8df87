/*
 * Hands out the HttpClient held by the FinanceHttpClient singleton.
 */
package com.sina.licaishi_library.stock;

import org.apache.http.client.HttpClient;

public class BaseManager {
    public HttpClient getHttpClient() {
        return FinanceHttpClient.getInstance().getHttpClient();
    }

}
