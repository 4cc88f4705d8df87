/*
 * Fixed-width big-endian integer coding used to build the socket packet headers.
 */
package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * Big-endian integers of 1 to 8 bytes written into and read from byte arrays.
 */
public class BruteForceCoding {

    /** Writes the low size bytes of val at offset, most significant first; returns offset + size. */
    public static int encodeIntBigEndian(byte[] dst, long val, int offset, int size) {
        for (int i = 0; i < size; i++) {
            // Example: val 0x0102 with size 2 writes 0x01 then 0x02; any bits above size bytes are
            // dropped.
            dst[offset++] = (byte) (val >> ((size - i - 1) * 8));
        }
        return offset;
    }

    /** Reads size bytes at offset as an unsigned big-endian number. */
    public static long decodeIntBigEndian(byte[] val, int offset, int size) {
        long rtn = 0;
        for (int i = 0; i < size; i++) {
            // Masking with 0xFF keeps each byte unsigned, so a byte 0xFF adds 255 rather than -1.
            rtn = (rtn << 8) | ((long) val[offset + i] & 0xFF);
        }
        return rtn;
    }

    /** a followed by b. */
    public static byte[] add(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
