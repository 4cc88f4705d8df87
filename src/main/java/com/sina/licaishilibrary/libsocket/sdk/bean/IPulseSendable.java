package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * The heartbeat packet a connection sends periodically.
 */
public interface IPulseSendable extends ISendable {
}
