/*
 * Three connection states, from disconnected through connecting to connected.
 */
package com.sina.lcs.lcs_quote_service.socket.constants;

public enum ConnState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
