package com.pelrezo.framework.network.net.core;

/**
 * Why a request failed, in words for the user.
 */
public class NetError {
    private final String errorMessage;

    public NetError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
