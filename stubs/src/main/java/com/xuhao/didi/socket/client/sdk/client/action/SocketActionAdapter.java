// Stand-in for OkSocket (com.xuhao.didi): connection callbacks, all called on the main thread;
// override the ones needed.
package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

public abstract class SocketActionAdapter {
    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_RESPONSE = "action_read_response";
    public static final String ACTION_WRITE_RESPONSE = "action_write_response";
    public static final String ACTION_PULSE_REQUEST = "action_pulse_request";
    public static final String ACTION_READ_THREAD_START = "action_read_thread_start";
    public static final String ACTION_READ_THREAD_SHUTDOWN = "action_read_thread_shutdown";

    public void onSocketIOThreadStart(String action) {
    }

    public void onSocketIOThreadShutdown(String action, Exception e) {
    }

    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
    }

    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
    }

    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
    }

    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }

    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }
}
