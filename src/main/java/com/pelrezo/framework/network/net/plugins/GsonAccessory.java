/*
 * Turns the answer text of a request into an object of the type given at construction and stores
 * it in the request's mResponseObject during onRequestResponse. Every other hook does nothing, and
 * both boolean hooks return false, so the request's normal steps still run after this accessory.
 */
package com.pelrezo.framework.network.net.plugins;

import com.google.sinagson.Gson;
import com.pelrezo.framework.network.net.core.BaseNetRequest;

import java.lang.reflect.Type;

/**
 * Parses the answer text into the given type as the request's response object; text that does
 * not parse leaves it null.
 */
public class GsonAccessory implements RequestAccessory<BaseNetRequest> {
    private final Type type;

    public GsonAccessory(Type type) {
        this.type = type;
    }

    @Override
    public boolean onRequestStart(BaseNetRequest request) {
        return false;
    }

    @Override
    public void onRequestFinish(BaseNetRequest request) {
    }

    @Override
    public void onRequestCancelled(BaseNetRequest request) {
    }

    @Override
    public void onRequestFailed(BaseNetRequest request) {
    }

    @Override
    public boolean onRequestResponse(BaseNetRequest request) {
        try {
            // A new Gson is built for each answer, and type may be a parameterized Type, so
            // generic results keep their element type.
            request.mResponseObject = new Gson().fromJson(request.getResponseString(), type);
        } catch (Exception e) {
            request.mResponseObject = null;
        }
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(BaseNetRequest request) {
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
