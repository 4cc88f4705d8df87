/*
 * Models one protocol frame: a 20-byte big-endian header followed by a UTF-8 JSON body. A frame is
 * either read from a stream with build, which reads the header and then wLen minus 20 body bytes,
 * or made with PacketBuilder. PacketBuilder assigns a sequence number and keeps wLen in step with
 * the body. parse writes the fields back in the order Header.build reads them.
 */
package com.sina.lcs.asocket.lcspacket;

import android.util.Log;

import com.sina.lcs.lcs_quote_service.astock.Command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class AQuotePucket extends Packet {
    public Header header;
    public String jsonContent;
    private static final String TAG = "Packet";
    public static final byte START_FLAG = (byte) 0xff;
    /**
     * Shared by every packet; only nextSequence touches it, under the class lock.
     */
    private static short sequence;
    public static final String EMPTY_CONTENT = "{}";

    private synchronized static short nextSequence() {
        // Values run from 0 to 32766 and then wrap to 0; Short.MAX_VALUE itself is never returned.
        if (sequence == Short.MAX_VALUE) {
            sequence = 0;
        }
        return sequence++;
    }

    public static AQuotePucket build(BufferedSource source) throws IOException {
        AQuotePucket aQuotePucket = new AQuotePucket();
        aQuotePucket.header = Header.build(source);
        // wLen includes the header, so a wLen of 52 leaves 32 body bytes.
        aQuotePucket.jsonContent = source.readString(aQuotePucket.header.wLen - 20, Charset.forName("utf-8"));
        return aQuotePucket;
    }


    @Override
    public String getBody() {
        return jsonContent;
    }

    @Override
    public void setBody(String body) {
        jsonContent = body;
    }

    public static class PacketBuilder {
        private AQuotePucket packet = new AQuotePucket();

        public PacketBuilder withHeader(Header header) {
            packet.header = header;
            // Any sequence already on the given header is replaced.
            packet.header.wSeq = nextSequence();
            return this;
        }

        public PacketBuilder withWCmd(int wCmd) {
            if (packet.header == null) {
                packet.header = new Header();
                packet.header.wSeq = nextSequence();
            }
            packet.header.bStartFlag = START_FLAG;
            packet.header.wCmd = wCmd;
            // The body is reset to {} here, so withContent must come after withWCmd, not before
            // it.
            return withContent(EMPTY_CONTENT);
        }

        public PacketBuilder withContent(String content) {
            if (packet.header == null) {
                throw new RuntimeException("Header must be set before content");
            }
            packet.jsonContent = content;
            // Counts UTF-8 bytes, not characters, so {} gives a wLen of 22. writeHeader keeps only
            // the low 16 bits.
            packet.header.wLen = ByteString.encodeUtf8(content).size() + 20;
            return this;
        }

        public AQuotePucket build() {
            return packet;
        }
    }

    @Override
    public byte[] parse() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(buffer));
            writeHeader(sink);
            if (jsonContent != null) {
                sink.write(ByteString.encodeUtf8(jsonContent));
            }
            // An IOException is only printed; the bytes written up to that point are still
            // returned.
            sink.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buffer.toByteArray();
    }

    private void writeHeader(BufferedSink sink) throws IOException {
        // These offsets must match the reader in AQuoteManager, which takes the length from bytes
        // 4–5 and the command from bytes 6–7.
        sink.writeByte(header.bStartFlag)//1个字节0
                .writeByte(header.bVer)//1个字节1
                .writeByte(header.bEncryptFlag)//1个字节2
                .writeByte(header.bFrag)//1个字节3
                .writeShort((short) header.wLen)//2个字节4~5
                .writeShort((short) header.wCmd)//2个字节6~7
                .writeShort((short) header.wSeq)//2个字节8~9
                .writeShort((short) header.wCrc)//2个字节10~11
                .writeInt((int) header.dwSID)//4个字节12~15
                .writeShort((short) header.wTotal)//2个字节16~17
                .writeShort((short) header.wCurSeq);//2个字节18~19
    }

    @Override
    public String getPacketId() {
        // Command 7 with sequence 3 gives 7_3.
        return header.wCmd + "_" + header.wSeq;
    }

    public String getPacketKey() {
        return String.valueOf(header.wCmd);
    }

    @Override
    public boolean isAuthPacket() {
        return true;
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.wCmd == Command.HEART_HEAT.getId();
    }

    @Override
    public boolean isShouldWaitAuth() {
        return false;
    }


    @Override
    public boolean hasNextSubPacket() {
        // wCurSeq is zero-based: with wTotal 3, fragments 0 and 1 have a successor and fragment 2
        // does not.
        return header.wTotal > 1 && header.wCurSeq < header.wTotal - 1;
    }

    @Override
    public String toString() {
        Log.d(TAG, "" + header.wCmd);
        // An unknown command id gives an empty string.
        return null != Command.fromId(header.wCmd) ? "wCmd: " + Command.fromId(header.wCmd).name() + ", packetId: " + getPacketId() + ", wSeq: " + header.wSeq + ", body: " + jsonContent : "";
    }
}
