/*
 * No-op implementation of every listener method, so a receiver registered with ConnectionManager
 * overrides only the events it needs. ConnectionManager passes null for the Context on every call
 * it makes.
 */
package com.sina.licaishilibrary.libsocket.sdk;

import android.content.Context;

import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;

/**
 * What a connection reports, on the main thread; override what you need.
 */
public class SocketActionAdapter implements ISocketActionListener {

    @Override
    public void onSocketIOThreadStart(Context context, String action) {
    }

    @Override
    public void onSocketIOThreadShutdown(Context context, String action, Exception e) {
    }

    @Override
    public void onSocketWriteResponse(Context context, ConnectionInfo info, String action, ISendable data) {
    }

    @Override
    public void onPulseSend(Context context, ConnectionInfo info, IPulseSendable data) {
    }

    /**
     * Runs after the reconnection manager's onConnected, and before any packet read from the new
     * socket is delivered.
     */
    @Override
    public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
    }

    @Override
    public void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e) {
    }

    @Override
    public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
    }

    /**
     * Called once per packet, with the header and body exactly as read.
     */
    @Override
    public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
    }
}
