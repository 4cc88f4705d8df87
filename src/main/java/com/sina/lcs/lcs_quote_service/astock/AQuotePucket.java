/*
 * Frames a JSON message as a binary packet: a 20-byte header followed by a UTF-8 body. build reads
 * one packet from a stream, using the header's wLen to size the body. parse writes the header and
 * then the body into a byte array, and PacketBuilder assembles outgoing packets. Outgoing sequence
 * numbers come from one static counter shared by all builders and guarded by the class lock. The
 * header must exist before content is set, because withContent records the body length in it.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class AQuotePucket extends Packet {
    private static final String TAG = "Packet";
    public static final byte START_FLAG = (byte) 0xFF;
    public static final String EMPTY_CONTENT = "{}";

    /**
     * Shared by every builder; starts at 0.
     */
    private static short sequence;

    /**
     * Hands out 0 up to 32766 and then starts over at 0. When the counter reaches Short.MAX_VALUE
     * it is reset before being returned, so 32767 is never handed out.
     */
    private synchronized static short nextSequence() {
        if (sequence == Short.MAX_VALUE) {
            sequence = 0;
        }

        return sequence++;
    }

    public Header header;
    public String jsonContent;

    public static AQuotePucket build(BufferedSource reader) throws IOException {
        AQuotePucket packet = new AQuotePucket();
        packet.header = Header.build(reader);
        // The body length is the packet length minus the 20 header bytes (four single bytes, six
        // shorts and one int); for a wLen of 22 this reads 2 bytes.
        packet.jsonContent = reader.readString(packet.header.wLen - 20, Charset.forName("utf-8"));

        return packet;
    }

    @Override
    public String getBody() {
        return jsonContent;
    }

    @Override
    public void setBody(String body) {
        jsonContent = body;
    }

    /**
     * Write errors are printed, not thrown, and the method still returns the stream's current
     * bytes.
     */
    @Override
    public byte[] parse() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(stream));
            writeHeader(sink);
            // A null body writes the header alone.
            if (jsonContent != null) {
                sink.write(ByteString.encodeUtf8(jsonContent));
            }
            sink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (sink != null) {
                    sink.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stream.toByteArray();
    }

    /**
     * Writes the fields in the same order and widths that Header.build reads them.
     */
    private void writeHeader(BufferedSink writer) throws IOException {
        writer.writeByte(header.bStartFlag);
        writer.writeByte(header.bVer);
        writer.writeByte(header.bEncryptFlag);
        writer.writeByte(header.bFrag);
        writer.writeShort(header.wLen);
        writer.writeShort(header.wCmd);
        writer.writeShort(header.wSeq);
        writer.writeShort(header.wCrc);
        // Only the low 32 bits of dwSID are written, which is all Header.build reads back.
        writer.writeInt((int) header.dwSID);
        writer.writeShort(header.wTotal);
        writer.writeShort(header.wCurSeq);
    }

    @Override
    public String getPacketId() {
        // Command and sequence joined with an underscore, e.g. 1002_7.
        return header.wCmd + "_" + header.wSeq;
    }

    public String getPacketKey() {
        return String.valueOf(header.wCmd);
    }

    @Override
    public boolean isAuthPacket() {
        // Every packet of this type reports itself as an auth packet, so AStockSocketConnection
        // clears its auth-in-progress flag whenever any of them succeeds or fails.
        return true;
    }

    @Override
    public boolean isShouldWaitAuth() {
        return false;
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.wCmd == Command.HEART_HEAT.getId();
    }

    @Override
    public boolean hasNextSubPacket() {
        // True while more sub-packets follow: with wTotal 3, a wCurSeq of 0 or 1 gives true and 2
        // gives false; a wTotal of 0 or 1 always gives false.
        return header.wTotal > 1 && header.wCurSeq < (header.wTotal - 1);
    }

    @Override
    public String toString() {
        Log.d(TAG, header.wCmd + "");
        // Unknown command ids give an empty string rather than a description.
        if (Command.fromId(header.wCmd) != null) {
            return "wCmd: " + Command.fromId(header.wCmd).name() + ", packetId: " + getPacketId() + ", wSeq: " + header.wSeq + ", body: " + jsonContent;
        } else {
            return "";
        }
    }

    /**
     * Builds outgoing packets; call withHeader or withWCmd before withContent, or withContent
     * throws.
     */
    public static class PacketBuilder {
        private AQuotePucket packet = new AQuotePucket();

        public PacketBuilder withHeader(Header header) {
            packet.header = header;
            // Overwrites any wSeq already in the given header with the next shared sequence
            // number.
            packet.header.wSeq = nextSequence();
            return this;
        }

        public PacketBuilder withWCmd(int wCmd) {
            if (packet.header == null) {
                packet.header = new Header();
                // A header is created only once, so a second withWCmd keeps the existing wSeq and
                // only changes the command.
                packet.header.wSeq = nextSequence();
            }
            packet.header.bStartFlag = START_FLAG;
            packet.header.wCmd = wCmd;
            // Resets the body to {}, which makes wLen 22; a later withContent call is needed for a
            // real body.
            return withContent(EMPTY_CONTENT);
        }

        public PacketBuilder withContent(String json) {
            if (packet.header == null) {
                throw new RuntimeException("Header must be set before content");
            }

            int len = 20;
            packet.jsonContent = json;
            // wLen counts UTF-8 bytes, not chars: the one-character body é adds 2, giving 22.
            packet.header.wLen = len + ByteString.encodeUtf8(json).size();

            return this;
        }

        public AQuotePucket build() {
            return packet;
        }
    }
}
