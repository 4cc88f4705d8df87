/*
 * Supplies the socket layer with its packets: a heartbeat carrying only the HEART_HEAT command, no
 * auth packet, and a parser that reads a header and then the UTF-8 JSON body from the stream.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

/**
 * 协议包生成
 */
public class AQuotePacketFactory implements PacketFactory {

    @Override
    public Packet getHeartBeat() {
        return new AQuotePucket.PacketBuilder()
                .withWCmd(Command.HEART_HEAT.getId())
                .build();
    }

    @Override
    public Packet getAuthPacket() {
        return null;
    }


    @Override
    public Packet buildPacket(BufferedSource source) throws IOException {
        AQuotePucket responseAStockPucket = new AQuotePucket();
        responseAStockPucket.header = Header.build(source);

        // 包长度减去 20 字节的包头
        int jsonLength = responseAStockPucket.header.wLen - 20;
        // If wLen is 20 or less, the body is empty rather than a negative-length read; for
        // example, a wLen of 120 reads 100 bytes.
        responseAStockPucket.jsonContent = source.readString(jsonLength > 0 ? jsonLength : 0, Charset.forName("utf-8"));

        return responseAStockPucket;
    }
}
