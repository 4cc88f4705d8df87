/*
 * Owns one TCP socket per address. connect opens it on a daemon thread, which then stays in a loop
 * reading a header and a body per packet and posting each to the receivers on the main thread.
 * send parses on the caller's thread and writes through a single-thread executor. A read or write
 * error drops the connection and asks the reconnection manager to try again, unless disconnect was
 * called, which sets manualDisconnect. Whether an event still counts is decided by comparing a
 * thread's socket with the socket field.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection;

import android.os.Handler;
import android.os.Looper;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.SocketActionAdapter;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TCP connection that reads packets framed by the options' header protocol and tells its
 * listeners on the main thread. Writes go out in order on a writer thread.
 */
public class ConnectionManager implements IConnectionManager {
    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_COMPLETE = "action_read_complete";

    private final ConnectionInfo info;
    /**
     * Copy-on-write because the main thread iterates it while receivers may be added or removed
     * from any thread.
     */
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PulseManager pulseManager;
    /**
     * The default has no header protocol, so option must be given one before connect, since read
     * asks it for the header length.
     */
    private OkSocketOptions options = OkSocketOptions.getDefault();
    /**
     * Non-null only while a connection is live; the read and write threads compare their own
     * socket with it to know whether they still belong to the current connection.
     */
    private volatile Socket socket;
    private volatile boolean connecting;
    /**
     * Set by disconnect and cleared by connect; while it is set, failures and drops do not reach
     * the reconnection manager.
     */
    private volatile boolean manualDisconnect;
    /**
     * Created anew for each successful connection; send drops data while it is null.
     */
    private ExecutorService writer;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
        this.pulseManager = new PulseManager(this);
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return info;
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter adapter) {
        if (adapter != null && !receivers.contains(adapter)) {
            receivers.add(adapter);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(SocketActionAdapter adapter) {
        receivers.remove(adapter);
        return this;
    }

    @Override
    public synchronized void connect() {
        // Cleared first, so a connect after disconnect turns reconnection back on even when it
        // returns early.
        manualDisconnect = false;
        if (connecting || isConnect()) {
            return;
        }
        connecting = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    // Blocks this thread; the default 3 seconds becomes a 3000 ms timeout.
                    s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
                    s.setTcpNoDelay(true);
                } catch (IOException e) {
                    connecting = false;
                    closeQuietly(s);
                    failed(e);
                    return;
                }
                // Taken under the same lock as disconnect: if disconnect ran during the blocking
                // connect, the new socket is closed and no success is reported.
                synchronized (ConnectionManager.this) {
                    if (manualDisconnect) {
                        connecting = false;
                        closeQuietly(s);
                        return;
                    }
                    socket = s;
                    writer = Executors.newSingleThreadExecutor();
                    connecting = false;
                }
                // Success is posted before the first read, so receivers hear of the connection
                // before any packet from it.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (options.getReconnectionManager() != null) {
                            options.getReconnectionManager().onConnected(ConnectionManager.this);
                        }
                        for (SocketActionAdapter r : receivers) {
                            r.onSocketConnectionSuccess(null, info, ACTION_CONNECTION_SUCCESS);
                        }
                    }
                });
                read(s);
            }
        }, "circle-socket-" + info.getIp() + ":" + info.getPort());
        // Daemon, so the blocked reader does not keep the process alive.
        t.setDaemon(true);
        t.start();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            IHeaderProtocol protocol = options.getHeaderProtocol();
            // Ends once the field no longer holds this socket; a read blocked on a socket that
            // disconnect closed ends through the exception instead.
            while (socket == s) {
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                // A negative length is read as an empty body; readFully blocks until the whole
                // header or body arrives and throws at end of stream.
                int bodyLength = Math.max(0, protocol.getBodyLength(head, ByteOrder.BIG_ENDIAN));
                byte[] body = new byte[bodyLength];
                in.readFully(body);
                final OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (SocketActionAdapter r : receivers) {
                            r.onSocketReadResponse(null, info, ACTION_READ_COMPLETE, data);
                        }
                    }
                });
            }
        } catch (IOException e) {
            // Errors from a socket that was already replaced or disconnected are ignored, so a
            // drop is reported only once.
            if (socket == s) {
                dropped(e);
            }
        }
    }

    private void failed(final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (SocketActionAdapter r : receivers) {
                    r.onSocketConnectionFailed(null, info, ACTION_CONNECTION_FAILED, e);
                }
                // Reconnection is asked on the main thread after the receivers are told, and only
                // when disconnect was not called.
                if (!manualDisconnect && options.getReconnectionManager() != null) {
                    options.getReconnectionManager().onDisconnected(ConnectionManager.this);
                }
            }
        });
    }

    /** The connection broke (read error or lost heartbeat). */
    void dropped(final Exception e) {
        // Clears the field first, so the other thread's error on the same socket no longer counts,
        // then closes the socket and stops the heartbeat.
        Socket s = socket;
        socket = null;
        closeQuietly(s);
        pulseManager.dead();
        main.post(new Runnable() {
            @Override
            public void run() {
                for (SocketActionAdapter r : receivers) {
                    r.onSocketDisconnection(null, info, ACTION_DISCONNECTION, e);
                }
                if (!manualDisconnect && options.getReconnectionManager() != null) {
                    options.getReconnectionManager().onDisconnected(ConnectionManager.this);
                }
            }
        });
    }

    @Override
    public synchronized void disconnect() {
        // Set before closing, so a connect still in progress discards its socket and no later
        // failure reaches the reconnection manager.
        manualDisconnect = true;
        Socket s = socket;
        socket = null;
        pulseManager.dead();
        closeQuietly(s);
        if (writer != null) {
            writer.shutdown();
        }
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public IConnectionManager send(final ISendable sendable) {
        final Socket s = socket;
        // Dropped silently when not connected; nothing is kept for a later connection.
        if (s == null || sendable == null || writer == null) {
            return this;
        }
        // Parsed here on the caller's thread; the single writer thread keeps the writes in call
        // order.
        final byte[] bytes = sendable.parse();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    // Only an error on the socket that is still current counts as a drop.
                    if (socket == s) {
                        dropped(e);
                    }
                }
            }
        });
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
