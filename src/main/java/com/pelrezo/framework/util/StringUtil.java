/*
 * Small static string helpers with no shared state: a test for blank or "null" text, an all-digits
 * test, wrapping text in a font tag, and the MD5 hex digest that MD5Utils lower-cases.
 */
package com.pelrezo.framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers: empty checks, digit checks, HTML colouring and MD5.
 */
public class StringUtil {

    /**
     * True for null, "" and the text "null" some APIs send for a missing value.
     */
    public static boolean isEmpty(String str) {
        // Text holding only whitespace, and "NULL" in any letter case, also count as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * True when str is a non-empty run of decimal digits, so Integer.valueOf can read it.
     */
    public static boolean isNumber(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        // Any character that Character.isDigit rejects fails the test, so "-1", "1.5" and " 1" all
        // give false.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps text in an HTML font tag of the given colour, for Html.fromHtml.
     */
    public static String stringToColor(String text, String color) {
        // For example, ("5", "#ff0000") gives "<font color='#ff0000'>5</font>".
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * MD5 of the UTF-8 bytes of str as 32 upper-case hex digits.
     */
    public static String getMD5String(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff reads the byte as 0 to 255, so a byte of -1 prints as "FF" and
                // every byte gives exactly two digits.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java requires every platform to provide MD5 and UTF-8, so these checked exceptions
            // are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
