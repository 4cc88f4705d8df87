/*
 * Declares what the socket code asks of each packet and leaves body, id and kind to subclasses.
 * The base holds a single mutable flag, the expiry returned by isExpired, which stays false until
 * setExpired(true) is called and has no synchronization around it.
 */
package com.sina.lcs.lcs_quote_service.astock;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

/**
 * A packet of the A-share quote socket (AStockSocketConnection): a JSON body behind a header, an
 * id that pairs a response with its request, and the kind of packet it is.
 */
public abstract class Packet implements ISendable {

    private boolean isExpired;

    public abstract String getBody();

    public abstract void setBody(String body);

    public abstract String getPacketId();

    public abstract boolean isAuthPacket();

    public abstract boolean isShouldWaitAuth();

    public abstract boolean isHeartBeatPacket();

    public abstract boolean hasNextSubPacket();

    @Override
    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }
}
