/*
 * Builds the heartbeat frame that AQuoteManager hands to OkSocket. With the empty content it is
 * exactly 20 bytes: 0xff at offset 0, wLen 20 at offsets 4–5, the heartbeat command id at offsets
 * 6–7, and zeros elsewhere.
 */
package com.sina.lcs.asocket.lcspacket;

import com.sina.lcs.lcs_quote_service.astock.Command;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class PulseData implements IPulseSendable {
    static final byte START_FLAG = (byte) 0xff;
    private String content = "";
    private byte wLen = 20;

    @Override
    public byte[] parse() {
        byte[] bodyBytes = content.getBytes(Charset.defaultCharset());
        ByteBuffer byteBuffer = ByteBuffer.allocate(bodyBytes.length + 20);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put(START_FLAG);
        // Absolute puts leave the position at 1, so the relative putInt below writes offsets 1 to
        // 4.
        byteBuffer.putShort(4, (short) wLen);
        byteBuffer.putShort(6, (short) Command.HEART_HEAT.getId());
        byteBuffer.putInt(bodyBytes.length);
        byteBuffer.put(bodyBytes);
        return byteBuffer.array();

    }

}
