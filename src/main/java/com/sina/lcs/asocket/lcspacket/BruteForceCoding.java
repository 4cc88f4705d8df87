/*
 * Stateless helper that turns raw bytes into a number.
 */
package com.sina.lcs.asocket.lcspacket;

/**
 * Reads unsigned big-endian integers out of a byte array (the quote header's length field).
 */
public class BruteForceCoding {

    /**
     * The size bytes from offset, most significant first, as an unsigned value.
     */
    public static long decodeIntBigEndian(byte[] val, int offset, int size) {
        long rtn = 0;
        for (int i = 0; i < size; i++) {
            // Bytes 0x01 0x02 give 258; masking with 0xFF stops a negative byte from spreading
            // ones into the higher bits.
            rtn = (rtn << 8) | ((long) val[offset + i] & 0xFF);
        }
        return rtn;
    }
}
