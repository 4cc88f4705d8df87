/*
 * Builds circle socket packets: the JSON text is encoded as UTF-8 and placed behind a 16-byte
 * big-endian header by packet, which the heartbeat uses as well.
 */
package com.sina.licaishilibrary.libsocket.sdk.bean;

import java.nio.charset.StandardCharsets;

/**
 * A circle socket request with a JSON body: the 16-byte header (packet length, header length 16,
 * version 1, command, sequence 0) and the body.
 */
public class CircleRoomSendable implements ISendable {
    static final int HEADER_LENGTH = 16;

    private final String json;
    private final int command;

    public CircleRoomSendable(String json, int command) {
        // A null body becomes empty, which gives a header-only packet.
        this.json = json == null ? "" : json;
        this.command = command;
    }

    @Override
    public byte[] parse() {
        return packet(json.getBytes(StandardCharsets.UTF_8), command);
    }

    static byte[] packet(byte[] body, int command) {
        byte[] header = new byte[HEADER_LENGTH];
        // The fields are 4, 2, 2, 4 and 4 bytes, filling the 16; a 10-byte body gives a length
        // field of 26.
        int offset = BruteForceCoding.encodeIntBigEndian(header, HEADER_LENGTH + body.length, 0, 4);
        offset = BruteForceCoding.encodeIntBigEndian(header, HEADER_LENGTH, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(header, 0x01, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(header, command, offset, 4);
        BruteForceCoding.encodeIntBigEndian(header, 0, offset, 4);
        return BruteForceCoding.add(header, body);
    }
}
