/*
 * Callbacks for each stage of a socket's life: the IO thread starting and stopping, connect
 * success or failure, disconnect, each read and write, and each heartbeat sent. Most of them get
 * the action string and the ConnectionInfo. The failure, shutdown and disconnect callbacks also
 * carry an Exception.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection.interfacies;

import android.content.Context;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;

/**
 * The socket actions a listener is told of, on the main thread.
 */
public interface ISocketActionListener {
    void onSocketIOThreadStart(Context context, String action);

    void onSocketIOThreadShutdown(Context context, String action, Exception e);

    /**
     * data holds the received frame as OriginalData.
     */
    void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data);

    void onSocketWriteResponse(Context context, ConnectionInfo info, String action, ISendable data);

    void onPulseSend(Context context, ConnectionInfo info, IPulseSendable data);

    void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e);

    void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action);

    void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e);
}
