/*
 * Immutable host and port pair, used as the key that maps an address to its connection manager.
 */
package com.sina.licaishilibrary.libsocket.sdk;

import java.io.Serializable;

/**
 * Where a socket connects: host and port. Equal infos share one connection (see {@link OkSocket}).
 */
public class ConnectionInfo implements Serializable {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionInfo)) {
            return false;
        }
        ConnectionInfo other = (ConnectionInfo) o;
        // The ip comparison allows null, and hashCode uses the same two fields, so equal infos
        // land on one map entry.
        return port == other.port && (ip == null ? other.ip == null : ip.equals(other.ip));
    }

    @Override
    public int hashCode() {
        return (ip == null ? 0 : ip.hashCode()) * 31 + port;
    }
}
