package com.sina.licaishi.commonuilib.utils;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * Half-width to full-width (DBC): ASCII 33-126 move to U+FF01-U+FF5E and a space becomes
     * U+3000, so mixed Chinese and Latin text wraps evenly in a TextView.
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
