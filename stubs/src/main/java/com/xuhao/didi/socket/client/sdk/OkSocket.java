// Stand-in for OkSocket (com.xuhao.didi): one connection manager per host and port.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

public class OkSocket {
    private static final Map<ConnectionInfo, ConnectionManager> MANAGERS = new HashMap<>();

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        ConnectionManager manager = MANAGERS.get(info);
        if (manager == null) {
            manager = new ConnectionManager(info);
            MANAGERS.put(info, manager);
        }
        return manager;
    }
}
