/*
 * Abstract contract only: subclasses supply the body text, the pairing id, the flags that tell the
 * socket manager how to treat each packet, and the ISendable bytes.
 */
package com.sina.lcs.asocket.lcspacket;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

/**
 * A packet of the A-share quote socket run by AQuoteManager: a JSON body behind a 20-byte header,
 * an id that pairs a response with its request, and the kind of packet it is.
 */
public abstract class Packet implements ISendable {

    public abstract String getBody();

    public abstract void setBody(String body);

    public abstract String getPacketId();

    public abstract boolean isAuthPacket();

    public abstract boolean isHeartBeatPacket();

    public abstract boolean isShouldWaitAuth();

    public abstract boolean hasNextSubPacket();
}
