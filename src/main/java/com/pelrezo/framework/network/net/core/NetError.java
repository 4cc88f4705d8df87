/*
 * An immutable pair of code and message. The message-only constructor uses UNKNOWN_CODE, as
 * NetworkAgent does when Volley itself reports an error.
 */
package com.pelrezo.framework.network.net.core;

/**
 * Why a request failed: in words for the user, and the server's code when known.
 */
public class NetError {
    /** Code of an error whose server code is not known. */
    public static final int UNKNOWN_CODE = -1;

    private final int errorCode;
    private final String errorMessage;

    public NetError(String errorMessage) {
        this(UNKNOWN_CODE, errorMessage);
    }

    public NetError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        // Nothing here checks the message, so it may be null.
        this.errorMessage = errorMessage;
    }

    /** The server's code for the failure ({@link #UNKNOWN_CODE} when not known). */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
