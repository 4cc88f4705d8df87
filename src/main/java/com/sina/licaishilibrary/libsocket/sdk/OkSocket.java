/*
 * Keeps one ConnectionManager per address for the life of the process.
 */
package com.sina.licaishilibrary.libsocket.sdk;

import com.sina.licaishilibrary.libsocket.sdk.connection.ConnectionManager;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point: the connection manager of an address, the same one each time for the same address.
 */
public class OkSocket {
    /**
     * Keyed by ConnectionInfo equality and guarded by the class lock that open holds; entries are
     * never removed, so a manager is reused after disconnect.
     */
    private static final Map<ConnectionInfo, IConnectionManager> MANAGERS = new HashMap<>();

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        IConnectionManager manager = MANAGERS.get(info);
        if (manager == null) {
            manager = new ConnectionManager(info);
            MANAGERS.put(info, manager);
        }
        return manager;
    }
}
