/*
 * Reacts to connection events to retry a dropped socket. A failed connect or a passive disconnect
 * schedules one ReconnectTask on a single Timer after the configured reconnect period. The task
 * calls SocketConnection.reconnect, and if that fails it fires onConnectFial again, which
 * schedules the next try. A successful connect cancels any pending task and starts the
 * subscription on a new thread, while a client-initiated disconnect cancels both the task and the
 * timer.
 */
package com.sina.lcs.lcs_quote_service;

import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 系统掉线后重连管理器
 */
public class ReconnectManager implements ConnectionListener {

    private SocketConnection socketConnection;

    private ReconnectTask reconnectTask;

    private Timer backgroundTimer;

    public ReconnectManager(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    /**
     * 掉线重连，未开启自动重连时直接断开
     */
    private void connect() {
        if (socketConnection.getConfig().isAutoReconnect()) {
            // Any pending task is cancelled before the new one is scheduled, so at most one retry
            // is queued. The Timer runs its tasks on one thread, so a retry scheduled from inside
            // a running reconnect waits until that run returns.
            synchronized (this) {
                try {
                    if (reconnectTask != null) {
                        reconnectTask.cancel();
                    }
                    reconnectTask = new ReconnectTask();
                    if (backgroundTimer == null) {
                        backgroundTimer = new Timer("backgroundTimer");
                    }
                    backgroundTimer.schedule(reconnectTask, socketConnection.getConfig().getReconnectPeriod());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without auto-reconnect, the failure becomes a client-initiated disconnect, which
            // stops further retries.
            socketConnection.disconnect();
        }
    }

    @Override
    public void onConnecting() {
        Logger.i("-------onConnecting");
    }

    @Override
    public void onConnected() {
        Logger.i("-------onConnected");
        synchronized (this) {
            if (reconnectTask != null) {
                reconnectTask.cancel();
                reconnectTask = null;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                socketConnection.subscribe();
            }
        }).start();
    }

    @Override
    public void onConnectFial() {
        Logger.i("-------onConnectFial");
        connect();
    }

    @Override
    public void onReconnecting(long reconnectCount) {
        Logger.i("-------onReconnecting");
    }

    @Override
    public void onDisconnect(boolean isExpectedDisconnect) {
        Logger.i("onDisconnect isExpected: " + isExpectedDisconnect);
        if (!isExpectedDisconnect) {
            connect();
        } else {
            synchronized (this) {
                if (reconnectTask != null) {
                    reconnectTask.cancel();
                    reconnectTask = null;
                }
                if (backgroundTimer != null) {
                    // The Timer is discarded after cancel because a cancelled Timer cannot
                    // schedule again; connect() creates a new one when needed.
                    backgroundTimer.cancel();
                    backgroundTimer = null;
                }
            }
        }
    }

    private class ReconnectTask extends TimerTask {

        @Override
        public void run() {
            socketConnection.reconnect();
        }
    }
}
