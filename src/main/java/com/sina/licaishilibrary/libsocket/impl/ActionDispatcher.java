/*
 * Relays socket events to ISocketActionListener objects through broadcasts on one
 * SocketBroadcastManager. The sending side calls sendBroadcast with an action name and an optional
 * Serializable payload stored under the extra key action_data. Each registered listener gets its
 * own BroadcastReceiver, filtered to ten action names and kept in mResponseHandlerMap so it can
 * later be unregistered by listener. When a matching intent arrives, dispatchActionToListener
 * casts the payload to that action's type and calls the matching listener method with the shared
 * ConnectionInfo; exceptions from casting or from the listener are printed and go no further.
 */
package com.sina.licaishilibrary.libsocket.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IRegister;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IStateSender;
import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;
import com.sina.licaishilibrary.libsocket.utils.SocketBroadcastManager;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Socket接收到的动作分发器
 */
public class ActionDispatcher implements IRegister, IStateSender {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * Socket广播管理器
     */
    private SocketBroadcastManager mSocketBroadcastManager;
    /**
     * 连接信息
     */
    private ConnectionInfo mConnectionInfo;
    /**
     * 维系ReceiverMap的HashMap
     */
    private HashMap<ISocketActionListener, BroadcastReceiver> mResponseHandlerMap = new HashMap<>();

    public ActionDispatcher(Context context, ConnectionInfo connectionInfo) {
        // Keeping the application context rather than the caller's context means the dispatcher
        // does not hold on to a short-lived component such as an Activity.
        mContext = context.getApplicationContext();
        mConnectionInfo = connectionInfo;
        // Registration and sending both go through this one manager, so receivers registered here
        // are the ones reached by this instance's sendBroadcast.
        mSocketBroadcastManager = new SocketBroadcastManager(mContext);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        // With null actions the filter stays empty, so the receiver is registered but matches no
        // action.
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                intentFilter.addAction(actions[i]);
            }
        }
        mSocketBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void registerReceiver(final ISocketActionListener socketResponseHandler) {
        // Null listeners and listeners already in the map are ignored, so registering the same
        // listener twice does not create a second receiver.
        if (socketResponseHandler != null && !mResponseHandlerMap.containsKey(socketResponseHandler)) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dispatchActionToListener(context, intent, socketResponseHandler);
                }
            };
            // These ten names must match the case labels in dispatchActionToListener; an action
            // added in only one place is either never received or never handled.
            registerReceiver(receiver, "action_connection_failed", "action_connection_success", "action_disconnection",
                    "action_read_complete", "action_read_thread_shutdown", "action_read_thread_start",
                    "action_write_complete", "action_write_thread_shutdown", "action_write_thread_start",
                    "action_pulse_request");
            // Put, get and remove on the map all lock on the map itself.
            synchronized (mResponseHandlerMap) {
                mResponseHandlerMap.put(socketResponseHandler, receiver);
            }
        }
    }

    @Override
    public void unRegisterReceiver(BroadcastReceiver receiver) {
        mSocketBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void unRegisterReceiver(ISocketActionListener listener) {
        synchronized (mResponseHandlerMap) {
            BroadcastReceiver receiver = mResponseHandlerMap.get(listener);
            // The entry is removed before the receiver is unregistered, both under the same lock
            // as registration.
            mResponseHandlerMap.remove(listener);
            unRegisterReceiver(receiver);
        }
    }

    private void dispatchActionToListener(Context context, Intent intent, ISocketActionListener socketResponseHandler) {
        String action = intent.getAction();
        // Only the ten filtered actions reach this receiver, so the string switch sees one of the
        // labels below.
        switch (action) {
            case "action_connection_failed": {
                try {
                    // A missing extra gives null, which is passed on; a payload of another type
                    // throws ClassCastException, is caught below, and the listener is not called.
                    Exception data = (Exception) intent.getSerializableExtra("action_data");
                    socketResponseHandler.onSocketConnectionFailed(context, mConnectionInfo,action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "action_connection_success": {
                try {
                    // Success carries no payload, so only the action and ConnectionInfo are
                    // passed.
                    socketResponseHandler.onSocketConnectionSuccess(context, mConnectionInfo,action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "action_disconnection": {
                try {
                    Exception data = (Exception) intent.getSerializableExtra("action_data");
                    socketResponseHandler.onSocketDisconnection(context, mConnectionInfo,action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "action_read_complete": {
                try {
                    OriginalData data = (OriginalData) intent.getSerializableExtra("action_data");
                    socketResponseHandler.onSocketReadResponse(context, mConnectionInfo,action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "action_write_complete": {
                try {
                    ISendable data = (ISendable) intent.getSerializableExtra("action_data");
                    socketResponseHandler.onSocketWriteResponse(context, mConnectionInfo,action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Read and write thread start share one handler; the action string passed on tells the
            // listener which thread started.
            case "action_read_thread_start":
            case "action_write_thread_start": {
                try {
                    socketResponseHandler.onSocketIOThreadStart(context, action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Both shutdown actions share one handler, with the Exception payload (possibly null)
            // passed along with the action.
            case "action_write_thread_shutdown":
            case "action_read_thread_shutdown": {
                try {
                    Exception data = (Exception) intent.getSerializableExtra("action_data");
                    socketResponseHandler.onSocketIOThreadShutdown(context, action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "action_pulse_request": {
                try {
                    IPulseSendable data = (IPulseSendable) intent.getSerializableExtra("action_data");
                    // Unlike the other callbacks, the pulse call receives ConnectionInfo and
                    // payload but not the action string.
                    socketResponseHandler.onPulseSend(context, mConnectionInfo, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void sendBroadcast(String action, Serializable serializable) {
        Intent intent = new Intent(action);
        // Always stored under action_data, the key every case in dispatchActionToListener reads.
        intent.putExtra("action_data", serializable);
        mSocketBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void sendBroadcast(String action) {
        // Sends a null payload, so receivers read null data for this action.
        sendBroadcast(action, null);
    }
}
