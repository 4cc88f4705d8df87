/*
 * ConnectionManager.send calls parse on the caller's thread, then writes the bytes.
 */
package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * Something to write to a socket: its bytes as they go out.
 */
public interface ISendable {
    byte[] parse();
}
