/*
 * Callbacks for connection lifecycle events; disconnect reports whether it was manual.
 */
package com.sina.lcs.lcs_quote_service.listener;

public interface ConnectionListener {
    void onConnected();

    void onConnecting();

    void onConnectFial();

    void onDisconnect(boolean manual);

    void onReconnecting(long time);
}
