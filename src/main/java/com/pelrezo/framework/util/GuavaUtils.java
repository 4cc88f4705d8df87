/*
 * Fails fast on null arguments.
 */
package com.pelrezo.framework.util;

/**
 * Argument checks.
 */
public class GuavaUtils {

    /**
     * Returns the reference so the check can be used inline; a null message is turned into the
     * text "null".
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
