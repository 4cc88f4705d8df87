/*
 * Holds the socket connection settings read by SocketClient, SocketConnection and
 * ReconnectManager. Instances come only from Build: the constructor is private, and build() copies
 * every builder field into a fresh config. A config therefore holds the builder's defaults unless
 * a setter changed them: auto-reconnect on, ten retries, 1000 ms between retries, a 20000 ms
 * connect timeout and an 8 KB send buffer. A built config has no setters, so its values stay
 * fixed, and calling build() again on the same builder yields a separate config.
 */
package com.sina.lcs.lcs_quote_service;

/**
 * 连接配置
 */
public class ConnectionConfig {

    //断开后是否自动重连，默认是
    private boolean isAutoReconnect;

    //断开后最大重连次数，默认是10次
    private int maxReconnectCount;

    //断开后重连间隔，默认1s
    private long reconnectPeriod;

    //是否保持连接，默认否
    private boolean isKeepAlive;

    //连接超时，默认20s
    private int connectTimeout;

    //缓存大小
    private int sendBufferSize;

    //是否有心跳连接处理器，默认没有
    private boolean hasHeartBeatHandler = false;

    //是否有tcp超时处理器，默认没有
    private boolean isTimeoutHandler;

    //tcp超时时间，默认20s
    private long timeout = 20000L;

    //是否有重发处理器，默认没有
    private boolean isResendHandler = false;

    //重发最大次数，默认3次
    private int maxResendCount = 3;

    //是否有切换验证处理器，默认没有
    private boolean hasAuthHandler = false;

    /**
     * Private so that every instance goes through Build.build(); that copy overwrites the field
     * initialisers here.
     */
    private ConnectionConfig() {

    }

    public boolean isAutoReconnect() {
        return isAutoReconnect;
    }

    public int getMaxReconnectCount() {
        return maxReconnectCount;
    }

    public long getReconnectPeriod() {
        return reconnectPeriod;
    }

    public boolean isKeepAlive() {
        return isKeepAlive;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getSendBufferSize() {
        return sendBufferSize;
    }


    public boolean isHasHeartBeatHandler() {
        return hasHeartBeatHandler;
    }

    public boolean isTimeoutHandler() {
        return isTimeoutHandler;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isResendHandler() {
        return isResendHandler;
    }

    public int getMaxResendCount() {
        return maxResendCount;
    }

    public boolean isHasAuthHandler() {
        return hasAuthHandler;
    }

    /**
     * Chainable builder: each setter stores one value and returns this, so calls can be strung
     * together before build().
     */
    public static class Build {

        //断开后是否自动重连，默认是
        private boolean isAutoReconnect = true;

        //断开后最大重连次数，默认是10次
        private int maxReconnectCount = 10;

        //断开后重连间隔，默认1s
        private long reconnectPeriod = 1000L;

        //是否保持连接，默认否
        private boolean isKeepAlive = false;

        //连接超时，默认20s
        private int connectTimeout = 1000 * 20;

        //缓存大小，默认为8k
        private int sendBufferSize = 8 * 1024;

        //是否有心跳连接处理器，默认没有
        private boolean hasHeartBeatHandler = false;

        //是否有tcp超时处理器，默认没有
        private boolean isTimeoutHandler;

        //tcp超时时间，默认20s
        private long timeout = 20000L;

        //是否有重发处理器，默认没有
        private boolean isResendHandler = false;

        //重发最大次数，默认3次
        private int maxResendCount = 3;

        //是否有切换验证处理器，默认没有
        private boolean hasAuthHandler = false;

        /**
         * @param isAutoReconnect 是否自动重连
         */
        public ConnectionConfig.Build setAutoReconnect(boolean isAutoReconnect) {
            // With false, ReconnectManager disconnects instead of scheduling a retry, and
            // SocketConnection refuses to reconnect after a drop or a failed retry.
            this.isAutoReconnect = isAutoReconnect;
            return this;
        }

        /**
         * @param maxReconnectCount 最大重连次数
         */
        public ConnectionConfig.Build setMaxReconnectCount(int maxReconnectCount) {
            // Compared against the connection's retry counter after a drop. With 10, attempts run
            // with counts 0 through 9; the eleventh check fails and the connection is closed as
            // client-initiated.
            this.maxReconnectCount = maxReconnectCount;
            return this;
        }

        /**
         * @param reconnectPeriod 重连间隔毫秒
         */
        public ConnectionConfig.Build setReconnectPeriod(long reconnectPeriod) {
            // Milliseconds that ReconnectManager's timer waits before each reconnect attempt; with
            // 1000, attempts start at least one second apart.
            this.reconnectPeriod = reconnectPeriod;
            return this;
        }

        /**
         * @param isKeepAlive 是否保持连接
         */
        public ConnectionConfig.Build setKeepAlive(boolean isKeepAlive) {
            // Besides enabling TCP keep-alive, SocketClient uses this to triple the read timeout:
            // the 20000 ms default becomes 60000 ms.
            this.isKeepAlive = isKeepAlive;
            return this;
        }

        /**
         * @param connectTimeout 连接超时时间
         */
        public ConnectionConfig.Build setConnectTimeout(int connectTimeout) {
            // Milliseconds; SocketClient uses this both as the connect timeout and as the base of
            // the socket read timeout.
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * @param sendBufferSize 发送缓存大小
         */
        public ConnectionConfig.Build setSendBufferSize(int sendBufferSize) {
            // Bytes; SocketClient sets the receive buffer to twice this, so the 8192 default gives
            // 16384 bytes for receiving.
            this.sendBufferSize = sendBufferSize;
            return this;
        }

        /**
         * 心跳处理器，默认没有
         */
        public ConnectionConfig.Build setHasHeartBeatHandler(boolean hasHeartBeatHandler) {
            this.hasHeartBeatHandler = hasHeartBeatHandler;
            return this;
        }

        /**
         * 切换验证消息处理器，默认没有
         */
        public ConnectionConfig.Build setHasAuthHandler(boolean hasAuthHandler) {
            this.hasAuthHandler = hasAuthHandler;
            return this;
        }

        /**
         * tcp连接超时处理器，默认没有
         */
        public ConnectionConfig.Build setTimeoutHandler(boolean isTimeoutHandler) {
            this.isTimeoutHandler = isTimeoutHandler;
            return this;
        }

        /**
         * @param timeout 超时时间，默认20s
         */
        public ConnectionConfig.Build setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * 重发处理器，默认没有
         */
        public ConnectionConfig.Build setResendHandler(boolean isResendHandler) {
            this.isResendHandler = isResendHandler;
            return this;
        }

        /**
         * 最大重发次数
         */
        public ConnectionConfig.Build setMaxResendCount(int maxResendCount) {
            this.maxResendCount = maxResendCount;
            return this;
        }

        /**
         * Copies every builder field, so later setter calls on this builder never alter a config
         * already built.
         */
        public ConnectionConfig build() {
            ConnectionConfig config = new ConnectionConfig();
            config.isAutoReconnect = this.isAutoReconnect;
            config.maxReconnectCount = this.maxReconnectCount;
            config.reconnectPeriod = this.reconnectPeriod;
            config.isKeepAlive = this.isKeepAlive;
            config.connectTimeout = this.connectTimeout;
            config.sendBufferSize = this.sendBufferSize;
            config.hasHeartBeatHandler = this.hasHeartBeatHandler;
            config.isTimeoutHandler = this.isTimeoutHandler;
            config.timeout = this.timeout;
            config.isResendHandler = this.isResendHandler;
            config.maxResendCount = this.maxResendCount;
            config.hasAuthHandler = this.hasAuthHandler;
            return config;
        }
    }
}
