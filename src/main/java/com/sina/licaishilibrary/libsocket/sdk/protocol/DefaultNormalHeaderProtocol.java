/*
 * Reads a fixed four-byte header and turns it into the body length, choosing between two
 * BytesUtils int decoders according to the body byte order.
 */
package com.sina.licaishilibrary.libsocket.sdk.protocol;

import com.sina.licaishilibrary.libsocket.utils.BytesUtils;

import java.nio.ByteOrder;

/**
 * Description:默认的普通包头协议
 */

public class DefaultNormalHeaderProtocol implements IHeaderProtocol {
    @Override
    public int getBodyLength(byte[] data, ByteOrder bodyByteOrder) {
        // A null or empty header gives a body length of 0.
        if (data == null || data.length == 0) return 0;
        if (ByteOrder.BIG_ENDIAN.toString().equals(bodyByteOrder.toString())) {
            return BytesUtils.bytesToInt2(data, 0);
        }
        return BytesUtils.bytesToInt(data, 0);
    }

    @Override
    public int getHeaderLength() {
        return 4;
    }
}
