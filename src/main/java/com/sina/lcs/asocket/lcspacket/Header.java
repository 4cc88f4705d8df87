/*
 * Reads the 20-byte frame header in big-endian order and widens each 16- and 32-bit field to an
 * unsigned value.
 */
package com.sina.lcs.asocket.lcspacket;

import java.io.IOException;

import okio.BufferedSource;

public class Header {
    public byte bStartFlag;
    public byte bVer;
    public byte bEncryptFlag;
    public byte bFrag;
    public int wLen;
    public int wCmd;
    public int wSeq;
    public int wCrc;
    public long dwSID;
    public int wTotal;
    public int wCurSeq;

    public static Header build(BufferedSource source) throws IOException {
        Header header = new Header();
        header.bStartFlag = source.readByte();
        header.bVer = source.readByte();
        header.bEncryptFlag = source.readByte();
        header.bFrag = source.readByte();
        // Masking keeps the value unsigned, so a raw short of -1 becomes 65535.
        header.wLen = source.readShort() & 0xFFFF;
        header.wCmd = source.readShort() & 0xFFFF;
        header.wSeq = source.readShort() & 0xFFFF;
        header.wCrc = source.readShort() & 0xFFFF;
        // The long mask keeps all 32 bits unsigned, up to 4294967295.
        header.dwSID = source.readInt() & 0xFFFFFFFFL;
        header.wTotal = source.readShort() & 0xFFFF;
        header.wCurSeq = source.readShort() & 0xFFFF;
        return header;
    }
}
