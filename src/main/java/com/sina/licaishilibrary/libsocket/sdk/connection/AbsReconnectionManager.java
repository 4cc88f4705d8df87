package com.sina.licaishilibrary.libsocket.sdk.connection;

/**
 * Decides whether and when a connection that dropped on its own connects again.
 */
public abstract class AbsReconnectionManager {
    /** Told that the connection dropped without being asked to; may call connect again. */
    public abstract void onDisconnected(IConnectionManager manager);

    /** Told that a connection attempt succeeded. */
    public abstract void onConnected(IConnectionManager manager);
}
