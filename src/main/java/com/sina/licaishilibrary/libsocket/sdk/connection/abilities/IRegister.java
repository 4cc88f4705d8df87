/*
 * Attaches either an Android BroadcastReceiver, filtered by action strings, or an
 * ISocketActionListener to socket actions. Each kind is detached by passing the same object.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

import android.content.BroadcastReceiver;

import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;

/**
 * Registering and removing receivers of socket actions.
 */
public interface IRegister {
    void registerReceiver(BroadcastReceiver receiver, String... actions);

    void registerReceiver(ISocketActionListener socketResponseHandler);

    void unRegisterReceiver(BroadcastReceiver receiver);

    void unRegisterReceiver(ISocketActionListener listener);
}
