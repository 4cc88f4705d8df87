/*
 * Base for a socket transport that tracks a numeric connection state and fans connection and
 * message events out to listener sets. connect() validates host and port, builds a SocketClient
 * and connects it on a new thread. reconnect() instead connects synchronously on the calling
 * thread, normally the timer of the ReconnectManager registered in the constructor. Success sets
 * state 2 and calls start(); disconnect sets 6 for client-initiated closes or 4 for drops, calls
 * stop() and notifies listeners, which decides whether ReconnectManager retries. Subclasses supply
 * sending, start and stop.
 */
package com.sina.lcs.lcs_quote_service;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;
import com.sina.lcs.lcs_quote_service.inter.ISendable;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import java.io.EOFException;
import java.net.SocketException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * socket连接基类
 * <T> 已发送报文包类型
 */
public abstract class SocketConnection<T extends ISendable> implements IOTransport<T>, IOMessageCallback<T> {

    protected String host;

    protected int port;

    // 连接状态：0-初始，1-连接中，2-已连接，3-重连中，4-被动断开，6-主动断开
    protected int state;

    protected ConnectionConfig config;

    protected SocketClient socketClient;

    /**
     * Copy-on-write sets let listeners be added or removed while callbacks iterate, and adding a
     * duplicate does nothing.
     */
    protected CopyOnWriteArraySet<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();

    protected CopyOnWriteArraySet<MessageListener> messageListeners = new CopyOnWriteArraySet<>();

    /**
     * Retries since the last successful connect; connect() and onConnected() reset it, and each
     * reconnect attempt increments it afterwards.
     */
    protected int reconnectCount = 0;

    /**
     * Once true it stays true through later disconnect(false) calls until connect() resets it, so
     * every later disconnect is reported as client-initiated.
     */
    protected boolean isExpiredDisconnect = false;

    private ReconnectManager reconnectManager;

    public ConnectionConfig getConfig() {
        return config;
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        if (connectionListeners.contains(connectionListener)) {
            return;
        }
        connectionListeners.add(connectionListener);
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    public void addMessageListener(MessageListener messageListener) {
        if (messageListeners.contains(messageListener)) {
            return;
        }
        messageListeners.add(messageListener);
    }

    public void removeMessageListener(MessageListener messageListener) {
        messageListeners.remove(messageListener);
    }

    public SocketConnection(String host, int port, ConnectionConfig config) {
        this.host = host;
        this.port = port;
        this.config = config;
        // Registering the manager here means every connection retries after drops without callers
        // wiring it up.
        reconnectManager = new ReconnectManager(this);
        addConnectionListener(reconnectManager);
    }

    private boolean preConnect() {
        if (TextUtils.isEmpty(host) || port == 0) {
            Logger.i("----host is empty or port == 0");
            return false;
        }

        // Skips the connect only when a live client already targets the same host and port; in
        // state 0 or 4 this check is bypassed and a new client is always built.
        if (state != 0 && state != 4) {
            if (socketClient != null && !TextUtils.isEmpty(socketClient.getHost()) && TextUtils.equals(socketClient.getHost(), host) && socketClient.getPort() == port && socketClient.isConnected()) {
                Logger.i("-----host and port is same,and socketClient is enabled...");
                return false;
            }
        }
        return true;
    }

    public synchronized void connect() {
        try {
            if (!preConnect()) {
                return;
            }
            // Any old client is torn down as a passive disconnect before the flags below are reset
            // for the new attempt.
            if (socketClient != null) {
                disconnect(false);
            }
            Logger.i("------connect host: " + host + ",port: " + port);
            reconnectCount = 0;
            isExpiredDisconnect = false;
            state = 1;
            socketClient = new SocketClient(host, port, config);
            onConnecting();
            // The blocking socket connect runs off the caller's thread, and its outcome arrives
            // through onConnected or onConnectError.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        socketClient.connect();
                        onConnected();
                    } catch (Throwable e) {
                        Logger.p(e);
                        onConnectError();
                    }
                }
            }).start();
        } catch (Throwable e) {
            Logger.p(e);
            onConnectError();
        }
    }

    /**
     * A disconnect by the client (6) never reconnects; states other than 3, 4 and 5 always may; after
     * a passive drop or a failed reconnect, retries are limited by maxReconnectCount.
     */
    private boolean preReconnect() {
        boolean isCanReconnect = false;

        if (TextUtils.isEmpty(host) || port == 0) {
            Logger.i("reconnect host is empty or port == 0");
            return isCanReconnect;
        }

        if (state == 6) {
            return isCanReconnect;
        }

        if (state != 3 && state != 4 && state != 5) {
            isCanReconnect = true;
            return isCanReconnect;
        }

        if (config.isAutoReconnect() && reconnectCount < config.getMaxReconnectCount()) {
            isCanReconnect = true;
            return isCanReconnect;
        }
        return isCanReconnect;
    }

    public synchronized void reconnect() {
        if (!preReconnect()) {
            disconnect();
            return;
        }
        // Unlike connect(), this blocks while holding the lock. A failed attempt leaves state at
        // 3, so the next preReconnect is bounded by maxReconnectCount.
        state = 3;
        Logger.i("reconnecting host: " + host + ",port : " + port);
        socketClient = new SocketClient(host, port, config);
        onReconnecting(reconnectCount);
        try {
            (socketClient).connect();
            onConnected();
        } catch (Throwable e) {
            Logger.p(e);
            onConnectError();
        }
        // Counted after the attempt; the Timer thread runs the next scheduled retry only after
        // this returns, so that retry sees the new count.
        reconnectCount++;
    }

    public void disconnect() {
        disconnect(true);
    }

    public void disconnect(boolean isExpectedDisconnect) {
        Logger.i("------disconnect");
        // Example: disconnect(true) followed by disconnect(false) keeps the flag true, giving
        // state 6 and onDisconnect(true) both times.
        if (!this.isExpiredDisconnect) {
            this.isExpiredDisconnect = isExpectedDisconnect;
        }

        if (this.isExpiredDisconnect) {
            state = 6;
            // clear() runs only for client-initiated disconnects.
            clear();
        } else {
            state = 4;
        }
        stop();
        if (socketClient != null) {
            socketClient.disConnect();
            socketClient = null;
        }
        // ReconnectManager schedules a retry when this is false and shuts its timer down when it
        // is true.
        onDisconnect(this.isExpiredDisconnect);
    }

    /**
     * 是否连接成功
     */
    public boolean isConnected() {
        // Reflects only the last state change, not the socket itself; after a drop it turns false
        // once disconnect(false) has set state 4.
        return state == 2;
    }

    protected void onConnectError() {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnectFial();
        }
    }

    /**
     * 断开连接回调
     *
     * @param isExpectedDisconnect true- 客户端主动断开 false-被动断开{@link ReconnectManager#onDisconnect(boolean)}
     */
    protected void onDisconnect(boolean isExpectedDisconnect) {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onDisconnect(isExpectedDisconnect);
        }
    }

    protected void onConnected() {
        reconnectCount = 0;
        // State becomes 2 and start() runs before listeners are told, so ReconnectManager's
        // subscribe call follows a started connection.
        state = 2;
        start();
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnected();
        }
    }

    protected void onConnecting() {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnecting();
        }
    }

    protected void onReconnecting(int currentReconnectCount) {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onReconnecting(currentReconnectCount);
        }
    }

    @Override
    public void handleSuccessIOPackage(T ioPackage) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.onReceiveMessage(ioPackage);
        }
    }

    @Override
    public void handleFailedIOPackage(T ioPackage, Throwable error) {
        // Socket and end-of-stream errors count as a drop: disconnect(false) starts the retry path
        // before listeners receive the failed package.
        if (error != null && (error instanceof SocketException || error instanceof EOFException)) {
            disconnect(false);
        }
        for (MessageListener messageListener : messageListeners) {
            messageListener.onErrorMessage(ioPackage);
        }
    }

    /**
     * Hook called on client-initiated disconnects; it does nothing here.
     */
    public void clear() {

    }

    public abstract boolean send(T data);

    public abstract boolean send(T data, MessageListener listener) throws Exception;

    /**
     * Called on a new thread by ReconnectManager after each successful connect; it does nothing
     * here.
     */
    public void subscribe() {

    }

    public abstract void start();

    public abstract void stop();
}
