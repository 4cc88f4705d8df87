/*
 * Defines the hooks that a request calls on each installed accessory as it starts, answers, fails,
 * is cancelled and finishes, plus the priority that orders those calls.
 */
package com.pelrezo.framework.network.net.plugins;

/**
 * A plug-in of a request, told of each step of it. onRequestStart and onRequestResponse return
 * true to take the request over, so that the steps after them are skipped.
 */
public interface RequestAccessory<T> {
    boolean onRequestStart(T request);

    void onRequestFinish(T request);

    void onRequestCancelled(T request);

    void onRequestFailed(T request);

    boolean onRequestResponse(T request);

    void onRequestResponseHandledFinished(T request);

    /**
     * Accessories of higher priority are told first; equal ones in the order installed.
     */
    int getPriority();
}
