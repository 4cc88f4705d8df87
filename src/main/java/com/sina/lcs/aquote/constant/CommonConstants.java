/*
 * Pairs String tags with int codes for two list item kinds, content (0) and footer (1), which must
 * stay distinct.
 */
package com.sina.lcs.aquote.constant;

public class CommonConstants {
    public static final String TAG_ITEM_TYPE_CONTENT = "TYPE_ITEM_TYPE_CONTENT";
    public static final String TAG_ITEM_TYPE_FOOTER = "TYPE_ITEM_TYPE_FOOTER";

    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_FOOTER = 1;
}
