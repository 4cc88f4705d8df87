/*
 * Receives either a status code with error text, or a result string.
 */
package com.pelrezo.framework.network;

/**
 * 请求要实现的接口
 */

public interface HttpUiListener {


    void onFailure(int statusCode, String err);


    void onSuccess(String result);
}
