/*
 * Null-tolerant, case-insensitive string equality.
 */
package com.sina.lcs.utils;

/**
 * 忽略大小写 String.equals()
 */
public class TextEqualsIgnoreCases {

    /**
     * 忽略大小写 a.equals(b)
     */
    public static boolean equals(String a, String b) {
        // Two nulls count as equal, and a null against any string is unequal.
        if (a == null && b == null)
            return true;
        if (a == null)
            return false;
        if (b == null)
            return false;
        return a.equalsIgnoreCase(b);
    }
}
