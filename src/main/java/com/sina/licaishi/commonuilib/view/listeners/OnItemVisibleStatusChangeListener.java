package com.sina.licaishi.commonuilib.view.listeners;

import android.view.View;

/**
 * Same as the view listener, with the adapter position of the item.
 */
public interface OnItemVisibleStatusChangeListener {

    /**
     * 当view不可见时
     * @param view
     */
    void onInvisible(View view, int position);

    /**
     * 当view可见时
     * @param view
     */
   void onVisible(View view, int position);
}
