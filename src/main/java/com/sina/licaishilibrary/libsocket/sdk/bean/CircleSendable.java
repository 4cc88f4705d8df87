/*
 * The heartbeat goes through the same packet builder, so it is 16 bytes whose length field reads
 * 16.
 */
package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * The circle socket's heartbeat: a header-only packet with command 2 (the server answers 3).
 */
public class CircleSendable implements IPulseSendable {
    public static final int COMMAND_HEARTBEAT = 0x2;

    @Override
    public byte[] parse() {
        return CircleRoomSendable.packet(new byte[0], COMMAND_HEARTBEAT);
    }
}
