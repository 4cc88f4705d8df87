/*
 * This is the contract for one socket connection: set options and listeners, connect, send, then
 * disconnect. The setters and send return an IConnectionManager, which lets calls be chained, and
 * getPulseManager gives the heartbeat bound to this connection.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.SocketActionAdapter;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;

/**
 * One socket connection: options, listeners, connect, send, heartbeat, disconnect.
 */
public interface IConnectionManager {
    IConnectionManager option(OkSocketOptions options);

    IConnectionManager registerReceiver(SocketActionAdapter adapter);

    IConnectionManager unRegisterReceiver(SocketActionAdapter adapter);

    void connect();

    void disconnect();

    /**
     * PulseManager reads this before every beat, and DefaultReconnectManager reads it before
     * reconnecting.
     */
    boolean isConnect();

    IConnectionManager send(ISendable sendable);

    PulseManager getPulseManager();

    ConnectionInfo getConnectionInfo();

    OkSocketOptions getOption();
}
