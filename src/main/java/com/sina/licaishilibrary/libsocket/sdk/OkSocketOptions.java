/*
 * Holds a connection's settings as immutable values, made only through the Builder, which starts
 * from defaults and lets each one be replaced. getDefault builds from a fresh Builder, so each
 * call gets its own reconnection manager and header protocol objects. The debug flag is static and
 * shared by all options.
 */
package com.sina.licaishilibrary.libsocket.sdk;

import com.sina.licaishilibrary.libsocket.sdk.connection.AbsReconnectionManager;
import com.sina.licaishilibrary.libsocket.sdk.connection.DefaultReconnectManager;
import com.sina.licaishilibrary.libsocket.sdk.protocol.DefaultNormalHeaderProtocol;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;

/**
 * How a connection behaves: its packet header, heartbeat period, write size and reconnection.
 */
public class OkSocketOptions {
    private static boolean isDebug;

    private final AbsReconnectionManager reconnectionManager;
    private final int writePackageBytes;
    private final long pulseFrequency;
    private final IHeaderProtocol headerProtocol;
    private final int connectTimeoutSecond;

    private OkSocketOptions(Builder b) {
        reconnectionManager = b.reconnectionManager;
        writePackageBytes = b.writePackageBytes;
        pulseFrequency = b.pulseFrequency;
        headerProtocol = b.headerProtocol;
        connectTimeoutSecond = b.connectTimeoutSecond;
    }

    /** Whether the socket logs (SL) are written; off unless set. */
    public static boolean isDebug() {
        return isDebug;
    }

    public static OkSocketOptions getDefault() {
        return new Builder().build();
    }

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public int getWritePackageBytes() {
        return writePackageBytes;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public IHeaderProtocol getHeaderProtocol() {
        return headerProtocol;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    /**
     * Defaults: a DefaultReconnectManager, 100-byte writes, a pulse of 5 * 1000 = 5000, a
     * DefaultNormalHeaderProtocol and a 3-second connect timeout. No setter checks its argument,
     * so a null or zero reaches the options as given.
     */
    public static class Builder {
        private AbsReconnectionManager reconnectionManager = new DefaultReconnectManager();
        private int writePackageBytes = 100;
        private long pulseFrequency = 5 * 1000;
        private IHeaderProtocol headerProtocol = new DefaultNormalHeaderProtocol();
        private int connectTimeoutSecond = 3;

        public Builder setReconnectionManager(AbsReconnectionManager manager) {
            reconnectionManager = manager;
            return this;
        }

        public Builder setWritePackageBytes(int bytes) {
            writePackageBytes = bytes;
            return this;
        }

        public Builder setPulseFrequency(long millis) {
            pulseFrequency = millis;
            return this;
        }

        public Builder setHeaderProtocol(IHeaderProtocol protocol) {
            headerProtocol = protocol;
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        /**
         * Each build copies the current values into new options. Options built from the same
         * Builder share its manager and protocol instances, and later setter calls do not change
         * options already built.
         */
        public OkSocketOptions build() {
            return new OkSocketOptions(this);
        }
    }
}
