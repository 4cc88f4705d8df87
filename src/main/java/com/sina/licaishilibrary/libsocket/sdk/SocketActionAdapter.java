package com.sina.licaishilibrary.libsocket.sdk;

import android.content.Context;

import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;

/**
 * What a connection reports, on the main thread; override what you need.
 */
public class SocketActionAdapter {

    public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
    }

    public void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
    }
}
