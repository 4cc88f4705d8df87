/*
 * Unwraps the server's DataWrapper envelope during the response phase and turns anything other
 * than code "0" into a failure event. LCSNetRequest installs it on every request.
 */
package com.sina.licaishilibrary.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.net.core.NetError;
import com.pelrezo.framework.network.net.core.NetworkAgent;
import com.pelrezo.framework.network.net.plugins.RequestAccessory;

class LCSResponseAccessory<T> implements RequestAccessory<LCSNetRequest<T>> {

    @Override
    public boolean onRequestStart(LCSNetRequest<T> request) {
        return false;
    }

    @Override
    public void onRequestFinish(LCSNetRequest<T> request) {
    }

    @Override
    public void onRequestCancelled(LCSNetRequest<T> request) {
    }

    @Override
    public void onRequestFailed(LCSNetRequest<T> request) {
    }

    @Override
    public boolean onRequestResponse(LCSNetRequest<T> request) {
        // Parses the raw string with fastjson only if no response object is set yet; parse errors
        // are swallowed, leaving it null.
        if (null == request.getmResponseObject() && !TextUtils.isEmpty(request.getResponseString())) {
            try {
                // 尝试使用fastjson解析为DataWrapper，解析失败则忽略
                request.mResponseObject = JSON.parseObject(request.getResponseString(), DataWrapper.class);
            } catch (Exception e) {
            }
        }
        if (request.mResponseObject instanceof DataWrapper) {
            DataWrapper wrapper = (DataWrapper) request.mResponseObject;
            // Code "0" stores wrapper.data as the temp object and returns false so handling
            // continues; {"code":"0","data":null} leaves it null, which LCSEmptyLayoutAccessory
            // treats as empty.
            if (null != wrapper.code && wrapper.code.equals("0")) {
                request.setTempObject(wrapper.data);
                return false;
            } else {
                // A non-zero code fails with the wrapper's message or the default text; the
                // wrapper stays on the request for LCSEmptyLayoutAccessory's code check.
                NetworkAgent.triggerFailedEvent(new NetError(TextUtils.isEmpty(wrapper.msg) ? "数据请求失败" : wrapper.msg), request);
                return true; // 已经拦截，无需后续处理
            }
        } else {
            // Missing or unparseable responses also fail, with a separate message.
            NetworkAgent.triggerFailedEvent(new NetError("消息发送失败"), request);
            return true; // 已经拦截，无需后续处理
        }
    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest<T> request) {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
