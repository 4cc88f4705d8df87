/*
 * Turns a message into bytes for the socket library's ISendable. A byte array given at
 * construction is sent unchanged; otherwise the text is framed with a length prefix.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class MsgDataBean implements ISendable {
    private String content = "";

    private byte[] contentByte;

    public MsgDataBean(String content) {
        this.content = content;
    }

    public MsgDataBean(byte[] contentByte) {
        this.contentByte = contentByte;
    }

    @Override
    public byte[] parse() {
        // A non-null array from the byte constructor takes priority and is returned as it is, with
        // no prefix.
        if (contentByte != null) {
            return contentByte;
        }
        // 4-byte big-endian length prefix followed by the text bytes
        byte[] contentByte = this.content.getBytes(Charset.defaultCharset());
        ByteBuffer bb;
        bb = ByteBuffer.allocate(contentByte.length + 4);
        bb.order(ByteOrder.BIG_ENDIAN);
        // The prefix counts bytes, not characters. With a UTF-8 default charset "你好" gives 6, so
        // the frame is 10 bytes.
        bb.putInt(contentByte.length);
        bb.put(contentByte);
        return bb.array();
    }
}
