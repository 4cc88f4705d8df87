/*
 * Lower-cases the upper-case hex digest from StringUtil.getMD5String.
 */
package com.pelrezo.framework.util;

/**
 * MD5 digests as text.
 */
public class MD5Utils {

    /**
     * MD5 of text as 32 lower-case hex digits.
     */
    public static String hexdigest(String text) {
        return StringUtil.getMD5String(text).toLowerCase();
    }
}
