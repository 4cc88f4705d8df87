// Stand-in for the Getui push SDK (com.igexin.sdk): a pass-through message with its payload.
package com.igexin.sdk.message;

/**
 * Holds only the id and payload, unlike the SDK's message.
 */
public class GTTransmitMessage {
    private String messageId;
    private byte[] payload;

    public GTTransmitMessage(String messageId, byte[] payload) {
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
