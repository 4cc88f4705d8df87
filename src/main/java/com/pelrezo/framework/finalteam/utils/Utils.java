/*
 * Static helpers that keep no state.
 */
package com.pelrezo.framework.finalteam.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Gallery helpers.
 */
public class Utils {

    /** Puts a plain text on the clipboard. */
    public static void copyPlainTextInfoToClipboard(Context context, String text) {
        // When the clipboard service is not available, nothing is copied and no error is raised.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // A null text is copied as an empty string; the clip label is always the fixed "text".
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
