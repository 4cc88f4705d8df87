/*
 * Publishes a socket action by name, with or without a Serializable payload.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

import java.io.Serializable;

/**
 * Sending a socket action, with or without its data, to the registered receivers.
 */
public interface IStateSender {
    void sendBroadcast(String action, Serializable serializable);

    void sendBroadcast(String action);
}
