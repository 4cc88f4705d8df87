/*
 * Supplies the auth and heartbeat packets and parses incoming packets from a source.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;

import okio.BufferedSource;

public interface PacketFactory {
    Packet getAuthPacket();

    Packet getHeartBeat();

    Packet buildPacket(BufferedSource reader) throws IOException;
}
