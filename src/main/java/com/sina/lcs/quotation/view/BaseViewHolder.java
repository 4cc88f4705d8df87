/*
 * Holds the root View given at construction and hands it to subclasses and callers.
 */
package com.sina.lcs.quotation.view;

import android.view.View;

public abstract class BaseViewHolder {
    protected View view;

    public BaseViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

}
