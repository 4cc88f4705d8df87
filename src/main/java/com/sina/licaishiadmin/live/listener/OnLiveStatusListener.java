/*
 * Callback pair notified when a live push starts and when it stops.
 */
package com.sina.licaishiadmin.live.listener;

public interface OnLiveStatusListener {
    void onLiveStart();
    void onLiveStop();
}
