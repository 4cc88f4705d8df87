/*
 * Reads a 20-byte packet header from an Okio source in big-endian order, field by field, in the
 * same order that AQuotePucket.writeHeader writes them.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;

import okio.BufferedSource;

public class Header {
    public byte bStartFlag;      /* 起始标志(1Byte)*/
    public byte bVer;             /* 主版本(x.)*/
    public byte bEncryptFlag;    /* 压缩加密标志*/
    public byte bFrag;           /* 保留字段(1Byte)*/
    public int wLen;             /* 包长(2Byte)， 长度包括包头和包体*/
    public int wCmd;             /* 命令字(2Byte)*/
    public int wSeq;             /* 包序列号(2Byte)*/
    public int wCrc;             /* 解压crc校验(2Byte)*/
    public long dwSID;            /* SOCKET ID(4Byte)*/
    public int wTotal;            /* 子包包数，从1开始(2Byte)*/
    public int wCurSeq;           /* 当前子包序列号，从0开始(2Byte)*/

    public static Header build(BufferedSource reader) throws IOException {
        Header header = new Header();
        header.bStartFlag = reader.readByte();
        header.bVer = reader.readByte();
        header.bEncryptFlag = reader.readByte();
        header.bFrag = reader.readByte();
        // Masking turns the signed short into its unsigned value: bytes FF FF read as -1 and
        // become 65535.
        header.wLen = reader.readShort() & 0xffff;
        header.wCmd = reader.readShort() & 0xffff;
        header.wSeq = reader.readShort() & 0xffff;
        header.wCrc = reader.readShort() & 0xffff;
        // The long mask keeps all 32 bits unsigned, giving a range of 0 to 4294967295.
        header.dwSID = reader.readInt() & 0xffffffffL;
        header.wTotal = reader.readShort() & 0xffff;
        header.wCurSeq = reader.readShort() & 0xffff;

        return header;
    }
}
