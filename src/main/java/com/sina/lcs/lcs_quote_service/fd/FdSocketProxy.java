/*
 * Holds one process-wide socket to the FD quote server and routes quote request packages through
 * it. init must set the host and port before getInstance first runs, because the holder's
 * constructor reads them once. If the host is empty or the port is zero, it builds no connection,
 * so the connect and listener methods do nothing and isConnected stays false. Packages sent while
 * connected go out on a fresh thread. Packages sent offline are kept, keyed by request id with any
 * SocketCallback, and re-sent from the onConnected listener. add, subscribe and the deferred body
 * of remove all lock this instance, so the two maps change together.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelrezo.framework.network.httpserver.AppHostConfig;
import com.pelrezo.framework.network.httpserver.HostFactory;
import com.pelrezo.framework.network.httpserver.HostFactoryKtKt;
import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.provider.SocketSubscription;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class FdSocketProxy {

    private static final int REQ_ID_START = 1000000;

    /**
     * Single-thread executor for disconnect and remove tasks; run replaces it if it is null or
     * shut down.
     */
    private ExecutorService  executor;
    private FdSocketConnection socketConnection;
    /**
     * Packages queued by add, keyed by request id; a second package with the same id replaces the
     * first.
     */
    private SparseArray<FdzqPackage> requests;
    /**
     * SocketCallbacks for queued packages, stored under the same keys as requests.
     */
    private SparseArray<SocketCallback> callbackSparseArray;
    private AtomicInteger integer;

    /**
     * Static so init can set them before the singleton exists; read by the constructor and by
     * connect.
     */
    private static String mHost;
    private static int mPort;

    public static FdSocketProxy getInstance() {
        return Holde.instance;
    }

    public FdSocketProxy() {
        executor = Executors.newSingleThreadExecutor();
        requests = new SparseArray<>();
        callbackSparseArray = new SparseArray<>();
        integer = new AtomicInteger();
        // The connection of init's host and port; what was queued while offline goes out once connected.
        if (!TextUtils.isEmpty(mHost) && mPort != 0) {
            socketConnection = new FdSocketConnection(mHost, mPort, new ConnectionConfig.Build().build());
            addConnectionListener(new ConnectionListener() {
                @Override
                public void onConnected() {
                    subscribe();
                }

                @Override
                public void onConnecting() {
                }

                @Override
                public void onReconnecting(long d) {
                }

                @Override
                public void onConnectFial() {
                }

                @Override
                public void onDisconnect(boolean bManually) {
                }
            });
        }
    }

    /**
     * Tasks run one at a time, in submission order, on the executor's thread; a shut-down executor
     * is replaced rather than reused.
     */
    public void run(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    /**
     * The counter starts at 0, so the first id is 1 + 1000000 = 1000001 and each later call adds
     * one.
     */
    public int generateReqId() {
        return integer.incrementAndGet() + REQ_ID_START;
    }

    /**
     * Host and port of the connection the instance builds; call before the first getInstance().
     */
    public static void init(String host, int port) {
        mHost = host;
        mPort = port;
    }

    /**
     * The instance is created when Holde is first touched by getInstance, which is why init has to
     * come first.
     */
    public static class Holde {
        public static FdSocketProxy instance = new FdSocketProxy();
    }

    /**
     * Logs and returns when no connection was built; otherwise the connect call runs on a new
     * thread so the caller is not blocked.
     */
    public void connect() {
        if (socketConnection == null) {
            Logger.i("FdSocketConnection is null...");
            return;
        }
        // On this machine (APP_LOCAL) the FD socket is the quote stand-in at the host setting's
        // address, two ports after the API server's, as QuoQasSocketManager's.
        String host = mHost;
        int port = mPort;
        if (AppHostConfig.Companion.getInstance().getCurEnv() == HostFactoryKtKt.APP_LOCAL) {
            Uri local = Uri.parse(HostFactory.INSTANCE.getLOCAL_HOST());
            host = local.getHost();
            port = local.getPort() + 2;
        }
        final String finalHost = host;
        final int finalPort = port;
        new Thread(new Runnable() {
            @Override
            public void run() {
                socketConnection.connect(finalHost, finalPort);
            }
        }).start();
    }

    /**
     * Like connect, but calls the connection's no-argument connect, so the APP_LOCAL host and port
     * swap is not applied.
     */
    public void connect2() {
        if (socketConnection == null) {
            Logger.i("FdSocketConnection is null...");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                socketConnection.connect();
            }
        }).start();
    }

    /**
     * Queued on the executor, so it runs after any remove tasks submitted earlier.
     */
    public void disconnect() {
        if (socketConnection != null) {
            run(new Runnable() {
                @Override
                public void run() {
                    socketConnection.disconnect();
                }
            });
        }
    }

    public boolean isConnected() {
        return socketConnection != null && socketConnection.isConnected();
    }

    /**
     * Used only for offline sends. The key is the head's long request id cast to int, the
     * SparseArray key type. A callback is stored only when the listener is a SocketCallback, and
     * it is given its request id first.
     */
    private synchronized void add(FdzqPackage fp, MessageListener listener) {
        if (fp != null) {
            int reqId = (int) fp.getBaseMsg().getHead().getReqID();
            Logger.i("FdSocketProxy#", "--- add FdzqPackage reqId: " + reqId);
            requests.put(reqId, fp);
            if (listener != null && listener instanceof SocketCallback) {
                SocketCallback callback = (SocketCallback) listener;
                callback.setReqId(reqId);
                callbackSparseArray.put(reqId, callback);
            }
        }
    }

    /**
     * Returns a subscription at once in both branches, before the send thread runs or while the
     * package is still queued; send exceptions are logged on that thread and never reach the
     * caller.
     */
    public SocketSubscription sendPackage(final FdzqPackage fdzqPackage, final SocketCallback socketCallback) {
        if (isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        socketConnection.send(fdzqPackage, socketCallback);
                    } catch (Exception e) {
                        Logger.p(e);
                    }
                }
            }).start();
        } else {
            // queue the package until a connection is available
            add(fdzqPackage, socketCallback);
        }

        return new SocketSubscription(fdzqPackage);
    }

    /**
     * Re-sends every queued package with its stored callback.
     */
    private synchronized void subscribe() {
        try {
            Logger.i("request.size() = " + (requests == null ? "0" : "" + requests.size()));
            FdzqPackage fp;
            // This runs under the instance lock during onConnected. If the link has dropped again,
            // sendPackage calls add, which takes the same lock and re-puts an existing key. The
            // size does not change, so the index loop stays valid.
            for (int i = 0; i < requests.size(); i++) {
                fp = requests.valueAt(i);
                if (fp != null) {
                    // A package queued without a SocketCallback is re-sent with a null callback.
                    sendPackage(fp, callbackSparseArray.get(requests.keyAt(i)));
                }
            }
        } catch (Exception e) {
            Logger.d("FdSocketProxy#","subscribe");
            Logger.p(e);
        }
    }

    /**
     * Removal is deferred to the executor, so subscribe can still re-send the entry until this
     * task runs. The task then drops both the package and its callback under the lock shared with
     * add and subscribe.
     */
    public void remove(final int reqId) {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (FdSocketProxy.this) {
                        requests.remove(reqId);
                        callbackSparseArray.remove(reqId);
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * These four listener methods pass through to the connection and do nothing when none was
     * built.
     */
    public void addMessageListener(MessageListener messageListener) {
        if (socketConnection != null) {
            socketConnection.addMessageListener(messageListener);
        }
    }

    public void removeMessageListener(MessageListener messageListener) {
        if (socketConnection != null) {
            socketConnection.removeMessageListener(messageListener);
        }
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        if (socketConnection != null) {
            socketConnection.addConnectionListener(connectionListener);
        }
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        if (socketConnection != null) {
            socketConnection.removeConnectionListener(connectionListener);
        }
    }

}
