/*
 * A URL span that keeps the paint's link color but draws no underline; getString returns the
 * span's URL.
 */
package com.sina.licaishiadmin.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class NoLineClickableSpan extends URLSpan {
    public NoLineClickableSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

    public String getString() {
        return getURL();
    }
}
