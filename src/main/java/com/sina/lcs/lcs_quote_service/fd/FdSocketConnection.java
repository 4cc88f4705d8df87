/*
 * Socket connection for FD packages that also serves as its own IOTransport and message callback.
 * Each BaseMsg is framed as a 4-byte length followed by the protobuf bytes, and replies are read
 * in the same framing. Outgoing FdzqPackages are recorded by request id, with any SocketCallback
 * listener, before being wrapped and passed to FdIOManager for writing. On read, the reply's ReqID
 * finds the recorded request, whose head, body and stock are joined with the reply and handed to
 * handleSuccessIOPackage. messageListener, added in the constructor, forwards such a package to
 * the callback stored under the same id. start needs the socket already open, since it opens the
 * streams and starts the manager.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.util.Log;
import android.util.SparseArray;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.SocketConnection;
import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;

/**
 * 数据流
 * 读线程，只处理读请求及响应
 * 写线程，只处理写请求
 */
class FdSocketConnection extends SocketConnection<IOPackage> implements IOTransport<IOPackage>,
        IOMessageCallback<IOPackage> {

    private static final String TAG = "FdSocket";

    /**
     * Both maps are keyed by ReqID cast to int. A later request with the same id replaces the
     * earlier entry.
     */
    private SparseArray<FdzqPackage> requests = new SparseArray<>();

    private SparseArray<SocketCallback> callbackSparseArray = new SparseArray<>();

    private FdIOManager fdIOManager;

    private DataInputStream inputStream;

    private DataOutputStream outputStream;

    public FdSocketConnection(String host, int port, ConnectionConfig config) {
        super(host, port, config);
        fdIOManager = new FdIOManager(this, config, this);
        addMessageListener(messageListener);
    }


    /**
     * Connects to host:port unless connected or connecting there already; a connection to another
     * address (an earlier host setting's) is closed first, as expected, so it is not reconnected.
     */
    synchronized void connect(String host, int port) {
        boolean open = state == 1 || state == 2;
        if (open && host.equals(this.host) && port == this.port) {
            return;
        }
        if (open) {
            disconnect();
        }
        this.host = host;
        this.port = port;
        connect();
    }

    @Override
    public boolean send(IOPackage pkg, MessageListener listener) throws Exception {
        // Anything other than an FdzqPackage returns false without being recorded or sent.
        if (!(pkg instanceof FdzqPackage)){
            return false;
        }
        FdzqPackage fp = null;
        fp = (FdzqPackage) pkg;
        if (pkg == null) {
            return false;
        }
        Log.d("FD", "\n==SEND(" + fp.getHead().getMsgID() + ")=");
        // Recording happens before queuing so the request and its callback are present before any
        // reply can be read.
        add(fp, listener);
        sendPackage(fp);
        return true;
    }

    /**
     * 主要为了返回数据包裹
     */
    private MessageListener messageListener = new MessageListener<FdzqPackage>() {
        // Finds the callback by the reply's ReqID. Exceptions from the callback are logged and not
        // passed on.
        @Override
        public void onReceiveMessage(FdzqPackage fp) {
            if (fp == null) return;
            int msgId = (int) fp.getBaseMsg().getHead().getReqID();
            try {
                SocketCallback callback = callbackSparseArray.get(msgId);
                if (callback != null) {
                    callback.onReceiveMessage(fp);
                }
            } catch (Exception e) {
                Logger.p(e);
            }
        }

        @Override
        public void onErrorMessage(FdzqPackage fp) {
            // A package with no base message is ignored, since there is no ReqID to look up.
            if (fp == null) return;
            Log.d("AvgExtFragment", "\n=========================================onErrorMessage(" + fp.getHead().getMsgID() + ")=");
            BaseProto.BaseMsg baseMsg = fp.getBaseMsg();
            if (baseMsg == null) return;
            int msgId = (int) baseMsg.getHead().getReqID();
            try {
                SocketCallback callback = callbackSparseArray.get(msgId);
                if (callback != null) {
                    callback.onErrorMessage(fp);
                }
            } catch (Exception e) {
                Logger.p(e);
            }
        }

        @Override
        public boolean shouldProcess(FdzqPackage msg) {
            return false;
        }
    };

    @Override
    public boolean send(IOPackage pkg) {
        if (pkg == null) {
            return false;
        }
        // Returns true even when sendPackage drops the package because the connection is closed.
        sendPackage(pkg);
        return true;
    }

    private void sendPackage(IOPackage fp) {
        // While not connected the package is only logged, not queued for a later send.
        if (isConnected()) {
            WrapperIOPackage ioPackage = WrapperIOPackage.build(fp);
            fdIOManager.socketWrite(ioPackage);
        } else {
            Logger.i(TAG, "state = " + state);
            Logger.i(TAG, "send message connection closed...");
        }
    }

    /**
     * Synchronized so the two maps are updated together. setReqId gives the callback this
     * request's id.
     */
    private synchronized void add(FdzqPackage fp, MessageListener listener) {
        if (fp != null) {
            int msgId = (int) fp.getBaseMsg().getHead().getReqID();
            requests.put(msgId, fp);
            if (listener != null && listener instanceof SocketCallback) {
                SocketCallback callback = (SocketCallback) listener;
                callback.setReqId(msgId);
                callbackSparseArray.put(msgId, callback);
            }
        }
    }

    @Override
    public void start() {
        // socketClient must already be connected. Both streams wrap its socket streams.
        inputStream = new DataInputStream(socketClient.getInputStream());
        outputStream = new DataOutputStream(socketClient.getOutputStream());
        fdIOManager.start();
    }

    protected DataInputStream getInputStream() {
        return inputStream;
    }

    protected DataOutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public void stop() {
        fdIOManager.stop();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void sendMessage(IOPackage pkg) throws Exception {
        // Packages that are not FdzqPackage, that arrive while disconnected, or that carry no base
        // message are skipped silently.
        if (pkg != null && pkg instanceof FdzqPackage && isConnected()) {
            FdzqPackage fp = (FdzqPackage) pkg;
            BaseProto.BaseMsg baseMsg = fp.getBaseMsg();
            if (baseMsg == null) {
                return;
            }
            try {
                Logger.i(TAG, "fdSendPackage = " + baseMsg.toString());
                // writeInt emits 4 big-endian bytes. For example, a 10-byte message goes out as 00
                // 00 00 0A followed by those 10 bytes.
                getOutputStream().writeInt(baseMsg.getSerializedSize());
                baseMsg.writeTo(getOutputStream());
            } catch (Exception e) {
                Logger.p(e);
                // A socket or end-of-stream error disconnects before rethrowing, so the writer
                // still reports the failed package.
                if (e instanceof SocketException || e instanceof EOFException) {
                    disconnect(false);
                }
                throw e;
            }
        }
    }

    @Override
    public void readMessage() throws Exception {
        if (getInputStream() == null) {
            return;
        }

        BaseProto.BaseMsg baseMsg = readResponse(getInputStream());
        if (baseMsg != null) {
            int reqId = (int) baseMsg.getHead().getReqID();
            // A reply whose ReqID has no recorded request is dropped.
            FdzqPackage fdzqPackage = requests.get(reqId);
            if (fdzqPackage != null) {
                FdzqPackage fp = fdzqPackage;
                // The rebuilt package carries the original request's body and stock, which
                // FdMessageListener reads for the stock and kline period.
                handleSuccessIOPackage(new FdzqPackage(baseMsg, fp.getHead(), fp.getBody(), fp.getStock()));
            }
        }
    }

    private BaseProto.BaseMsg readResponse(DataInputStream in) throws IOException, OutOfMemoryError {
        ///避免OOM
        try {
            int responseLen = in.readInt();
            // A negative length becomes an IOException, which the reader loop reports before
            // pausing.
            if (responseLen < 0) {
                throw new IOException("invalid response length: " + responseLen);
            }
            // Initial capacity is capped at 8192 so a large claimed length allocates nothing up
            // front; memory grows only as bytes arrive. For example, a length of 20000 reads as
            // 8192, 8192 and then 3616 bytes.
            ByteArrayOutputStream responseBytes = new ByteArrayOutputStream(Math.min(responseLen, 8192));
            byte[] buffer = new byte[8192];
            int remaining = responseLen;
            while (remaining > 0) {
                int count = in.read(buffer, 0, Math.min(remaining, buffer.length));
                // The stream ending before the claimed length is reached is reported as
                // EOFException.
                if (count < 0) {
                    throw new EOFException();
                }
                responseBytes.write(buffer, 0, count);
                remaining -= count;
            }
            return BaseProto.BaseMsg.parseFrom(responseBytes.toByteArray());
        } catch (OutOfMemoryError e) {
            // Running out of memory is logged and yields null, so readMessage treats the frame as
            // absent.
            Logger.p(e);
            return null;
        }
    }

}
