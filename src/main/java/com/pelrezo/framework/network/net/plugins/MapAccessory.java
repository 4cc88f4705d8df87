/*
 * Runs a mapping supplied by the caller over a request once its answer arrives, and stores the
 * result with setTempObject so that later steps can pick up the mapped value. Only
 * onRequestResponse does work; the other hooks are empty, and returning false lets the remaining
 * steps go on.
 */
package com.pelrezo.framework.network.net.plugins;

import com.pelrezo.framework.network.net.core.NetRequest;

/**
 * Replaces the data of a request with what OnMap makes of it, once the answer is read.
 */
public class MapAccessory<S, R> implements RequestAccessory<NetRequest<S>> {
    private final OnMap<S, R> onMap;

    public MapAccessory(OnMap<S, R> onMap) {
        this.onMap = onMap;
    }

    @Override
    public boolean onRequestStart(NetRequest<S> request) {
        return false;
    }

    @Override
    public void onRequestFinish(NetRequest<S> request) {
    }

    @Override
    public void onRequestCancelled(NetRequest<S> request) {
    }

    @Override
    public void onRequestFailed(NetRequest<S> request) {
    }

    @Override
    public boolean onRequestResponse(NetRequest<S> request) {
        // Whatever map returns is stored, null included.
        request.setTempObject(onMap.map(request));
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(NetRequest<S> request) {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public interface OnMap<S, R> {
        R map(NetRequest<S> fetchRequest);
    }
}
