// Stand-in for OkSocket (com.xuhao.didi): connection options. The default reader protocol reads a
// 4-byte big-endian body length as the header.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OkSocketOptions {
    private static final OkSocketOptions DEFAULT = new Builder().build();

    private ByteOrder mByteOrder = ByteOrder.BIG_ENDIAN;
    private long mPulseFrequency = 5 * 1000;
    private int mPulseFeedLoseTimes = 5;
    private int mConnectTimeoutSecond = 3;
    private IReaderProtocol mReaderProtocol = new IReaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            return ByteBuffer.wrap(header).order(byteOrder).getInt();
        }
    };
    private AbsReconnectionManager mReconnectionManager = new AbsReconnectionManager();

    public static OkSocketOptions getDefault() {
        return DEFAULT;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return mReconnectionManager;
    }

    public IReaderProtocol getReaderProtocol() {
        return mReaderProtocol;
    }

    public ByteOrder getByteOrder() {
        return mByteOrder;
    }

    public long getPulseFrequency() {
        return mPulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return mPulseFeedLoseTimes;
    }

    public int getConnectTimeoutSecond() {
        return mConnectTimeoutSecond;
    }

    public static class Builder {
        private final OkSocketOptions mOptions = new OkSocketOptions();

        public Builder setReconnectionManager(AbsReconnectionManager manager) {
            mOptions.mReconnectionManager = manager;
            return this;
        }

        public Builder setPulseFrequency(long frequency) {
            mOptions.mPulseFrequency = frequency;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            mOptions.mReaderProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            return mOptions;
        }
    }
}
