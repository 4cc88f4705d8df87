// Stand-in for OkSocket (com.xuhao.didi): a TCP client connection. A reader thread cuts frames with
// the options' reader protocol, a writer thread sends queued frames; every callback is posted to
// the registered SocketActionAdapters on the main thread.
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class ConnectionManager implements IConnectionManager {
    private final ConnectionInfo mInfo;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<SocketActionAdapter> mReceivers = new CopyOnWriteArrayList<>();
    private final PulseManager mPulseManager = new PulseManager(this);
    private volatile OkSocketOptions mOptions = OkSocketOptions.getDefault();
    private volatile Socket mSocket;
    private volatile boolean mConnecting;
    private volatile boolean mConnected;
    private volatile boolean mDisconnecting;
    private volatile LinkedBlockingQueue<ISendable> mQueue;
    private int mReconnectAttempt;
    private final Runnable mReconnect = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public ConnectionManager(ConnectionInfo info) {
        mInfo = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        if (options != null) {
            mOptions = options;
        }
        return this;
    }

    OkSocketOptions getOption() {
        return mOptions;
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        if (receiver != null && !mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter receiver) {
        mReceivers.remove(receiver);
    }

    @Override
    public synchronized void connect() {
        mMain.removeCallbacks(mReconnect);
        if (mConnecting || mConnected) {
            return;
        }
        mConnecting = true;
        mDisconnecting = false;
        final Socket socket = new Socket();
        mSocket = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(socket);
            }
        }, "oksocket-read-" + mInfo).start();
    }

    private void runConnection(Socket socket) {
        try {
            socket.connect(new InetSocketAddress(mInfo.getIp(), mInfo.getPort()),
                    mOptions.getConnectTimeoutSecond() * 1000);
        } catch (Exception e) {
            closeQuietly(socket);
            if (socket != mSocket) {
                return;
            }
            mConnecting = false;
            final Exception error = e;
            post(new Event() {
                void fire(SocketActionAdapter r) {
                    r.onSocketConnectionFailed(mInfo, SocketActionAdapter.ACTION_CONNECTION_FAILED, error);
                }
            });
            scheduleReconnect();
            return;
        }
        if (socket != mSocket) {
            closeQuietly(socket);
            return;
        }
        LinkedBlockingQueue<ISendable> queue = new LinkedBlockingQueue<>();
        mQueue = queue;
        mConnected = true;
        mConnecting = false;
        startWriter(socket, queue);
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mReconnectAttempt = 0;
            }
        });
        post(new Event() {
            void fire(SocketActionAdapter r) {
                r.onSocketConnectionSuccess(mInfo, SocketActionAdapter.ACTION_CONNECTION_SUCCESS);
            }
        });
        post(new Event() {
            void fire(SocketActionAdapter r) {
                r.onSocketIOThreadStart(SocketActionAdapter.ACTION_READ_THREAD_START);
            }
        });
        Exception failure = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                IReaderProtocol protocol = mOptions.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                int bodyLength = protocol.getBodyLength(head, mOptions.getByteOrder());
                if (bodyLength < 0) {
                    throw new IOException("bad body length " + bodyLength);
                }
                byte[] body = new byte[bodyLength];
                in.readFully(body);
                final OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                post(new Event() {
                    void fire(SocketActionAdapter r) {
                        r.onSocketReadResponse(mInfo, SocketActionAdapter.ACTION_READ_RESPONSE, data);
                    }
                });
            }
        } catch (Exception e) {
            failure = e;
        }
        closeConnection(socket, queue);
        if (socket != mSocket) {
            // disconnect() or a newer connect() replaced this socket and has reported it.
            return;
        }
        mSocket = null;
        final Exception error = failure;
        post(new Event() {
            void fire(SocketActionAdapter r) {
                r.onSocketIOThreadShutdown(SocketActionAdapter.ACTION_READ_THREAD_SHUTDOWN, error);
            }
        });
        post(new Event() {
            void fire(SocketActionAdapter r) {
                r.onSocketDisconnection(mInfo, SocketActionAdapter.ACTION_DISCONNECTION, error);
            }
        });
        scheduleReconnect();
    }

    private void startWriter(final Socket socket, final LinkedBlockingQueue<ISendable> queue) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    while (true) {
                        final ISendable sendable = queue.take();
                        if (sendable == STOP) {
                            return;
                        }
                        out.write(sendable.parse());
                        out.flush();
                        post(new Event() {
                            void fire(SocketActionAdapter r) {
                                if (sendable instanceof IPulseSendable) {
                                    r.onPulseSend(mInfo, (IPulseSendable) sendable);
                                } else {
                                    r.onSocketWriteResponse(mInfo, SocketActionAdapter.ACTION_WRITE_RESPONSE, sendable);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    // A failed write closes the socket, so the reader reports the disconnection.
                    closeQuietly(socket);
                }
            }
        }, "oksocket-write-" + mInfo).start();
    }

    private static final ISendable STOP = new ISendable() {
        @Override
        public byte[] parse() {
            return new byte[0];
        }
    };

    private void closeConnection(Socket socket, LinkedBlockingQueue<ISendable> queue) {
        closeQuietly(socket);
        queue.clear();
        queue.offer(STOP);
        if (mSocket == socket) {
            mConnected = false;
            mQueue = null;
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    mPulseManager.dead();
                }
            });
        }
    }

    private void scheduleReconnect() {
        final AbsReconnectionManager reconnection = mOptions.getReconnectionManager();
        if (reconnection == null) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mDisconnecting || mConnected || mConnecting) {
                    return;
                }
                mReconnectAttempt++;
                mMain.removeCallbacks(mReconnect);
                mMain.postDelayed(mReconnect, reconnection.delayFor(mReconnectAttempt));
            }
        });
    }

    /** Closes the connection as failed (for instance when heartbeats go unanswered). */
    void dropConnection(Exception reason) {
        // The reason goes unused: listeners get whatever exception the reader thread meets on the
        // closed socket, whereas OkSocket's pulse manager disconnects with its own
        // DogDeadException.
        Socket socket = mSocket;
        if (socket != null) {
            closeQuietly(socket);
        }
    }

    @Override
    public synchronized void disconnect() {
        mDisconnecting = true;
        mMain.removeCallbacks(mReconnect);
        mPulseManager.dead();
        boolean wasConnected = mConnected;
        Socket socket = mSocket;
        mSocket = null;
        mConnected = false;
        mConnecting = false;
        LinkedBlockingQueue<ISendable> queue = mQueue;
        mQueue = null;
        if (queue != null) {
            queue.clear();
            queue.offer(STOP);
        }
        if (socket != null) {
            closeQuietly(socket);
        }
        if (wasConnected) {
            post(new Event() {
                void fire(SocketActionAdapter r) {
                    r.onSocketDisconnection(mInfo, SocketActionAdapter.ACTION_DISCONNECTION, null);
                }
            });
        }
    }

    @Override
    public boolean isConnect() {
        return mConnected;
    }

    @Override
    public boolean isDisconnecting() {
        return mDisconnecting;
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        LinkedBlockingQueue<ISendable> queue = mQueue;
        if (queue != null && sendable != null && mConnected) {
            queue.offer(sendable);
        }
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return mPulseManager;
    }

    private void post(final Event event) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                for (SocketActionAdapter receiver : mReceivers) {
                    event.fire(receiver);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void fire(SocketActionAdapter receiver);
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
