/*
 * One callback, which OnRcvScrollListener calls when scrolling settles on the last item.
 */
package com.pelrezo.framework.util;

public interface OnBottomListener {
    public void onBottom();
}
