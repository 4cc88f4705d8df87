/*
 * Single shared front for the quote socket. It builds an AStockSocketConnection from the host and
 * port given to init, attaches an AQuoteHandler, and sends non-heartbeat replies and send failures
 * to that handler. sendRequest sends on a new thread when connected and otherwise queues the
 * packet with its callback; onConnected then replays the queue through resubscribe. init must run
 * before the first getInstance, since the constructor throws without a host and port.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.astock.model.ASubCache;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * socket代理
 */
public class AQuoteProxy {
    private final static String TAG = "sinaSocket";

    /**
     * These are static so init can set them before any instance exists; changing them later does
     * not affect an instance that is already built.
     */
    private static String mHost;
    private static int mPort;
    private static AQuoteProxy quoteProxy;

    private AStockSocketConnection stockSocketConnection;
    private MessageListener messageListener;
    private ConnectionListener connectionListener;
    private AQuoteHandler quoteHandler;
    /**
     * Holds requests made while disconnected, replayed in insertion order on connect. callBacks
     * keys their callbacks by packet key, not by packet id.
     */
    private List<AQuotePucket> requests = new ArrayList<>();
    private Map<String, CallBack> callBacks = new HashMap<>();
    private boolean isInit = false;

    public static AQuoteProxy getInstance() {
        if (quoteProxy == null) {
            synchronized (AQuoteProxy.class) {
                if (quoteProxy == null) {
                    quoteProxy = new AQuoteProxy();
                }
            }
        }
        return quoteProxy;
    }

    public AQuoteProxy() {
        // A port of 0, the default of the static int, is treated as unset.
        if (TextUtils.isEmpty(mHost) || mPort == 0) {
            throw new NullPointerException("socket server host == null or port == 0");
        }

        ConnectionConfig.Build build = new ConnectionConfig.Build();
        stockSocketConnection = new AStockSocketConnection(mHost, mPort, build.build());
        stockSocketConnection.setFactory(new AQuotePacketFactory());

        quoteHandler = new AQuoteHandler(stockSocketConnection);

        initListener();
    }


    public static void init(String host, int port) {
        mHost = host;
        mPort = port;
    }

    public void connect() {
        if (stockSocketConnection == null) {
            Logger.i(TAG, "socketConnection is null");
            return;
        }

        // connect runs on a new thread, so the caller is not blocked while the socket is set up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                stockSocketConnection.connect();
            }
        }).start();

    }

    public void disconnect() {
        if (stockSocketConnection != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    stockSocketConnection.disconnect();
                }
            }).start();
        }
    }

    public boolean isConnected() {
        return stockSocketConnection != null && stockSocketConnection.isConnected();
    }

    public void release() {
        Logger.i(TAG, "--trade proxy release");
        try {
            // Any exception from release is printed and swallowed, so isInit is still reset.
            stockSocketConnection.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInit = false;
    }


    public void sendRequest(final AQuotePucket pucket, final CallBack callBack) {
        // Only the latest request whose JSON contains SubAry is kept, and it is kept whether that
        // request is sent now or queued.
        if (pucket != null && !TextUtils.isEmpty(pucket.jsonContent) && pucket.jsonContent.contains("SubAry")) {
            ASubCache.lastQuote = pucket;
        }

        // When disconnected, the packet is queued instead of sent, and its callback cannot fire
        // until a later onConnected replays it.
        if (isConnected()) {


            new Thread(new Runnable() {
                @Override
                public void run() {
                    quoteHandler.sendPacket(pucket, callBack);
                }
            }).start();

        } else {
            addRequest(pucket, callBack);
        }
    }

    /**
     * Null packets are ignored. A callback under an existing packet key replaces the earlier one,
     * while the packet itself is added to the list again.
     */
    private synchronized void addRequest(AQuotePucket pucket, CallBack callBack) {
        if (pucket != null) {
            requests.add(pucket);

            if (callBack != null) {
                callBacks.put(pucket.getPacketKey(), callBack);
            }
        }
    }

    /**
     * 重新订阅
     */
    private synchronized void resubscribe() {
        // Each queued packet goes back through sendRequest with the callback found by its packet
        // key. Because this method and addRequest both lock the proxy, requests queued from other
        // threads wait until the replay finishes.
        if (requests.size() > 0) {
            for (AQuotePucket pucket : requests) {
                sendRequest(pucket, callBacks.get(pucket.getPacketKey()));
            }
        }

        // The queue and callbacks are emptied only after every queued packet has been passed to
        // sendRequest.
        requests.clear();
        callBacks.clear();
    }


    /**
     * 监听
     */
    private void initListener() {
        // Built once per proxy. It skips heartbeats and passes every other packet to quoteHandler,
        // which finds the callback by packet id.
        if (messageListener == null) {
            messageListener = new MessageListener<Packet>() {

                @Override
                public boolean shouldProcess(Packet packet) {
                    return !packet.isHeartBeatPacket();
                }

                @Override
                public void onReceiveMessage(Packet packet) {
                    if (quoteHandler != null) {
                        quoteHandler.response((AQuotePucket) packet);

                    }

                }

                @Override
                public void onErrorMessage(Packet packet) {
                    if (quoteHandler != null) {
                        quoteHandler.responseSendFailed((AQuotePucket) packet);
                    }
                }
            };
        }

        connectionListener = new ConnectionListener() {

            @Override
            public void onReconnecting(long d) {

            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onConnected() {
                // Reconnect replay is started only here; the other connection events do nothing in
                // this class.
                resubscribe();
            }

            @Override
            public void onConnectFial() {

            }

            @Override
            public void onDisconnect(boolean bManually) {

            }
        };

        // These listeners are registered in the constructor, so they are in place before connect
        // is ever called.
        addMessageListener(messageListener);
        addConnectionListener(connectionListener);
    }

    /**
     * Other listeners, such as AQuoteListener subclasses, are registered on the same connection as
     * the internal one.
     */
    public void addMessageListener(MessageListener msgListener) {
        stockSocketConnection.addMessageListener(msgListener);
    }

    public void removeMessageListener(MessageListener msgListener) {
        stockSocketConnection.removeMessageListener(msgListener);
    }

    public void addConnectionListener(ConnectionListener connListener) {
        stockSocketConnection.addConnectionListener(connListener);
    }

    public void removeConnectionListener(ConnectionListener connListener) {
        stockSocketConnection.removeConnectionListener(connListener);
    }
}
