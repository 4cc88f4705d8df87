/*
 * A mutable holder with no validation; each field is null until it is set.
 */
package com.sina.push.spns.response;

/**
 * One pushed message: its id and the message JSON handed to the app (and cached in SinaPushDB).
 */
public class PushMsgPacket {

    private String msgID;
    private String msgData;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }
}
