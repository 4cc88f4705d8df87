/*
 * Builds an int from the four bytes starting at offset, in either byte order. Each byte is masked
 * with 0xFF so that a negative byte does not sign-extend into the higher bits.
 */
package com.sina.licaishilibrary.libsocket.utils;

/**
 * Reading a four-byte int out of a byte array.
 */
public class BytesUtils {
    /**
     * Little-endian: the low byte comes first, at offset.
     */
    public static int bytesToInt(byte[] src, int offset) {
        // Reads src[offset] to src[offset + 3]. For example, the bytes 01 00 00 00 give 1.
        return (src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24);
    }

    /**
     * Big-endian: the high byte comes first, at offset.
     */
    public static int bytesToInt2(byte[] src, int offset) {
        // Here the same bytes 01 00 00 00 give 16777216.
        return ((src[offset] & 0xFF) << 24)
                | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8)
                | (src[offset + 3] & 0xFF);
    }
}
