/*
 * Connection-state codes from 0 through 6, each distinct, shared as interface constants.
 */
package com.sina.lcs.lcs_quote_service.listener;

public interface ConnectState {
    int STATE_NONE = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
    int STATE_RECONNECTING = 3;
    int STATE_DISCONNECT = 4;
    int STATE_CONNECT_ERROR = 5;
    int STATE_INVALID = 6;
}
