/*
 * ConnectionManager.read fills one per packet, holding a header of the protocol's length and a
 * body of the length it reports, and hands it to receivers on the main thread.
 */
package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * One packet read from a socket: its header and its body.
 */
public class OriginalData {
    private byte[] headBytes;
    private byte[] bodyBytes;

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        this.headBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }
}
